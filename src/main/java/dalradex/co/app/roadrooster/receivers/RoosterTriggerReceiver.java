/*
 * Broadcast receiver for geofence events that acts only on enter transitions. It sorts the
 * triggering fences by request id into heads-up ids and alarm ids. Alarm ids take priority: the
 * tracking service is stopped, roosters found disabled are dropped, and the alarm service starts
 * with the rest. With only heads-up ids it starts the tracking service instead, passing the ids
 * under the same extra key.
 */
package dalradex.co.app.roadrooster.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.services.RoosterAlarmService;
import dalradex.co.app.roadrooster.services.RoosterTrackingService;
import dalradex.co.app.roadrooster.utils.U;

public class RoosterTriggerReceiver extends BroadcastReceiver {

    @Inject
    Logger logger;

    @Inject
    RoosterRepo roosterRepo;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes first because the logger is needed even on the early error returns.
        U.appComponent(context).inject(this);

        GeofencingEvent geoEvent = GeofencingEvent.fromIntent(intent);
        if (geoEvent == null) {
            logger.e("RoosterTriggerReceiver: Error - No geo fencing event found. Quiting.");
            return;
        }

        if (geoEvent.hasError()) {
            logger.e("RoosterTriggerReceiver: Error code " + geoEvent.getErrorCode());
            return;
        }

        int geofenceTransition = geoEvent.getGeofenceTransition();
        // Exit and dwell transitions end here without action.
        if (geofenceTransition != Geofence.GEOFENCE_TRANSITION_ENTER) {
            return;
        }

        ArrayList<String> headsUps = new ArrayList<>();
        ArrayList<String> alarmTriggersIDs = new ArrayList<>();

        List<Geofence> triggeringGeofences = geoEvent.getTriggeringGeofences();
        for (Geofence geofence : triggeringGeofences) {
            // Request ids are "<kind>_<roosterId>"; e.g. "headsup_12" gives kind "headsup" and id
            // "12". An id with no "_" has no parts[1] and throws.
            String[] parts = geofence.getRequestId().split("_");
            // Any kind containing "headsup" counts as a heads-up; every other kind is treated as
            // an alarm trigger.
            if (parts[0].contains("headsup")) {
                headsUps.add(parts[1]);
            } else {
                alarmTriggersIDs.add(parts[1]);
            }
        }

        // When one event has both kinds, only the alarm ids are acted on and the heads-up ids are
        // dropped.
        if (alarmTriggersIDs.size() > 0) {
            startRoosterAlarm(context, alarmTriggersIDs);
        } else if (headsUps.size() > 0) {
            startActiveTracking(context, headsUps);
        }
    }

    private void startRoosterAlarm(Context context, ArrayList<String> ids) {
        // Tracking stops before filtering, so it stops even if every id later turns out to be
        // disabled.
        context.stopService(new Intent(context, RoosterTrackingService.class));
        List<Rooster> list = roosterRepo.getByID(ids).blockingGet();
        if (list != null && list.size() > 0) {
            for (Rooster rooster : list) {
                // ids is the caller's list and is changed in place; an id is removed only when its
                // text equals String.valueOf of that rooster's id.
                if (rooster.getStatus() == Rooster.Status.DISABLED) {
                    ids.remove(String.valueOf(rooster.getId()));
                }
            }
        }

        if (ids.size() == 0) {
            return;
        }

        Intent intent = new Intent(context, RoosterAlarmService.class);
        intent.putStringArrayListExtra(RoosterAlarmService.ROOSTER_LIST, ids);
        // From Android O background starts need startForegroundService, and the started service
        // must then call startForeground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startForegroundService(intent);
        }

        logger.i("Starting alarm, requested to spawn service");
    }

    private void startActiveTracking(Context context, ArrayList<String> ids) {
        Intent intent = new Intent(context, RoosterTrackingService.class);
        // Reuses the alarm service's ROOSTER_LIST key as the extra name for the tracking service.
        intent.putStringArrayListExtra(RoosterAlarmService.ROOSTER_LIST, ids);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startForegroundService(intent);
        }
    }
}
