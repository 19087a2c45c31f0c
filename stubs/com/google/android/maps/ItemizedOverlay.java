/*
 * Stand-in for the old Google Maps add-on's item overlay (see GeoPoint). populate() reads the items
 * from size() and createItem(); draw() draws the default marker at each item's point, and
 * no shadows.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		marker.setBounds(-width / 2, -marker.getIntrinsicHeight(), width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		for (Item item : items) {
			Point point = mapView.getProjection().toPixels(item.getPoint(), new Point());
			canvas.save();
			canvas.translate(point.x, point.y);
			// Always draws the default marker here, while Google Maps draws an item's own marker
			// when it has one.
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}
}
