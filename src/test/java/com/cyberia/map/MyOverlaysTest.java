/*
 * Builds MyOverlays with the player drawable and an offset of 20, and adds items whose snippet
 * holds text before a semicolon. It checks the item list and what draw writes to a shadowed
 * canvas. The shadow pass writes nothing. The other pass writes each snippet's first part twice, a
 * black outline and then white text, 20 pixels below the item's point, and turns the Current
 * Location marker to the fix's bearing.
 */
package com.cyberia.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

import com.cyberia.gps.CybeRiaApp;
import com.cyberia.gps.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MyOverlaysTest {
	private final CybeRiaApp app = (CybeRiaApp) RuntimeEnvironment.getApplication();
	private final MyOverlays overlays = new MyOverlays(app.getDrawable(R.drawable.player), app, 20);

	private ShowMap.RotatableItem item(int latitudeE6, String title, String snippet) {
		ShowMap.RotatableItem item = new ShowMap.RotatableItem(new GeoPoint(latitudeE6, 0), title, snippet);
		overlays.addOverlay(item);
		return item;
	}

	@Test
	public void itemsAreAddedOnceAndRemoved() {
		ShowMap.RotatableItem first = item(0, "A", "1;0");
		// A second add of the same item is ignored.
		overlays.addOverlay(first);
		item(1, "B", "2;0");
		assertEquals(2, overlays.size());
		overlays.removeOverlay(first);
		// Removing the first item shifts B to index 0.
		assertEquals("B", overlays.createItem(0).getTitle());
		overlays.clear();
		assertEquals(0, overlays.size());
	}

	@Test
	public void drawWritesDistancesOutlinedAndTurnsTheCurrentLocationMarker() {
		item(0, "Green", "120;45");
		item(1000, "Bunker", "85;90");
		// The null snippet means this item draws no text; it is the item whose marker turns.
		ShowMap.RotatableItem me = item(500, "Current Location", null);
		me.marker = new ShowMap.RotatingMarker();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setBearing(30);
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		shadowOf(app.getMainLooper()).idle();

		// The view is never laid out, so its width and height are 0 and the centre 0,0 projects to
		// pixel 0,0.
		MapView mapView = new MapView(app, new GeoPoint(0, 0), 15);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		ShadowCanvas drawn = shadowOf(canvas);
		overlays.draw(canvas, mapView, true);
		assertEquals(0, drawn.getTextHistoryCount());

		overlays.draw(canvas, mapView, false);
		assertEquals(4, drawn.getTextHistoryCount());
		// The expected position comes from the same projection that draw uses.
		Point bunker = mapView.getProjection().toPixels(new GeoPoint(1000, 0), new Point());
		ShadowCanvas.TextHistoryEvent outline = drawn.getDrawnTextEvent(2);
		ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(3);
		assertEquals("85", text.text);
		assertEquals(bunker.y + 20, text.y, 0);
		assertEquals(Color.BLACK, outline.paint.getColor());
		assertEquals(Color.WHITE, text.paint.getColor());
		assertEquals(30, me.marker.getFromDegrees(), 0);
	}
}
