/*
 * Runs once at launch: CybeRiaApp.arrMarkers is filled before ShowMapV2 starts, so the map finds
 * the data ready, and finish() keeps the launcher out of the back stack.
 */
package com.cyberia.gps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * The launcher: reads the course's markers (res/raw/markers.json) into CybeRiaApp.arrMarkers and
 * opens the map. Unreadable data leaves arrMarkers null, and ShowMapV2 then closes.
 */
public class CybeRia extends Activity {
	public enum MarkerType { greenFront, greenCenter, greenBack, generic }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try (InputStream in = getResources().openRawResource(R.raw.markers)) {
			CybeRiaApp.arrMarkers = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
		startActivity(new Intent(this, ShowMapV2.class));
		finish();
	}
}
