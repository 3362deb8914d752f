// Stand-in for the Google Places place buffer: a plain list of resolved places, nothing native to
// release.
package com.google.android.gms.location.places;

import java.util.List;

/**
 * The places of one getPlaceById call.
 */
public class PlaceBufferResponse {
    private final List<Place> places;

    PlaceBufferResponse(List<Place> places) {
        this.places = places;
    }

    public int getCount() {
        return places.size();
    }

    public Place get(int index) {
        return places.get(index);
    }

    /**
     * Nothing to free.
     */
    public void release() {
    }
}
