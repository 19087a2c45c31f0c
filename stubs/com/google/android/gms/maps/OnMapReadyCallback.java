/* Stand-in for the Google Maps Android API v2 callback (see MapFragment). */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
