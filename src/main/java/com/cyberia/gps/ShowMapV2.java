/*
 * Shows the player and the course markers, with their distances, on a satellite map. onCreate
 * reads the latest fix and the shared marker list from CybeRiaApp, registers for the
 * location-change broadcast and requests the map asynchronously. onMapReady stores the map,
 * centers it on the player and draws the markers. Each broadcast refreshes currentLocation and
 * redraws every marker, or closes the screen when there is no marker list. The receiver is
 * unregistered in onPause and registered again in onResume, which also restarts the idle clock and
 * reloads the distance unit.
 */
package com.cyberia.gps;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowMapV2 extends Activity implements OnMapReadyCallback {
	/**
	 * Label shown after each distance, either m or yd, set by setPreferences from the units
	 * preference.
	 */
	private String unit;
	/**
	 * Null until onMapReady runs, so callers before then must check it.
	 */
	private GoogleMap mMap;
	Button btn_green;
	Button btn_me;
	private Location currentLocation;
	/**
	 * JSON array of marker objects, each read for name, latitude, longitude and altitude.
	 */
	private JSONArray MarkersArray;
	
	
     private final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
			//Refresh the GPSLocation
			currentLocation = CybeRiaApp.GPSLocation.getLatestLocation();
        	// A null fix leaves the markers as they were drawn last.
        	if (currentLocation != null)
        	{	
        		try {
					updateMarkers();
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
		}};
	/**
	 * Set to null while paused, so onResume can tell whether it must register again.
	 */
	private BroadcastReceiver intentReceiver = gpsReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_map_v2);
		
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		// The map arrives later in onMapReady; mMap stays null until then.
		mapFragment.getMapAsync(this);

		btn_green = (Button)findViewById(R.id.btn_green);
		btn_me = (Button)findViewById(R.id.btn_me);
		
		currentLocation = CybeRiaApp.GPSLocation.getLatestLocation();
		// Captured once here. A later reassignment of CybeRiaApp.arrMarkers is not seen by
		// this activity.
		MarkersArray = CybeRiaApp.arrMarkers;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.android.cyberia.GPS_LOCATION_CHANGE");
        // Registered here and again in onResume; onPause unregisters it and nulls the field, so
        // registrations and unregistrations stay paired.
        this.registerReceiver(intentReceiver, intentFilter);
		
		btn_green.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Location mLocation = null;
			try {
				mLocation = getGreenLocation();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// With no map yet, or after a JSON error, the camera does not move.
			if (mLocation != null && mMap != null) {
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 15));
			}
		}
		
		});
		
		btn_me.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// A null currentLocation throws NullPointerException here, and the user sees
					// it as a toast.
					mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 15));
					} catch (NullPointerException ex) {
						Toast.makeText(getApplicationContext(), "Your current location is not known.", Toast.LENGTH_SHORT).show();
					}
		}});

		// Sets unit before the asynchronous onMapReady can draw, because drawMarkers calls
		// unit.equals.
		setPreferences();
	}

	/**
	 * Returns the first marker named greenCenter as a Location. If there is no list, no such
	 * marker or a zero coordinate, those fields keep the defaults of a fresh Location (latitude 0,
	 * longitude 0), and the caller still moves the camera there.
	 */
	private Location getGreenLocation() throws JSONException{
		Location greenLoc = new Location("");
		if (MarkersArray != null) {
			int arraylength = MarkersArray.length();
			for (int loop=0; loop<arraylength; loop++)
			{
				JSONObject row=MarkersArray.getJSONObject(loop);
				String markerName = row.getString("name");
				if (markerName.equals("greenCenter")) {
					double markerLatitude = row.getDouble("latitude");
					double markerLongitude = row.getDouble("longitude");
					double markerAltitude = row.getDouble("altitude");

					// A zero value is treated as absent and left unset.
					if (markerLatitude != 0)
						greenLoc.setLatitude(markerLatitude);

					if (markerLongitude != 0)
						greenLoc.setLongitude(markerLongitude);

					if (markerAltitude != 0)
						greenLoc.setAltitude(markerAltitude);
                	return greenLoc;
				}
			}
		}
		return greenLoc;
	}
	
	private void updateMarkers() throws JSONException {
		// A null list means no marker data was loaded, and the screen then closes.
		if (MarkersArray != null) {
			// Drawn afresh with the new distances; the camera stays where the user put it.
			if (mMap != null) {
				mMap.clear();
				drawMarkers(mMap);
			}
		} else {
			Toast t = Toast.makeText(getApplicationContext(), "Please check your internet connection.", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
			t.show();
			/* Exit application cause no internet or no tees */
			ShowMapV2.this.finish();
		}
	}
	
	private void setPreferences() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Any value other than Meter gives yards, including a missing preference.
		String unit = sharedPref.getString("units", "Yard");
		
		if (unit.equals("Meter")) //Metric system
		{
			this.unit = "m";
		} else {
			this.unit = "yd";
		}
	}
	
	@Override
	 public void onPause() {
	     super.onPause();
	     // Nulled after unregistering so a second onPause does not unregister twice. onResume
	     // registers gpsReceiver again.
	     if(intentReceiver!=null) {
	    	 unregisterReceiver(intentReceiver);    	 
	    	 intentReceiver = null;
	     }
	  }

	@Override
    protected void onResume() {
        super.onResume();
        if (intentReceiver == null)
        {
            intentReceiver = gpsReceiver;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.android.cyberia.GPS_LOCATION_CHANGE");
            this.registerReceiver(intentReceiver, intentFilter);        	
        }
        
        // Each return to this screen restarts the idle clock, so the next update in CybeRiaApp
        // turns listening back on if it was off.
        if (CybeRiaApp.timeTaken > 0)
        	CybeRiaApp.timeTaken = 0;
        // The unit may have changed in the settings screen.
        setPreferences();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.show_map_v2, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		mMap = map;
		
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setZoomGesturesEnabled(true);
		map.getUiSettings().setAllGesturesEnabled(true);
		map.getUiSettings().setCompassEnabled(true);
		map.getUiSettings().setRotateGesturesEnabled(true);
		map.getUiSettings().setTiltGesturesEnabled(true);
		// Satellite imagery, with zoom buttons and every gesture enabled.
		map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

		//Move the camera to your current location on the map
		try {
			// Zoom level 15, centered on the fix taken in onCreate or by the last broadcast.
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), 15));
		} catch (NullPointerException ex) {
			Toast.makeText(getApplicationContext(), "Your current location is not known.", Toast.LENGTH_SHORT).show();
		}
		// First draw; later draws come from updateMarkers on each broadcast.
		drawMarkers(map);
	}

	/**
	 * Draws the player marker and the course markers, with their distances from currentLocation.
	 */
	private void drawMarkers(GoogleMap map) {
		// The player icon is drawn only when a fix exists.
		if (currentLocation != null)
		{
			System.out.println("current location not null");
		    map.addMarker(new MarkerOptions()
		            .icon(BitmapDescriptorFactory.fromResource(R.drawable.player))
	    			.position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));	
		}
		else
		{
			System.out.println("current location null");
		}
		// A null MarkersArray stops the drawing. A missing key or an unknown marker name skips
		// only that marker.
		try {
			System.out.println("MarkersArray " + MarkersArray.length());
			for (int loop=0; loop<MarkersArray.length(); loop++)
			{
				try {
				JSONObject row=MarkersArray.getJSONObject(loop);
				String markerName = row.getString("name");
				double markerLatitude = row.getDouble("latitude");
				double markerLongitude = row.getDouble("longitude");
				double markerAltitude = row.getDouble("altitude");

                Location mLocation = new Location("");

				if (markerLatitude != 0)
					mLocation.setLatitude(markerLatitude);

				if (markerLongitude != 0)
					mLocation.setLongitude(markerLongitude);

				if (markerAltitude != 0)
					mLocation.setAltitude(markerAltitude);

                // Without a fix no course marker is drawn, because each title needs a distance.
                if (currentLocation != null) {
                    // distanceTo gives meters; for yards the value is multiplied by 1.0936133, so
                    // 150 m becomes about 164.04 yd.
                    float distance = currentLocation.distanceTo(mLocation);
                        if (unit.equals("yd")) //Meters to yards
                            distance *= 1.0936133f;

                    /*check marker name*/
                    switch (CybeRia.MarkerType.valueOf(markerName)) {
                        case greenFront:
                            map.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.greenfront))
                                    .title("Green front " + String.valueOf(distance) + " " + unit)
                                    .position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
                            break;
                        case greenCenter:
							map.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.greencenter))
									.title("Green Center " + String.valueOf(distance) + " " + unit)
									.position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
							break;
                        case greenBack:
							map.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.greenback))
									.title("Green Back " + String.valueOf(distance) + " " + unit)
									.position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
							break;
						case generic:
							map.addMarker(new MarkerOptions()
									.icon(BitmapDescriptorFactory.fromResource(R.drawable.generic))
									.title("Generic " + String.valueOf(distance) + " " + unit)
									.position(new LatLng(mLocation.getLatitude(), mLocation.getLongitude())));
							break;
						// Constants without a case here draw nothing.
						default:
							break;
                    }
                }
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
