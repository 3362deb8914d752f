/*
 * A mutable map point with optional speed and accuracy, built through chained setters. Both
 * coordinates start at -1, and validate returns false while either still holds -1. Both distanceTo
 * overloads hand the coordinates to LocationUtils.distanceBetween, which writes into a one-element
 * array. Equality compares only latitude and longitude.
 */
package dalradex.co.app.roadrooster.data.models;

import dalradex.co.app.roadrooster.utils.LocationUtils;

public class Location {
    private double latitude = -1d;
    private double longitude = -1d;
    private Float speed;
    private Float accuracy;


    public double getLatitude() {
        return latitude;
    }

    public Location setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public double getLongitude() {
        return longitude;
    }

    public Location setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public Float getSpeed() {
        return speed;
    }

    public Location setSpeed(Float speed) {
        this.speed = speed;
        return this;
    }

    public Float getAccuracy() {
        return accuracy;
    }


    public Location setAccuracy(Float accuracy) {
        // Zero and null are both stored as null, so getAccuracy never returns 0; for example,
        // setAccuracy(0f) leaves accuracy null.
        this.accuracy = (accuracy == null || accuracy == 0) ? null : accuracy;
        return this;
    }

    public float distanceTo(double lat, double lng) {
        float[] results = new float[1];
        // The given point is the start and this point is the end, and results[0] holds the
        // distance.
        LocationUtils.distanceBetween(lat, lng, this.latitude, this.longitude, results);
        return results[0];
    }

    /**
     * A null argument throws NullPointerException when its fields are read.
     */
    public float distanceTo(Location location) {
        float[] results = new float[1];
        LocationUtils.distanceBetween(location.latitude, location.longitude, this.latitude, this.longitude, results);
        return results[0];
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-Location argument throws inside the try, and the catch turns that into
        // false; speed and accuracy do not affect the result.
        try {
            Location location = (Location) obj;
            return this.getLatitude() == location.getLatitude()
                    && this.getLongitude() == location.getLongitude();
        } catch (Exception e) {
        }

        return false;
    }

    public boolean validate() {
        return latitude != -1.0d && longitude != -1.0d;
    }

    /**
     * Copies only the coordinates, so speed and accuracy stay null.
     */
    public static Location of(final Rooster rooster) {
        return new Location()
                .setLatitude(rooster.getLatitude())
                .setLongitude(rooster.getLongitude());
    }
}
