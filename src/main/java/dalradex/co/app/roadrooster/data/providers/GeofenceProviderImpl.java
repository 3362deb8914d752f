/*
 * Keeps device geofences in step with the active roosters. init subscribes to the repository's
 * change stream, debounced by one second, and each emission calls startWatchman, which loads the
 * active roosters on the io scheduler and passes them to refresh. refresh removes every geofence
 * registered under the shared PendingIntent and then registers a fresh set. init must be called
 * for database changes to trigger refreshes. All subscriptions live in one CompositeDisposable,
 * which dispose releases.
 */
package dalradex.co.app.roadrooster.data.providers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.di.qualifiers.ApplicationContext;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.receivers.RoosterTriggerReceiver;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.utils.DistanceUtils;
import dalradex.co.app.roadrooster.utils.U;

/**
 * Watchman implementation. Responsible for keeping the geofence registered.
 */

public class GeofenceProviderImpl implements GeofenceProvider {

    /**
     * Debounce timeframe while listening for database changes to avoid too frequent refresh.
     */
    private static final long DB_UPDATES_DEBOUNCE_TIMEFRAME = 1000;
    /**
     * Request ids embed the rooster id, e.g. rooster 7 gives "rooster_7" and "rooster.headsup_7",
     * so each rooster's two circles have distinct ids.
     */
    private static final String GEOFENCE_ID_SCHEMA = "rooster_%1$d";
    private static final String GEOFENCE_ID_SCHEMA_HEADSUP = "rooster.headsup_%1$d";

    /**
     * Cached so that removal and registration use the same PendingIntent.
     */
    private PendingIntent pendingIntent;
    private CompositeDisposable disposable;
    private Disposable watchman;
    private Context context;
    private SchedulerProvider schedulerProvider;
    private RoosterRepo roosterRepo;
    private Logger logger;
    private GeofencingClient geofencingClient;

    @Inject
    public GeofenceProviderImpl(SchedulerProvider schedulerProvider,
                                @ApplicationContext Context context,
                                RoosterRepo roosterRepo,
                                Logger logger) {
        this.disposable = new CompositeDisposable();
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.roosterRepo = roosterRepo;
        this.logger = logger;

        this.geofencingClient = LocationServices.getGeofencingClient(context);
    }

    @Override
    public void init() {
        // A burst of changes less than 1000 ms apart produces a single reload once the stream has
        // been quiet for that long.
        disposable.add(roosterRepo.watcher()
                .debounce(DB_UPDATES_DEBOUNCE_TIMEFRAME, TimeUnit.MILLISECONDS)
                .subscribeOn(schedulerProvider.io())
                .subscribe(this::startWatchman));
    }

    @Override
    public void startWatchman(boolean force) {
        // Every call adds a new subscription to the composite and takes out the one before, which
        // the newer load supersedes, so finished ones don't pile up until dispose().
        if (watchman != null) disposable.remove(watchman);
        // Load errors go to the logger instead of ending the app; refresh runs on the io thread.
        watchman = roosterRepo.getActive()
                .subscribeOn(schedulerProvider.io())
                .subscribe(this::refresh, logger::exception);
        disposable.add(watchman);
    }

    /**
     * Builds pending intent for the geofence service.
     */
    @Override
    public PendingIntent buildGeofencePendingIntent() {
        if (pendingIntent != null) {
            return pendingIntent;
        }

        Intent intent = new Intent(context, RoosterTriggerReceiver.class);
        // Created once and reused, with request code 0 and FLAG_UPDATE_CURRENT, so every call
        // returns an intent aimed at RoosterTriggerReceiver.
        pendingIntent = PendingIntent.getBroadcast(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void refresh(List<Rooster> alarms) {
        // Removal comes first, so a repeated refresh never leaves duplicate geofences, and a null
        // or empty list leaves none registered.
        geofencingClient.removeGeofences(buildGeofencePendingIntent());

        if (alarms == null || alarms.size() == 0) {
            return;
        }

        List<Geofence> geofences = new ArrayList<>();
        for (Rooster rooster : alarms) {
            // Each rooster gets an enter-only circle whose radius is its range; an expiration of
            // -1 means the geofence never expires.
            geofences.add(new Geofence.Builder()
                    .setRequestId(String.format(Locale.US, GEOFENCE_ID_SCHEMA, rooster.getId()))
                    .setCircularRegion(rooster.getLatitude(), rooster.getLongitude(), rooster.getRange())
                    .setExpirationDuration(-1)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build());

            // Roosters not yet acknowledged also get a heads-up circle whose radius comes from
            // DistanceUtils, so such a rooster contributes two geofences.
            if (rooster.getStatus() != Rooster.Status.ACKNOWLEDGED) {
                float headsup = DistanceUtils.calculateHeadsUp(rooster.getRange());
                geofences.add(new Geofence.Builder()
                        .setRequestId(String.format(Locale.US,
                                GEOFENCE_ID_SCHEMA_HEADSUP,
                                rooster.getId()))
                        .setCircularRegion(rooster.getLatitude(), rooster.getLongitude(), headsup)
                        .setExpirationDuration(-1)
                        .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                        .build());
            }
        }

        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With INITIAL_TRIGGER_ENTER, a device already inside a circle when it is registered
        // triggers at once.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        builder.addGeofences(geofences);

        // Without fine location permission nothing is added, and because the removal above has
        // already run, no geofences stay registered.
        if (U.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            geofencingClient.addGeofences(builder.build(), buildGeofencePendingIntent())
                    .addOnFailureListener(exception -> logger.exception(exception));
        }
    }


    @Override
    public void dispose() {
        // Ends the change watcher and the latest load; the composite cannot take new subscriptions
        // after this, so init is not usable again on this instance.
        disposable.dispose();
    }
}
