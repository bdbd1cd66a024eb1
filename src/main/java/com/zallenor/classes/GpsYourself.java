/*
 * A single shared helper, created lazily through getInstance. It reads the last known position
 * from the system LocationManager, checks which navigation apps can handle a view intent, and
 * builds a navigation URL. Its nested ReverseGeocodingTask turns a Location into one address
 * string on a background thread and reports the result through an IPostRequestHandler.
 * MainTabActivity.context must be set before the first getInstance call, because the constructor
 * reads it.
 */
package com.zallenor.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zallenor.MainTabActivity;
import com.zallenor.data.URLSchemes;
import com.zallenor.interfaces.IPostRequestHandler;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GpsYourself {

	private final LocationManager locationManager;
	private final Location currentBestLocation;
	private static GpsYourself _instance = null;

	private GpsYourself()
	{
		currentBestLocation = null;
		locationManager = (LocationManager) MainTabActivity.context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public static GpsYourself getInstance() {
		if (_instance == null) {
			// The second check inside the lock stops two threads that race on the first call from
			// each building an instance.
			synchronized (GpsYourself.class) {
				if (_instance == null)
					_instance = new GpsYourself();
			}
		}

		return _instance;
	}

    public String getnavigationUrl(GYLocation location) {
		// NAVIGATION_URL receives "lat,lng" as its first argument and the URI-encoded name as its
		// second, so 32.1, 34.8 and "Main St" give "32.1,34.8" and "Main%20St".
		return String.format(URLSchemes.NAVIGATION_URL, 
				(new StringBuilder(String.valueOf(location.getCoordinate().latitude)).append(",").append(location.getCoordinate().longitude)).toString(), 
						Uri.encode(location.getName()));
	}
    
    public boolean isWazeInstalled() {
    	// Each is...Installed method builds a sample URI in one app's scheme and asks isCallable
    	// whether any activity resolves it; the sample values only need to parse.
    	String waze = String.format("http://waze.to/?ll=%s&navigate=yes", "Hawaii");
  		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(waze));
  		return isCallable(intent);
    }
   
    public boolean isGoogleMapsInstalled() {
    	String googleMaps = String.format("http://maps.google.com/maps?saddr=%s&daddr=%s","some+address","another+Address");
  		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMaps));
  		return isCallable(intent);
    }
    
    public boolean isIgoInstalled() {
    	String igo  = String.format("igomyway://A%s&navigate=yes", "47.498562; 19.040910");
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(igo));
		return isCallable(intent);
 	}
    
    public boolean isIgoILInstalled() {
    	String igo  = String.format("igomyway-il://A%s&navigate=yes", "47.498562; 19.040910");
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(igo));
		return isCallable(intent);
    }
    
    public boolean isIgoILLiteInstalled() {
    	String igoLite = String.format("igomyway-il-lite://A%s&navigate=yes", "47.498562; 19.040910");
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(igoLite));
		return isCallable(intent);
    }
    
    @SuppressLint("DefaultLocale")
	public boolean isYandexInstalled() {
    	String yandex  = String.format("http://maps.yandex.ru/?lon_from=%f&lat_from=%f&lon_to=%f&lat_to=%f", 
    			47.498562, 19.043910, 47.498562, 19.050910);
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(yandex));
		return isCallable(intent);
    }
    
    public Location getCurrentLocation() {
    	Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	    Location locationNet = 	locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	    long GPSLocationTime = 0;
	    if (null != locationGPS) { GPSLocationTime = locationGPS.getTime(); }

	    long NetLocationTime = 0;   
	    if (null != locationNet) { NetLocationTime = locationNet.getTime(); }   

	    // GPS is chosen only when its fix is strictly newer. A missing fix counts as time 0, so
	    // GPS missing and network at 1000 gives 0-1000 < 0, which picks network. If neither
	    // provider has a fix, null is returned.
	    if ( 0 < GPSLocationTime - NetLocationTime ) 
	   	   return locationGPS;
	    else 
	   	   	return locationNet;
    }
	
    /**
     * The params are Objects so that a single execute call can carry both the Location and its
     * handler; no progress is published here.
     */
    public static class ReverseGeocodingTask extends AsyncTask<Object, IPostRequestHandler, Void> {
		
		Context mContext;
		private IPostRequestHandler callbackClass;
		/**
		 * Set by cancelRequest from another thread and read during doInBackground. It stops
		 * callbacks at the checked points but does not abort a Geocoder call already in progress.
		 */
		private boolean cancelRequest = false;

		public ReverseGeocodingTask (Context context) {
			super();
			mContext = context;
		}

		@Override
		protected Void doInBackground(Object... params) {
			
			Log.e("UUUU", "1");
			
			if (cancelRequest) {
				Log.e("UUUU", "2");
				return null;
			}
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

			Log.e("UUUU", "3");
			
			Location loc = (Location) params[0];
			// Every callback runs on this background thread, so handlers must post any UI work
			// themselves.
			callbackClass = (IPostRequestHandler) params[1];
			
			callbackClass.aboutToStartPostRequest();
			
			List<android.location.Address> addresses = null;
			
			Log.e("UUUU", "4");
			
			try {
				Log.e("UUUU", "5");
				// Blocks until the Geocoder answers and asks for at most one result.
				addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
				Log.e("UUUU", "6");
			} catch (IOException e) {
				if (cancelRequest) {
					return null;
				}
				
				Log.e("UUUU", "7");
				
				callbackClass.postRequestError(Utils.stackTraceToString(e));
				return null;
			}
			
			Log.e("UUUU", "8");
			
			if (addresses != null && addresses.size() > 0) {
				
				Log.e("UUUU", "9");
				
				android.location.Address address = addresses.get(0);
				String addressText = String.format("%s, %s, %s",
						address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "",
								address.getLocality(),
								address.getCountryName());
				
				Log.e("UUUU", "10");
				
			    if (cancelRequest) {
					return null;
				}
			    
			    // The request id passed as the URL is this literal label, which GYLocationMarker
			    // compares against.
			    callbackClass.postRequestEnded("Reverse-Geocode request", addressText);	
				
			} else {
			    // A null or empty result is reported as an error, not as an empty address.
			    callbackClass.postRequestError("Could not find address for this location");
			}
		    Log.e("UUUU", "11");
			
			return null;
		}
		
		public void cancelRequest () {
			cancelRequest = true;
		}
	};
    
  	
  	/**
  	 * MATCH_DEFAULT_ONLY limits the match to activities that accept CATEGORY_DEFAULT, which an
  	 * implicit view intent requires.
  	 */
  	private boolean isCallable(Intent intent) {
   		List<?> list = MainTabActivity.context.getPackageManager().queryIntentActivities(intent,
   				PackageManager.MATCH_DEFAULT_ONLY);
   		return list.size() > 0;
   	}  
  	
}
