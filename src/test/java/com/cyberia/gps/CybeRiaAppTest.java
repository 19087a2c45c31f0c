/*
 * Checks CybeRiaApp's start and its timer through Robolectric's location and process records. It
 * expects one GPS request after start, a simulated fix that reaches GPSLocation and a broadcast,
 * and tick limits that stop GPS, restart it and finally kill the process.
 */
package com.cyberia.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class CybeRiaAppTest {
	private final CybeRiaApp app = (CybeRiaApp) RuntimeEnvironment.getApplication();
	private final ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));

	@Test
	public void startListensToGpsAndKnowsTheDebugCertificate() {
		assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
		assertTrue(CybeRiaApp.locationListening);
		assertTrue(CybeRiaApp.isDebugging);
		// After re-signing, isDebugging() gives false although the flag was true just before, so
		// its result depends on the signature present at the call.
		TestCybeRiaApp.sign(app, "other.cer");
		assertFalse(app.isDebugging());
	}

	@Test
	public void gpsFixReachesLatestLocationAndBroadcast() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5);
		gps.simulateLocation(fix);
		// Robolectric delivers the fix through the main looper, so the looper is drained before
		// the fix is read.
		shadowOf(app.getMainLooper()).idle();
		assertEquals(51.5, CybeRiaApp.GPSLocation.getLatestLocation().getLatitude(), 0);
		assertEquals("com.android.cyberia.GPS_LOCATION_CHANGE", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void timeoutStopsGpsThenRestartsItThenKills() {
		// The ticks must run in this order: the GPS limit stops listening, an elapsed time of zero
		// restarts it, and timerAbsLimit ends the process.
		tick(CybeRiaApp.timerGpsLimit);
		assertFalse(CybeRiaApp.locationListening);
		assertEquals(0, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());

		tick(0);
		assertTrue(CybeRiaApp.locationListening);
		assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		tick(CybeRiaApp.timerAbsLimit);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * Runs one tick now: it sets the elapsed time, resets timeTickDown, calls myTickTask directly
	 * and drains the looper, so any work the tick posted is done before the asserts.
	 */
	private void tick(int timeTaken) {
		CybeRiaApp.timeTaken = timeTaken;
		app.timeTickDown = 0;
		app.myTickTask();
		shadowOf(app.getMainLooper()).idle();
	}
}
