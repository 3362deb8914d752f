// Stand-in for the Google Places API entry point: hands out a GeoDataClient that answers from the
// platform Geocoder.
package com.google.android.gms.location.places;

import android.content.Context;

/**
 * Entry point of the places stand-in.
 */
public class Places {

    /**
     * A new client with its own Geocoder for the given context.
     */
    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient(context);
    }
}
