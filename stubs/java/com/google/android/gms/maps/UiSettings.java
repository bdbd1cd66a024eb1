// Stand-in for Google Play services' maps UiSettings (no registry serves it): the map's on-screen controls belong to
// the renderer, which the stand-in map has none of, so the setting changes nothing.
package com.google.android.gms.maps;

public final class UiSettings {

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
