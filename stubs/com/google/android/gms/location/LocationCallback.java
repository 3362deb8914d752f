// Stand-in for Play services' LocationCallback: receives the locations of a location request.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
