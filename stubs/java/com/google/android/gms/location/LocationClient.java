// Stand-in for Google Play services' LocationClient (no registry serves it): it hands on to Android's LocationManager.
// connect reports onConnected on the main thread, getLastLocation gives the newest last known fix, and
// requestLocationUpdates forwards the LocationManager's fixes (GPS and network for high accuracy, else network; a
// provider sends fixes while it is enabled) to the listener until removeLocationUpdates or disconnect.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.HashMap;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {

	private final LocationManager locationManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<LocationListener, android.location.LocationListener>();
	private final Runnable reportConnected;
	private boolean connected;

	/**
	 * The failure listener is ignored, so this stub never reports a failed connection.
	 */
	public LocationClient(Context context, final ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		reportConnected = new Runnable() {
			@Override
			public void run() {
				connectionCallbacks.onConnected(null);
			}
		};
	}

	@Override
	public void connect() {
		if (connected)
			return;
		connected = true;
		mainHandler.post(reportConnected);
	}

	@Override
	public void disconnect() {
		mainHandler.removeCallbacks(reportConnected);
		for (android.location.LocationListener forwarder : forwarders.values())
			locationManager.removeUpdates(forwarder);
		forwarders.clear();
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public Location getLastLocation() {
		Location newest = null;
		for (String provider : locationManager.getAllProviders()) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime()))
				newest = location;
		}
		return newest;
	}

	/**
	 * This works whether or not connect was called, whereas Play services throws
	 * IllegalStateException on a client that is not connected.
	 */
	public void requestLocationUpdates(LocationRequest request, final LocationListener listener) {
		removeLocationUpdates(listener);
		android.location.LocationListener forwarder = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(location);
			}
		};
		forwarders.put(listener, forwarder);
		for (String provider : locationManager.getAllProviders()) {
			boolean wanted = LocationManager.NETWORK_PROVIDER.equals(provider)
					|| (LocationManager.GPS_PROVIDER.equals(provider) && request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY);
			if (wanted)
				locationManager.requestLocationUpdates(provider, request.getMinTime(), 0, forwarder, Looper.getMainLooper());
		}
	}

	public void removeLocationUpdates(LocationListener listener) {
		android.location.LocationListener forwarder = forwarders.remove(listener);
		if (forwarder != null)
			locationManager.removeUpdates(forwarder);
	}
}
