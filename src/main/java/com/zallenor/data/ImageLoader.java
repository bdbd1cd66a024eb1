package com.zallenor.data;

import android.content.Context;

/**
 * Row image loader held by JeepsingLocationsAdapter. The rows show no images yet, so it only
 * keeps the application context it was made with.
 */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
