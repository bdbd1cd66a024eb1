// Stand-in for Google Play services' LocationRequest (no registry serves it): how accurate and how often the fixes
// asked of LocationClient are.
package com.google.android.gms.location;

public final class LocationRequest {

	public static final int PRIORITY_HIGH_ACCURACY = 100;
	public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

	private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
	private long interval = 60000;
	private long fastestInterval = 60000;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public int getPriority() {
		return priority;
	}

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}

	/** The shortest time between two fixes that the request allows, in milliseconds. */
	long getMinTime() {
		return Math.min(interval, fastestInterval);
	}
}
