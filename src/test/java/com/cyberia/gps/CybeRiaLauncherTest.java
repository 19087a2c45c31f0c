/*
 * Each step hands its output to the next. The launch intent builds the launcher, the intent the
 * launcher started builds ShowMapV2, a fix is simulated, and then the map from getMapAsync is
 * checked. The marker titles are printed so the run log shows what the screen placed.
 */
package com.cyberia.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as Android does it: the package's launch intent opens the launcher, which opens
 * the map on the shipped markers.
 */
@RunWith(RobolectricTestRunner.class)
public class CybeRiaLauncherTest {
	@Test
	public void launcherOpensTheMapOnTheShippedMarkers() {
		CybeRiaApp app = (CybeRiaApp) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity launcher = Robolectric.buildActivity(CybeRia.class, launch).setup().get();
		// The shipped markers.json holds four entries.
		assertEquals(4, CybeRiaApp.arrMarkers.length());

		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ShowMapV2.class.getName(), next.getComponent().getClassName());
		ShowMapV2 map = Robolectric.buildActivity(ShowMapV2.class, next).setup().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		fix.setLongitude(-0.142);
		shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
		// Drained so the screen has handled the fix before the map is read.
		shadowOf(app.getMainLooper()).idle();

		GoogleMap[] shown = new GoogleMap[1];
		((MapFragment) map.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
		// getMapAsync posts its callback, so shown[0] is set only after this idle.
		shadowOf(app.getMainLooper()).idle();
		// Four course markers plus the player's own make five.
		assertEquals(5, shown[0].getMarkers().size());
		System.out.println("Map screen opened with markers:");
		shown[0].getMarkers().forEach(m -> System.out.println("  " + m.options.getTitle()));
	}
}
