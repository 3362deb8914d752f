// Stand-in for a Google Maps marker: a pin kept in its map's marker list; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A pin on the map. Made by GoogleMap.addMarker.
 */
public final class Marker {
    private final List<Marker> map;
    private final MarkerOptions options;
    private LatLng position;

    /**
     * A marker from the options, listed in (and removed from) the given map list.
     */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.position = options.position;
        this.map = map;
        map.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return options.title;
    }

    /**
     * Nothing is drawn, so there is no info window to show.
     */
    public void showInfoWindow() {
    }

    public void remove() {
        map.remove(this);
    }
}
