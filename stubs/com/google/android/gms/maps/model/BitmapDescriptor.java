// Stand-in for the Google Maps BitmapDescriptor: names the drawable resource of a marker icon.
package com.google.android.gms.maps.model;

/**
 * A marker image, kept as its resource id.
 */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
