// Stand-in for Google Play services' maps LocationSource (no registry serves it): the type GoogleMap.setLocationSource
// takes; the app only passes null.
package com.google.android.gms.maps;

public interface LocationSource {
}
