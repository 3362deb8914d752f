// Stand-in for Play services' LocationRequest: the interval and priority of location updates. The
// stand-in client passes on every fix the platform's GPS provider reports, so both are only wishes.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
