/*
 * Shows a GYLocation as a marker on a GoogleMap and, on request, reverse-geocodes its coordinate
 * into address text for the marker's title and info window. requestAddressDetails starts a
 * GpsYourself.ReverseGeocodingTask with this object as the callback. The task reports through the
 * IPostRequestHandler methods, and postRequestEnded checks the request id before updating the
 * marker on MainTabActivity.self's UI thread.
 */
package com.zallenor.classes;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zallenor.MainTabActivity;
import com.zallenor.data.URLSchemes;
import com.zallenor.geocoding.GooglePlaceSearcher;
import com.zallenor.interfaces.IPostRequestHandler;

public class GYLocationMarker implements IPostRequestHandler {

	private final GoogleMap map;
	private GYLocation location;
	private final Marker marker;
	private GpsYourself.ReverseGeocodingTask addressSearchTask;
	private final Context context;

	public GYLocationMarker(GoogleMap map, GYLocation location, Context context) {
		this.map = map;
		this.location = location;
		// The marker is added during construction, using the location's position and name as its
		// title; if location is null, the options carry no position.
		this.marker = this.map.addMarker(createNewMarker());
		this.context = context;
	}
	
	public void setDraggable(boolean isDraggable) {
		if (marker != null) {
			marker.setDraggable(isDraggable);
		}
	}
	
	private MarkerOptions createNewMarker(){
		MarkerOptions markerOptions = new MarkerOptions();
    	if (location != null) {
    		 markerOptions.position(this.location.getCoordinate());
    		 markerOptions.title(location.getName());
    	}    
    	return markerOptions;
	}
	
	public CharSequence getTitle () {
		return marker == null ? "" :  marker.getTitle();
	}
	
	public void showInfoWindow () {
		if (marker != null) {
			marker.showInfoWindow();
		}
	}
	
	/**
	 * Replaces only the location used by later requestAddressDetails calls; the marker already on
	 * the map keeps its position and title.
	 */
	public void setLocatoin (GYLocation location) {
		this.location = location;
	}
	
	public void remove () {
		marker.remove();
	}
	
    public void requestAddressDetails() {
    	new GooglePlaceSearcher(location.getLocationString());
  		// Cancelling the previous task means only the latest request reaches the marker.
  		// Cancellation is a flag the task checks at set points, not an interrupt.
  		if (addressSearchTask != null) {
  			addressSearchTask.cancelRequest();
  		}
  		addressSearchTask = new GpsYourself.ReverseGeocodingTask(context);
  		// The task expects the Location in params[0] and the handler in params[1].
  		Location l = new Location(LocationManager.NETWORK_PROVIDER);
  		l.setLatitude(location.getCoordinate().latitude);
  		l.setLongitude(location.getCoordinate().longitude);
  		addressSearchTask.execute(l, this);
    }
    
	@Override
	public void aboutToStartPostRequest() {
		Log.wtf("", "Going to perform HTTP post request...");
	}

	@Override
	public void postRequestStarted() {
		Log.wtf("", "Started request");
	}
	
	@Override
	public void postRequestEnded(String requestUrl, String responseString) {
		Log.wtf("", "Request: " + requestUrl);
		Log.wtf("", "Response: " + responseString);
		
		if (requestUrl.contains(URLSchemes.getBaseUrl("Reverse-Geocode request"))) {
			showPinInfoWindow(responseString);
		}
	}

	@Override
	public void postRequestError(String error) {
		Log.e("UUU", error);
	}
	
	private void showPinInfoWindow (final String responseString) {
		// Clearing the reference means the next requestAddressDetails does not cancel a task that
		// has already finished.
		addressSearchTask = null;
		// The callbacks run on the task's background thread, and marker changes have to be made on
		// the UI thread.
		MainTabActivity.self.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				marker.setTitle(responseString);
				marker.showInfoWindow();
			}
		});
	}
}
