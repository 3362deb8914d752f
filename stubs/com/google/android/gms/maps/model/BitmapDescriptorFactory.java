// Stand-in for the Google Maps BitmapDescriptorFactory: makes marker icons from resources.
package com.google.android.gms.maps.model;

/**
 * Makes BitmapDescriptors.
 */
public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // This never fails, where Google Maps throws until its maps library is initialized.
        return new BitmapDescriptor(resourceId);
    }
}
