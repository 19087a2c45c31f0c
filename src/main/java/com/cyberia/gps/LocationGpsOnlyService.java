/*
 * Registers itself with the system LocationManager for the GPS provider as soon as it is built.
 * Each fix is stored first, and then a broadcast with no extras tells receivers to fetch it
 * through getLatestLocation. Enable and disable register and unregister this same listener object.
 */
package com.cyberia.gps;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * The app's GPS source: listens to the GPS provider only, keeps the latest fix and announces each
 * one with a GPS_LOCATION_CHANGE broadcast. Listening starts on creation.
 */
public class LocationGpsOnlyService implements LocationListener {
	public static final String GPS_LOCATION_CHANGE = "com.android.cyberia.GPS_LOCATION_CHANGE";
	/**
	 * Static, and each new instance overwrites it.
	 */
	public static LocationManager locationManager;
	private Context mContext;
	private Location latestLocation;

	public LocationGpsOnlyService(Context context) {
		mContext = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		enableLocationListening();
	}

	public void enableLocationListening() {
		// Zero minimum time and zero minimum distance ask for every fix the provider reports.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
	}

	public void disableLocationListening() {
		locationManager.removeUpdates(this);
	}

	/**
	 * Null until the first fix arrives.
	 */
	public Location getLatestLocation() {
		return latestLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Set before broadcasting, so a receiver that reads getLatestLocation sees this fix.
		latestLocation = location;
		mContext.sendBroadcast(new Intent(GPS_LOCATION_CHANGE));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
