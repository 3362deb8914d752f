// Stand-in for Play services' Geofence: a circular region watched by GeofencingClient.
package com.google.android.gms.location;

public class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    /** Milliseconds the fence lives after it is added; negative means forever. */
    final long expirationDuration;
    final int transitionTypes;

    private Geofence(Builder builder) {
        this.requestId = builder.requestId;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.radius = builder.radius;
        this.expirationDuration = builder.expirationDuration;
        this.transitionTypes = builder.transitionTypes;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDuration = -1;
        private int transitionTypes;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            this.expirationDuration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /**
         * build() checks nothing here and an unset expiration stays -1, meaning forever; Play
         * services' build() throws IllegalArgumentException when the request id, region,
         * transition types or expiration duration is unset.
         */
        public Geofence build() {
            return new Geofence(this);
        }
    }
}
