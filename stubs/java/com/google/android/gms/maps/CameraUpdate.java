// Stand-in for Google Play services' maps CameraUpdate (no registry serves it): a plain value, a new camera target
// and/or a new zoom level (null / NaN where the update leaves it as it is).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
