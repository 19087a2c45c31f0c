/*
 * Builds the screen from R.xml.preferences; the framework saves each change to the default shared
 * preferences as it is made.
 */
package com.cyberia.gps;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the "units" preference that ShowMapV2.setPreferences reads.
 */
public class SettingsActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
