/* Stand-in for the Google Maps Android API v2 marker on the map (see MapFragment). */
package com.google.android.gms.maps.model;

public final class Marker {
	public final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
