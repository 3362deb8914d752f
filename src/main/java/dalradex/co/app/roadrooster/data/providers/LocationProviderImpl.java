/*
 * Gives the last known location and a shared live stream of fused location fixes. One
 * LocationCallback feeds a single PublishSubject that every live subscriber shares. Each
 * subscription adds its Mode to a priority queue, and updates run at the most demanding mode in
 * that queue; the mode is picked again when a subscriber leaves, and updates stop when none
 * remain. currentMode and locationUpdatesInProgress track the active request, and requests are
 * posted through a Handler bound to the constructing thread's looper.
 */
package dalradex.co.app.roadrooster.data.providers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Tasks;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.PriorityQueue;

import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.utils.Optional;
import dalradex.co.app.roadrooster.utils.U;

/**
 * {@link LocationProvider} implementation using {@link FusedLocationProviderClient} API.
 */

public class LocationProviderImpl implements LocationProvider {

    private Context context;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private Handler handler;

    /**
     * Hot subject: subscribers only receive fixes that arrive after they subscribe, with no
     * replay.
     */
    private PublishSubject<Optional<Location>> publisher = PublishSubject.create();
    /**
     * One entry per subscriber, ordered by enum order, so peek() is the most demanding mode any
     * subscriber has asked for.
     */
    private PriorityQueue<Mode> locationMode = new PriorityQueue<>();
    /**
     * Null means no request is active, so the next start always issues a new one.
     */
    private Mode currentMode;
    private boolean locationUpdatesInProgress;

    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Results without a location are ignored.
            if (locationResult == null || locationResult.getLastLocation() == null) {
                return;
            }

            android.location.Location clientLocation = locationResult.getLastLocation();
            if (publisher.hasObservers()) {
                publisher.onNext(Optional.of(new Location()
                        .setLatitude(clientLocation.getLatitude())
                        .setLongitude(clientLocation.getLongitude())
                        .setAccuracy(clientLocation.getAccuracy())
                        .setSpeed(clientLocation.getSpeed())));
            } else if (locationUpdatesInProgress) {
                stopLocationUpdates();
            }
        }
    };

    public LocationProviderImpl(Context context, FusedLocationProviderClient fusedLocationProviderClient) {
        this.context = context;
        this.fusedLocationProviderClient = fusedLocationProviderClient;
        // new Handler() binds to the current thread's Looper, so the constructor must run on a
        // thread that has one.
        this.handler = new Handler();
    }

    @Override
    @SuppressLint("MissingPermission")
    public Observable<Optional<Location>> lastKnown() {
        return Observable.fromCallable(() -> {
            try {
                // Without permission, and on any exception, the result is empty rather than an
                // error.
                if (U.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    android.location.Location clientLocation
                            = Tasks.await(fusedLocationProviderClient.getLastLocation());

                    if (clientLocation != null) {
                        return Optional.of(new Location()
                                .setLatitude(clientLocation.getLatitude())
                                .setLongitude(clientLocation.getLongitude())
                                .setAccuracy(clientLocation.getAccuracy())
                                .setSpeed(clientLocation.getSpeed()));
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return Optional.empty();
        });
    }

    @Override
    public Observable<Optional<Location>> observable(Mode mode) {
        return publisher
                .doOnLifecycle(disposable -> {
                    // Each subscriber adds its own entry, so when one ends, a mode another
                    // subscriber still uses stays.
                    locationMode.add(mode);
                    // Enum order sets priority, e.g. a BACKGROUND_UPDATES subscriber followed by a
                    // REAL_TIME one moves updates to REAL_TIME's 5 s high-accuracy request; when
                    // the REAL_TIME one disposes, its entry is removed and updates fall back to
                    // the 15 s balanced request.
                    startLocationUpdates(locationMode.peek());
                }, () -> {
                    // Runs on disposal; remove drops only one matching entry, so another
                    // subscriber with the same mode keeps it.
                    locationMode.remove(mode);
                    if (!publisher.hasObservers() || locationMode.size() == 0) {
                        locationMode.clear();
                        stopLocationUpdates();
                    } else {
                        startLocationUpdates(locationMode.peek());
                    }
                });
    }

    @SuppressLint("MissingPermission")
    private void startLocationUpdates(Mode mode) {
        if (!U.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        // Asking for the mode already running keeps the current request.
        if (currentMode != null && (mode.equals(currentMode))) {
            return;
        }

        if (currentMode != null) {
            stopLocationUpdates();
        }

        LocationRequest mLocationRequest = new LocationRequest();

        switch (mode) {
            case REAL_TIME:
                // The intervals are 5 s for REAL_TIME, 8 s for BACKGROUND_INTENSIVE and 15 s
                // otherwise, with high accuracy only for the first two.
                mLocationRequest.setInterval(5 * 1000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;

            case BACKGROUND_INTENSIVE:
                mLocationRequest.setInterval(8 * 1000).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;

            case BACKGROUND_UPDATES:
                mLocationRequest.setInterval(15 * 1000).setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                break;

            case NORMAL:
            default:
                // NORMAL and any other value use the same settings as BACKGROUND_UPDATES.
                mLocationRequest.setInterval(15 * 1000).setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                break;
        }

        currentMode = mode;
        // currentMode is set at once, but the request and the in-progress flag take effect later
        // on the handler's thread.
        handler.post(() -> {
            fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, null);
            locationUpdatesInProgress = true;
        });
    }

    private void stopLocationUpdates() {
        // Clearing currentMode means the next startLocationUpdates call builds a new request even
        // for the same mode.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        locationUpdatesInProgress = false;
        currentMode = null;
    }
}
