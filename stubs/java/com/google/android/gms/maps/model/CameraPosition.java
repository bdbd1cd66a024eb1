// Stand-in for Google Play services' maps CameraPosition (no registry serves it): where the stand-in map's camera is.
package com.google.android.gms.maps.model;

public final class CameraPosition {

	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
