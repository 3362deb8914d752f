package dalradex.co.app.roadrooster.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.data.models.Rooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tracking service follows the device inside the heads-up fence. */
public class TrackingServiceTest extends AppHost {

    @Before
    public void noFences() {
        // Only the service's own starts are looked at, so the geofences stay unregistered.
        graph().geofenceProvider().dispose();
        store(1, "Home", 48, 2, 500, Rooster.Status.ENABLED);
        graph().preferenceRepo().setMetric(true).blockingGet();
    }

    private RoosterTrackingService start(String... ids) {
        Intent intent = new Intent(app, RoosterTrackingService.class);
        if (ids.length > 0) {
            intent.putStringArrayListExtra(RoosterTrackingService.ROOSTER_LIST, new ArrayList<>(Arrays.asList(ids)));
        }
        return Robolectric.buildService(RoosterTrackingService.class, intent).create().startCommand(0, 1).get();
    }

    private String notificationText() {
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(290);
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Starts tracking rooster 1 and waits until a fix 800 m away shows in the notification. */
    private RoosterTrackingService tracking() {
        RoosterTrackingService service = start("1");
        waitUntil(() -> {
            fix(north(800), 2, 10, 0);
            return notificationText().equals("800 m to go");
        });
        return service;
    }

    @Test
    public void accurateFixesInRangeStartTheAlarm() {
        RoosterTrackingService service = tracking();
        fix(north(300), 2, 10, 0);
        settle(4200);
        assertNull(nextService());
        fix(north(300), 2, 10, 0);
        assertEquals("RoosterAlarmService[1]", nextService());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void rules() {
        RoosterTrackingService service = tracking();
        // After 4.2 s in range: an inaccurate fix never triggers, one outside the range restarts
        // the timer.
        fix(north(300), 2, 10, 0);
        settle(4200);
        fix(north(300), 2, 50, 0);
        fix(north(600), 2, 10, 0);
        fix(north(300), 2, 10, 0);
        assertNull(nextService());

        // Moves away by more than 50 m: six in a row count, a steady fix breaks the row, and the
        // 7th in a row is a false trigger.
        for (int i = 1; i <= 14; i++) {
            fix(north(800 + 100 * (i > 7 ? i - 1 : Math.min(i, 6))), 2, 10, 0);
            assertEquals(i == 14, shadowOf(service).isStoppedBySelf());
        }
        assertNull(nextService());

        // Started without roosters, or only with disabled ones, it stops.
        assertTrue(shadowOf(start()).isStoppedBySelf());
        store(2, "Old", 49, 2, 500, Rooster.Status.DISABLED);
        RoosterTrackingService disabled = start("2");
        waitUntil(() -> shadowOf(disabled).isStoppedBySelf());
    }
}
