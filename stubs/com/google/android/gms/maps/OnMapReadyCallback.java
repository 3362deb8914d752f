// Stand-in for the Google Maps ready callback.
package com.google.android.gms.maps;

/**
 * Receives the map of a MapView once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
