// Stand-in for the Google Maps LatLngBounds: a south-west / north-east corner pair.
package com.google.android.gms.maps.model;

/**
 * An axis-aligned area; it does not cross the 180th meridian unless given so by its corners.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // A south corner above the north one is accepted here; Google Maps throws
        // IllegalArgumentException.
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
