package dalradex.co.app.roadrooster.receivers;

import android.content.Intent;

import com.google.android.gms.location.LocationServices;

import org.junit.Test;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.data.models.Rooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app keeps the geofences of its active roosters registered. */
public class GeofenceTest extends AppHost {

    private void awaitService() {
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
    }

    @Test
    public void fencesFollowRoostersAndBoot() {
        // Stored while the device stands on it: the new fences fire at once; rooster and heads-up
        // fence enter together and the alarm wins.
        fix(48, 2, 10, 0);
        store(1, "Home", 48, 2, 500, Rooster.Status.ENABLED);
        awaitService();
        assertEquals("RoosterAlarmService[1]", nextService());
        assertNull(nextService());

        // A change re-registers: the added rooster fires, the disabled one is gone.
        fix(49, 2, 10, 0);
        graph().roosterRepo().disableByID(1).blockingGet();
        store(2, "Work", 49, 2, 500, Rooster.Status.ENABLED);
        awaitService();
        assertEquals("RoosterAlarmService[2]", nextService());
        fix(48, 2, 10, 0);
        assertNull(nextService());

        // A reboot drops the fences until BootupTask registers them again.
        LocationServices.getGeofencingClient(app).removeGeofences(graph().geofenceProvider().buildGeofencePendingIntent());
        fix(49, 2, 10, 0);
        assertNull(nextService());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals("RoosterAlarmService[2]", nextService());
    }

    @Test
    public void headsUpFenceRadiusAndKinds() {
        // The device stands 2400 m from 3 (heads-up range + 2000 = 2500), 1000 m from the
        // acknowledged 4 (rooster fence only), 5900 m from 5 (heads-up 2 * 3000), 2600 m from 6
        // and on the disabled 7 (no fences).
        fix(48, 2, 10, 0);
        store(3, "A", north(2400), 2, 500, Rooster.Status.ENABLED);
        store(4, "B", north(-1000), 2, 500, Rooster.Status.ACKNOWLEDGED);
        store(5, "C", north(5900), 2, 3000, Rooster.Status.ENABLED);
        store(6, "D", north(-2600), 2, 500, Rooster.Status.ENABLED);
        store(7, "E", 48, 2, 500, Rooster.Status.DISABLED);
        awaitService();
        assertEquals("RoosterTrackingService[3, 5]", nextService());
        assertNull(nextService());

        // Entering the acknowledged rooster's own fence (and 6's heads-up fence) alarms for it.
        fix(north(-1000), 2, 10, 0);
        assertEquals("RoosterAlarmService[4]", nextService());
    }
}
