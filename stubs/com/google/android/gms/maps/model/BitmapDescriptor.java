/* Stand-in for the Google Maps Android API v2 marker image (see MapFragment): a drawable resource id. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	public final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
