/*
 * Builds ShowMapV2 on marker JSON of its own choosing, feeds it simulated GPS fixes and reads back
 * the map handed to getMapAsync. It checks the map type, controls, camera, marker titles and
 * icons, toasts, and what pause, resume and the units setting change. When a fix is known, marker
 * 0 is the player and the rest follow the JSON order.
 */
package com.cyberia.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.ListPreference;
import android.view.Menu;
import android.widget.PopupMenu;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowMapV2Test {
	/**
	 * Toast text shown when no fix is known.
	 */
	private static final String UNKNOWN = "Your current location is not known.";
	private final CybeRiaApp app = (CybeRiaApp) RuntimeEnvironment.getApplication();
	private ActivityController<ShowMapV2> screen;
	private GoogleMap map;

	/**
	 * The shared marker data is set before the screen is built, with null matching data that
	 * failed to load. The map is caught through getMapAsync, and the looper is drained so map is
	 * set on return.
	 */
	private void open(String markers) throws Exception {
		CybeRiaApp.arrMarkers = markers == null ? null : new JSONArray(markers);
		screen = Robolectric.buildActivity(ShowMapV2.class).setup();
		((MapFragment) screen.get().getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map = m);
		idle();
	}

	private void open() throws Exception {
		// org.json accepts the unquoted keys and names; greenCenter becomes marker 1 and greenBack
		// becomes marker 2.
		open("[{name: greenCenter, latitude: 51.501, longitude: -0.142, altitude: 10},"
				+ "{name: greenBack, latitude: 51.502, longitude: -0.142, altitude: 10}]");
	}

	private Location fix(double latitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(-0.142);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		idle();
		return fix;
	}

	private void idle() {
		shadowOf(app.getMainLooper()).idle();
	}

	private MarkerOptions marker(int i) {
		return map.getMarkers().get(i).options;
	}

	private void assertCameraAt(double latitude) {
		assertEquals(latitude, map.getCameraTarget().latitude, 1e-9);
		assertEquals(15, map.getCameraZoom(), 0);
	}

	@Test
	public void opensSatelliteMapOnTheFixWithCourseMarkers() throws Exception {
		// The fix comes before opening, so the screen starts with a known location.
		Location fix = fix(51.5);
		open();
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertTrue(map.getUiSettings().isZoomControlsEnabled() && map.getUiSettings().isCompassEnabled());
		assertCameraAt(51.5);
		assertEquals(R.drawable.player, marker(0).getIcon().resourceId);
		assertEquals(51.5, marker(0).getPosition().latitude, 0);
		Location green = new Location("");
		green.setLatitude(51.501);
		green.setLongitude(-0.142);
		// The title is the name, then the distanceTo metres times 1.0936133, then the unit, which
		// is yards by default. 0.001 degree of latitude is about 111 m, which gives roughly 122
		// yd.
		assertEquals("Green Center " + fix.distanceTo(green) * 1.0936133f + " yd", marker(1).getTitle());
		assertEquals(R.drawable.greencenter, marker(1).getIcon().resourceId);
		// greenBack lies 0.002 degree north, about 222 m or 243 yd, hence the leading 2.
		assertTrue(marker(2).getTitle().startsWith("Green Back 2"));
		assertEquals(3, map.getMarkers().size());
	}

	@Test
	public void opensWithoutFixSayingLocationUnknown() throws Exception {
		open();
		assertTrue(ShadowToast.showedToast(UNKNOWN));
		assertEquals(0, map.getMarkers().size());
	}

	@Test
	public void greenButtonMovesCameraToGreenCentre() throws Exception {
		// Tapped before the map has loaded, it does nothing.
		Robolectric.buildActivity(ShowMapV2.class).create().get().btn_green.performClick();
		open();
		screen.get().btn_green.performClick();
		// 51.501 is greenCenter's latitude from the JSON.
		assertCameraAt(51.501);
	}

	@Test
	public void meButtonMovesCameraToTheFixOrSaysItIsUnknown() throws Exception {
		open();
		// Clears the toast shown on opening, so the check below sees only the button's toast.
		ShadowToast.reset();
		screen.get().btn_me.performClick();
		assertTrue(ShadowToast.showedToast(UNKNOWN));
		fix(51.4);
		screen.get().btn_me.performClick();
		assertCameraAt(51.4);
	}

	@Test
	public void eachFixRedrawsMarkersAndCameraStays() throws Exception {
		open();
		fix(51.5);
		String before = marker(1).getTitle();
		screen.get().btn_green.performClick();
		// A later fix rebuilds the markers instead of adding to them, and the new distance changes
		// the green's title.
		fix(51.49);
		assertEquals(3, map.getMarkers().size());
		assertEquals(51.49, marker(0).getPosition().latitude, 0);
		assertTrue(!before.equals(marker(1).getTitle()));
		// The fix leaves the camera where the green button put it.
		assertCameraAt(51.501);
	}

	@Test
	public void fixWithoutMarkerDataClosesTheScreen() throws Exception {
		open(null);
		// Marker data is null here, so the fix ends in a toast and the screen finishing.
		fix(51.5);
		assertTrue(ShadowToast.showedToast("Please check your internet connection."));
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void pauseAndResumeTurnTheReceiverOffAndOnAndResetTheTimeout() throws Exception {
		open();
		screen.pause();
		// Pause leaves no receiver registered, so fixes are not heard while paused.
		assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
		CybeRiaApp.timeTaken = 600;
		screen.resume();
		assertEquals(0, CybeRiaApp.timeTaken);
		fix(51.5);
		assertEquals(3, map.getMarkers().size());
	}

	@Test
	public void menuOpensSettingsWhereMetresCanBeChosen() throws Exception {
		open();
		// A PopupMenu supplies a real Menu to pass to the options-menu callbacks.
		Menu menu = new PopupMenu(app, screen.get().btn_me).getMenu();
		assertTrue(screen.get().onCreateOptionsMenu(menu));
		assertTrue(screen.get().onOptionsItemSelected(menu.findItem(R.id.action_settings)));
		Intent settings = shadowOf(screen.get()).getNextStartedActivity();
		// The map screen is paused around the settings change and resumed after it, and the new
		// unit is expected to apply from then on.
		screen.pause();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
		((ListPreference) activity.findPreference("units")).setValue("Meter");
		screen.resume();
		fix(51.5);
		assertTrue(marker(1).getTitle().endsWith(" m"));
	}
}
