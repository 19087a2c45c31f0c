/* Stand-in for the Google Maps Android API v2 marker options (see MapFragment). */
package com.google.android.gms.maps.model;

/**
 * Chained setters store marker icon, title and position for getters.
 */
public class MarkerOptions {
	private BitmapDescriptor icon;
	private String title;
	private LatLng position;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}
}
