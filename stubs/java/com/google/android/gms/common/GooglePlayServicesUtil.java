// Stand-in for Google Play services' GooglePlayServicesUtil (no registry serves it): the stand-in services are
// always there, so they answer available.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
