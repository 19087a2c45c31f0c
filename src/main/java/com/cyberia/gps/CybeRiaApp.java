/*
 * Holds app-wide state for the GPS map and runs an idle clock. At startup it creates the shared
 * location service and starts listening, and it keeps the marker list and the listening flag in
 * static fields. A Timer thread ticks every 100 ms and, about every 10 seconds, posts a runnable
 * to the handler thread that adds 10 to timeTaken. Past 30 minutes that runnable turns location
 * listening off, past 60 minutes it kills the process, and below 30 minutes it turns listening
 * back on.
 */
package com.cyberia.gps;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Timer;
import java.util.TimerTask;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;

public class CybeRiaApp  extends Application {
	private static String TAG = CybeRiaApp.class.getSimpleName();
	
	public static LocationGpsOnlyService GPSLocation;
	public static Bundle savedState;
	public static JSONArray arrMarkers;
	public static boolean locationListening;
	/**
	 * Seconds of timeTaken after which location listening is switched off.
	 */
	protected static int timerGpsLimit = 30*60;
	protected static int timerAbsLimit = 60*60; //time in seconds to kill application.
	
	public static int timeTaken = 0;
	
	public static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");
	public static boolean isDebugging = false;
	
	protected Timer timeTicker = new Timer("Ticker");
	private Handler timerHandler = new Handler();
	/**
	 * Ticks left before the next update is posted. It starts at 10, so the first update fires
	 * about one second after start; updateTimeout then resets it to 100, so later updates come
	 * every 100 ticks × 100 ms = 10 s.
	 */
	protected int timeTickDown = 10;
	
	
	private Runnable doUpdateTimeout = new Runnable() {
		
		@Override
		public void run() {
			updateTimeout();
			CybeRiaApp.timeTaken += 10;
			if (CybeRiaApp.timeTaken > CybeRiaApp.timerAbsLimit)
				android.os.Process.killProcess(android.os.Process.myPid());
			else if (CybeRiaApp.timeTaken > CybeRiaApp.timerGpsLimit) {
				if (CybeRiaApp.locationListening) {
					CybeRiaApp.GPSLocation.disableLocationListening();
					CybeRiaApp.locationListening = false;
				}
			} else if (!CybeRiaApp.locationListening) {
				CybeRiaApp.GPSLocation.enableLocationListening();
				CybeRiaApp.locationListening = true;
			}
		}
	};
	
	protected TimerTask tick = new TimerTask() {		
		@Override
		public void run() {
			myTickTask();
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		GPSLocation = new LocationGpsOnlyService(this);
		arrMarkers = null;
		// Starts at once and repeats every 100 ms on the Timer's own thread, not the main thread.
		timeTicker.scheduleAtFixedRate(tick, 0L, 100L);
		locationListening = true;
		isDebugging = isDebugging();
	}
	
	public static void initGpsListening() {
		if (!locationListening)
		{
			CybeRiaApp.GPSLocation.enableLocationListening();
			CybeRiaApp.locationListening = true;
		}
	}
	
	/**
	 * Returns true when the subject of the first signing certificate equals DEBUG_DN.
	 */
	public boolean isDebugging() {
        // fetch the cert info from the app manifest with package manager
        PackageManager pm = getPackageManager();
        Signature raw = null;
        try {
            raw = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures[0];
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        // convert to X509Certificate
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e1) {
            e1.printStackTrace();
        }
        X509Certificate cert = null;
        try {
            cert = (X509Certificate) cf
                    .generateCertificate(new ByteArrayInputStream(raw.toByteArray()));
        } catch (CertificateException e1) {
            e1.printStackTrace();
        }
        /*
         * the subject of a debug certificate should be:
         * CN=Android Debug,O=Android,C=US
         */
        if (cert.getSubjectX500Principal().equals(DEBUG_DN)) {
            return true;
        }
		return false;
	}
	
	/**
	 * Synchronized with updateTimeout, so the reset to 100 cannot interleave with the decrement.
	 * After the post the count goes negative and keeps falling until the posted runnable resets
	 * it, so each cycle makes exactly one post.
	 */
	protected synchronized void myTickTask() {
		if (timeTickDown == 0) {
			timerHandler.post(doUpdateTimeout);
		}
		--timeTickDown;
	}
	 
	private synchronized void updateTimeout() {
		timeTickDown = 100;
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Passes GPSLocation to removeUpdates on the service's static locationManager to stop its
		// updates.
		LocationGpsOnlyService.locationManager.removeUpdates(GPSLocation);
	}
}
