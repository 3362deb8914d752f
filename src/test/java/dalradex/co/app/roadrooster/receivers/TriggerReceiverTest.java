/*
 * Drives RoosterTriggerReceiver two ways: through real fence entries caused by moving fixes, and
 * through hand-built geofencing intents sent by event(). The assertions read which service starts
 * next and whether RoosterTrackingService was stopped. Errors, exit transitions, empty intents and
 * events naming only disabled roosters must start nothing.
 */
package dalradex.co.app.roadrooster.receivers;

import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.data.models.Rooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fence entries reach RoosterTriggerReceiver, which starts tracking or the alarm. */
public class TriggerReceiverTest extends AppHost {

    /**
     * Pops one entry from the stopped-service records, so each call checks a different stop.
     */
    private boolean trackingStopped() {
        Intent stopped = shadowOf(app).getNextStoppedService();
        return stopped != null && stopped.getComponent().getClassName().endsWith("RoosterTrackingService");
    }

    /** Sends the receiver a geofencing event as Play services would. */
    private void event(int transition, Integer error, String... fences) {
        // Puts the transition, the request ids and an optional error code into the extras
        // GeofencingEvent reads. idle() lets the receiver's work finish before the caller asserts.
        Intent intent = new Intent(app, RoosterTriggerReceiver.class)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new ArrayList<>(Arrays.asList(fences)));
        if (error != null) intent.putExtra(GeofencingEvent.EXTRA_ERROR_CODE, error);
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void headsUpEntryTracksAndRoosterEntryAlarms() {
        // The fix is 1000 m north of rooster 1, whose range is 500 m. That is inside the heads-up
        // fence but outside the rooster fence, so tracking starts. At 300 m the fix enters the
        // rooster fence and the alarm starts.
        fix(north(1000), 2, 10, 0);
        store(1, "Home", 48, 2, 500, Rooster.Status.ENABLED);
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("RoosterTrackingService[1]", nextService());

        fix(north(300), 2, 10, 0);
        assertEquals("RoosterAlarmService[1]", nextService());
        assertTrue(trackingStopped());
        assertNull(nextService());
    }

    @Test
    public void eventRules() {
        store(1, "Home", 48, 2, 500, Rooster.Status.ENABLED);
        store(2, "Old", 49, 2, 500, Rooster.Status.DISABLED);
        // Request ids are "rooster_N" for a rooster's own fence and "rooster.headsup_N" for its
        // heads-up fence.
        int enter = Geofence.GEOFENCE_TRANSITION_ENTER;

        // Alarm over heads-up in one event (tracking stops first); the disabled rooster is dropped.
        event(enter, null, "rooster.headsup_1", "rooster_2", "rooster_1");
        assertEquals("RoosterAlarmService[1]", nextService());
        assertTrue(trackingStopped());

        // An error, an exit or no event at all does nothing; all fired roosters disabled: no alarm.
        event(enter, 1000, "rooster_1");
        // Transition 2 is Geofence.GEOFENCE_TRANSITION_EXIT.
        event(2, null, "rooster_1");
        app.sendBroadcast(new Intent(app, RoosterTriggerReceiver.class));
        idle();
        // None of the three broadcasts above stopped tracking.
        assertNull(shadowOf(app).getNextStoppedService());
        event(enter, null, "rooster_2");
        assertNull(nextService());
    }
}
