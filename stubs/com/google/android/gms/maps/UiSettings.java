/* Stand-in for the Google Maps Android API v2 map settings (see MapFragment); it keeps the ones read back. */
package com.google.android.gms.maps;

public class UiSettings {
	private boolean zoomControls, compass;

	public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
	/**
	 * Ignores its argument, unlike Google Maps, and so do the other gesture setters.
	 */
	public void setZoomGesturesEnabled(boolean enabled) { }
	public void setAllGesturesEnabled(boolean enabled) { }
	public void setCompassEnabled(boolean enabled) { compass = enabled; }
	public void setRotateGesturesEnabled(boolean enabled) { }
	public void setTiltGesturesEnabled(boolean enabled) { }

	public boolean isZoomControlsEnabled() { return zoomControls; }
	public boolean isCompassEnabled() { return compass; }
}
