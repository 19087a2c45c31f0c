/*
 * Groups the two types MyOverlays needs for the player's item: an OverlayItem that carries a
 * turnable marker, and a marker that takes its angle from the latest fix in
 * CybeRiaApp.GPSLocation.
 */
package com.cyberia.map;

import android.graphics.drawable.RotateDrawable;
import android.location.Location;

import com.cyberia.gps.CybeRiaApp;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * The old map screen's parts that MyOverlays draws.
 */
public class ShowMap {

	/**
	 * A map item whose marker image can turn, for the "Current Location" item.
	 */
	public static class RotatableItem extends OverlayItem {
		/**
		 * Null until the caller sets it.
		 */
		public RotatingMarker marker;

		public RotatableItem(GeoPoint point, String title, String snippet) {
			super(point, title, snippet);
		}
	}

	/**
	 * The current-location marker image, turned to the bearing of the latest GPS fix.
	 */
	public static class RotatingMarker extends RotateDrawable {
		public void rotate() {
			Location location = CybeRiaApp.GPSLocation.getLatestLocation();
			if (location != null) {
				// Equal start and end angles hold the image at the bearing whatever its level;
				// before any fix the angle is left as it was.
				setFromDegrees(location.getBearing());
				setToDegrees(location.getBearing());
			}
		}
	}
}
