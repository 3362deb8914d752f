// Stand-in for a Google Maps circle: a centre and radius kept in its map's circle list; nothing
// is drawn.
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A circle on the map, radius in meters. Made by GoogleMap.addCircle.
 */
public final class Circle {
    private final List<Circle> map;
    private LatLng center;
    private double radius;

    /**
     * A circle from the options, listed in (and removed from) the given map list.
     */
    public Circle(CircleOptions options, List<Circle> map) {
        this.center = options.center;
        this.radius = options.radius;
        this.map = map;
        map.add(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        map.remove(this);
    }
}
