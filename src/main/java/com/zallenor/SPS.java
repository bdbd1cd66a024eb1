/*
 * An Application subclass whose only member is an enum of three tracker names.
 */
package com.zallenor;

import android.app.Application;

public class SPS extends Application { 

	public static enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
}
