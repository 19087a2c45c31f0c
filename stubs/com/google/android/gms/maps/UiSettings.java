/* Stand-in for the Google Maps Android API v2 map settings (see MapFragment); it keeps each setting. */
package com.google.android.gms.maps;

public class UiSettings {
	private boolean zoomControls, zoomGestures, allGestures, compass, rotateGestures, tiltGestures;

	public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
	public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }
	public void setAllGesturesEnabled(boolean enabled) { allGestures = enabled; }
	public void setCompassEnabled(boolean enabled) { compass = enabled; }
	public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
	public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }

	public boolean isZoomControlsEnabled() { return zoomControls; }
	public boolean isCompassEnabled() { return compass; }
}
