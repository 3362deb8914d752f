// Stand-in for the Google Maps MarkerOptions: the settings of a marker to add.
package com.google.android.gms.maps.model;

/**
 * Chaining setters for a new marker.
 */
public final class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    boolean draggable;
    float anchorU = .5f;
    float anchorV = 1f;
    float infoWindowAnchorU = .5f;
    float infoWindowAnchorV = 0f;

    /**
     * Null is taken without a check here, while the Play services class throws
     * IllegalArgumentException when the position is null.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        this.infoWindowAnchorU = u;
        this.infoWindowAnchorV = v;
        return this;
    }
}
