/*
 * Keeps a list of map overlay items and draws them on a Google Maps view. The base class draws the
 * markers, then each item except the one titled "Current Location" gets a rotated dot and a
 * distance label parsed from its snippet. Every add, remove or clear calls populate() so the base
 * class rereads the items through size() and createItem().
 */
package com.cyberia.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MyOverlays extends ItemizedOverlay<OverlayItem> {
	private MyOverlays itemizedoverlay;
	private Context mContext;
	
	private int index = 0;
	
	private boolean full = false;
	
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	
	private int mTextSize;
	
	public MyOverlays(Drawable defaultMarker, Context context, int textSize) {
		super(boundCenterBottom(defaultMarker));		
		mContext = context;
		mTextSize = textSize;
	
	}

	/**
	 * The base class calls this after populate(), with i from 0 to size()-1.
	 */
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	public int size() {
		return (mOverlays.size());		
	}

	/**
	 * Returning true reports every tap as handled.
	 */
	protected boolean onTap(int index) {
		
		return true;
	}
	@Override
	public void draw(Canvas canvas, MapView mapView,boolean shadow){  
		super.draw(canvas, mapView, shadow);                   
	
		// Labels are drawn only in the non-shadow pass, so they appear once per frame.
		if (!shadow) { 
			mapView.getDrawingCache();

				// ---translate the GeoPoint to screen pixels---
		for (int i = 0; i < mOverlays.size(); i++) {
			// Every item must be a ShowMap.RotatableItem, or this cast throws ClassCastException.
			ShowMap.RotatableItem item = (ShowMap.RotatableItem) mOverlays.get(i); 
			if ("Current Location".equals(item.getTitle())){
				if (item.marker != null){
					
			    	item.marker.rotate();

				}
				
			}
			else {
				
			
			GeoPoint point = item.getPoint();
			Point ptScreenCoord = new Point();
			mapView.getProjection().toPixels(point, ptScreenCoord);
		
			// snippet holds "distance;bearing"
			String details = item.getSnippet();
			// The snippet needs a ';', or split[1] throws. For example, "1.2 km;90" gives the
			// label "1.2 km" and a bearing of 90.
			String[] split = details.split(";");
			String distance = split[0];
			float bearing =	Float.parseFloat(split[1]);
			int alpha = 255;
			
			canvas.save();
			// The pivot is the circle's centre. With mTextSize 20, that is 12 pixels below the
			// point.
			canvas.rotate(bearing, ptScreenCoord.x, (float) (ptScreenCoord.y+(mTextSize*.5)+2));
			
			Paint p2 = new Paint();
			p2.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawCircle(ptScreenCoord.x, (float) (ptScreenCoord.y+(mTextSize*.5)+2), 15, p2);	
	
			// Color.WHITE already has alpha 0xFF, so the OR leaves it unchanged.
			int rgb = alpha << 24 | Color.WHITE;
			
			// ---add the distance text, white over a black outline---
    		p2.setColor(rgb);
			p2.setTextAlign(Align.CENTER);
			p2.setTextSize (mTextSize);
			 
    		rgb = alpha << 24 | Color.BLACK;
    		Paint p3 = new Paint();
			p3.setStyle(Paint.Style.FILL_AND_STROKE);
			p3.setColor(rgb);
			p3.setTextAlign(Align.CENTER);
			p3.setTextSize (mTextSize);
			p3.setStrokeWidth(7);
	
			// The black stroked text is drawn first so the white text sits on top as an outline.
			canvas.drawText(distance, ptScreenCoord.x, 
					ptScreenCoord.y+(mTextSize),
					p3);		
    		canvas.drawText(distance, ptScreenCoord.x, 
    				ptScreenCoord.y+(mTextSize),
    				p2);
			
 
			// Undoes this item's rotation so rotations don't add up across items.
			canvas.restore();
			}
		
			}
		
		}
		
	}

	public void addOverlay(OverlayItem overlay) {
		if (!mOverlays.contains(overlay)) {
			mOverlays.add(overlay);
	    	populate();
		}
	}

	public void removeOverlay(OverlayItem overlay) {

    	mOverlays.remove(overlay);
    	populate();

	}

	public void clear() {

		mOverlays.clear();
		populate();
	}
	
}
