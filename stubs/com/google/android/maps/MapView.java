/*
 * Stand-in for the old Google Maps add-on's map view (see GeoPoint). It draws no tiles; its
 * projection is Web Mercator at the given zoom, with the given centre in the middle of the view.
 */
package com.google.android.maps;

import android.content.Context;
import android.view.View;

public class MapView extends View {
	private final GeoPoint center;
	private final int zoom;

	/**
	 * Google's MapView takes an API key instead, and centre and zoom are set through its
	 * controller.
	 */
	public MapView(Context context, GeoPoint center, int zoom) {
		super(context);
		this.center = center;
		this.zoom = zoom;
	}

	public Projection getProjection() {
		return (in, out) -> {
			out.set((int) Math.round(x(in) - x(center)) + getWidth() / 2,
					(int) Math.round(y(in) - y(center)) + getHeight() / 2);
			return out;
		};
	}

	private double x(GeoPoint p) {
		return 256 * Math.pow(2, zoom) * (p.getLongitudeE6() / 1e6 + 180) / 360;
	}

	private double y(GeoPoint p) {
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1e6));
		return 256 * Math.pow(2, zoom) * (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI));
	}
}
