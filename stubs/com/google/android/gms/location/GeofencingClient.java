// Stand-in for Play services' geofencing client: follows the platform LocationManager's GPS
// provider while fences are registered and sends a fence's PendingIntent, with a GeofencingEvent
// in its extras, when a location enters the fence.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private final Registry registry;

    GeofencingClient(Context context) {
        this.registry = Registry.of(context.getApplicationContext());
    }

    /** Replaces fences with the same request ids; with INITIAL_TRIGGER_ENTER checks the last known location. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        registry.add(request.getGeofences(), pendingIntent,
                (request.getInitialTrigger() & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0);
        // The returned task is already successful; Play services completes it later and can fail
        // it, for example when location is off or the app registers more than 100 fences.
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        registry.remove(pendingIntent);
        return Tasks.forResult(null);
    }

    private static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        final long expiresAt;
        /** Whether the last location seen was inside; only touched on the main thread. */
        boolean inside;

        Fence(Geofence geofence, PendingIntent intent) {
            this.geofence = geofence;
            this.intent = intent;
            this.expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE
                    : SystemClock.elapsedRealtime() + geofence.expirationDuration;
        }
    }

    /** The fences of one application; a new application (a new Robolectric test) starts afresh. */
    private static final class Registry implements LocationListener {
        private static Registry current;

        private final Context app;
        private final LocationManager locationManager;
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Fence> fences = new ArrayList<>();
        private boolean listening;

        private Registry(Context app) {
            this.app = app;
            this.locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        }

        static synchronized Registry of(Context app) {
            if (current == null || current.app != app) {
                current = new Registry(app);
            }
            return current;
        }

        void add(List<Geofence> geofences, PendingIntent intent, boolean triggerEnter) {
            List<Fence> added = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            for (Geofence geofence : geofences) {
                added.add(new Fence(geofence, intent));
                ids.add(geofence.getRequestId());
            }
            synchronized (this) {
                fences.removeIf(f -> ids.contains(f.geofence.getRequestId()));
                fences.addAll(added);
            }
            onMain(() -> {
                Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last != null) {
                    check(last, added, triggerEnter);
                }
                follow();
            });
        }

        void remove(PendingIntent intent) {
            synchronized (this) {
                fences.removeIf(f -> f.intent.equals(intent));
            }
            onMain(this::follow);
        }

        private void onMain(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                // Work left by an application that is gone (an earlier Robolectric test) is dropped.
                main.post(() -> {
                    if (this == current) runnable.run();
                });
            }
        }

        /** On the main thread: listens to the GPS provider while there are fences. */
        private void follow() {
            boolean wanted;
            synchronized (this) {
                wanted = !fences.isEmpty();
            }
            if (wanted && !listening) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, this,
                        Looper.getMainLooper());
            } else if (!wanted && listening) {
                locationManager.removeUpdates(this);
            }
            listening = wanted;
        }

        @Override
        public void onLocationChanged(Location location) {
            List<Fence> all;
            synchronized (this) {
                all = new ArrayList<>(fences);
            }
            check(location, all, true);
        }

        /** Updates the fences' inside state and, when sending, sends ENTER for the fences newly entered. */
        private void check(Location location, List<Fence> candidates, boolean send) {
            Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<>();
            float[] distance = new float[1];
            for (Fence fence : candidates) {
                Geofence g = fence.geofence;
                // Expired fences are only skipped here, never removed, so they keep the GPS
                // listener on; Play services drops a fence once its expiration passes.
                if (SystemClock.elapsedRealtime() > fence.expiresAt) {
                    continue;
                }
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        g.latitude, g.longitude, distance);
                boolean inside = distance[0] <= g.radius;
                // Only ENTER is ever reported here, so a fence watching only other transitions
                // never fires; Play services also reports EXIT and DWELL.
                if (inside && !fence.inside && (g.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    entered.computeIfAbsent(fence.intent, k -> new ArrayList<>()).add(g.getRequestId());
                }
                fence.inside = inside;
            }
            if (!send) {
                return;
            }
            for (Map.Entry<PendingIntent, ArrayList<String>> entry : entered.entrySet()) {
                try {
                    entry.getKey().send(app, 0,
                            GeofencingEvent.toIntent(Geofence.GEOFENCE_TRANSITION_ENTER, entry.getValue()));
                } catch (PendingIntent.CanceledException e) {
                    remove(entry.getKey());
                }
            }
        }
    }
}
