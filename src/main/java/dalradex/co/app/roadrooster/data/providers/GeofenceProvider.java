package dalradex.co.app.roadrooster.data.providers;

import android.app.PendingIntent;

import java.util.List;

import dalradex.co.app.roadrooster.data.models.Rooster;

/**
 * Guard system to bind roosters to device geofence.
 */

public interface GeofenceProvider {

    /**
     * Call to initialise this service.
     */
    void init();

    /**
     * Builds pending intent for the geofence service.
     */
    PendingIntent buildGeofencePendingIntent();

    /**
     * Export active roosters to geofence service and start monitoring.
     *
     * @param alarms list of roosters to be added to geofence.
     */
    void refresh(List<Rooster> alarms);

    /**
     * Loads the active roosters and invokes {@link #refresh(List)} with them.
     *
     * @param force not used by the current implementation.
     */
    void startWatchman(boolean force);

    /**
     * Stops the work started by init() and startWatchman().
     */
    void dispose();
}
