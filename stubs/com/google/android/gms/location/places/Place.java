// Stand-in for a Google Places place: the coordinates, name and address of one geocoder address.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A resolved place.
 */
public class Place {
    private final LatLng latLng;
    private final String name;
    private final String address;

    Place(LatLng latLng, String name, String address) {
        this.latLng = latLng;
        this.name = name;
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * The prediction's primary text.
     */
    public CharSequence getName() {
        return name;
    }

    /**
     * The prediction's secondary text, or null when that is empty.
     */
    public CharSequence getAddress() {
        return address.isEmpty() ? null : address;
    }
}
