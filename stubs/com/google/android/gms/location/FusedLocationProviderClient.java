// Stand-in for Play services' fused location client: serves locations from the platform's
// LocationManager GPS provider (under Robolectric, fed by ShadowLocationManager.simulateLocation).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the GPS provider's last fix is read here; the fused client draws on all its sources.
     */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    /**
     * Replaces any earlier request of the callback; a null looper means this thread's (or the main)
     * looper. The request's interval is only the rate wished for: every fix the provider reports is
     * passed on, so no minimum time is asked of the platform (it would drop fixes).
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (looper == null) {
            looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        }
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        synchronized (listeners) {
            removeLocationUpdates(callback);
            listeners.put(callback, listener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, listener, looper);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (listeners) {
            LocationListener listener = listeners.remove(callback);
            if (listener != null) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }
}
