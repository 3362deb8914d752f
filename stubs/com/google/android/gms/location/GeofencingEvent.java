// Stand-in for Play services' GeofencingEvent: reads back the extras that GeofencingClient puts
// on the PendingIntent it sends.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play services' event, this one offers no triggering location.
 */
public class GeofencingEvent {

    /** Intent extras of an event: transition (int), error code (int) and triggering request ids. */
    public static final String EXTRA_TRANSITION = "com.google.android.gms.location.TRANSITION";
    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.ERROR_CODE";
    public static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.REQUEST_IDS";

    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (ids != null) {
            for (String id : ids) {
                triggeringGeofences.add(new Geofence.Builder().setRequestId(id).build());
            }
        }
    }

    /** The event carried by the intent, or null when it carries none. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSITION) && !intent.hasExtra(EXTRA_ERROR_CODE)) {
            return null;
        }
        return new GeofencingEvent(intent);
    }

    static Intent toIntent(int transition, ArrayList<String> requestIds) {
        return new Intent().putExtra(EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(EXTRA_REQUEST_IDS, requestIds);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
