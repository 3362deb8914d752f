package dalradex.co.app.roadrooster.ui.editor;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.services.RoosterTrackingService;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpectatorTest extends EditorHost {

    @Test
    public void spectatorFollowsFixesStartsTrackerOnceAndToggleReturnsToEditor() {
        // Only the editor's own location updates are looked at, so the geofences stay unregistered.
        graph().geofenceProvider().dispose();
        // Acknowledged: no heads-up fence, so only the spectator can start the tracking service.
        store(1, "Gare", 48.0, 2.0, 500, Rooster.Status.ACKNOWLEDGED);
        // Opening by rooster id shows the spectator view of that rooster.
        MainActivity activity = launch(new Intent(MainActivity.ACTION_ROOSTER_BY_ID)
                .putExtra(MainActivity.EXTRA_ROOSTER_ID, 1L));
        waitUntil(() -> shown(find(activity, R.id.active_info)));
        GoogleMap map = map(activity);
        settle(3100);

        // Remaining distance is to the rooster's centre: 0.03° of latitude is about 3.34 km, or
        // 2.1 mi.
        fix(48.03, 2.0, 5, 0);
        waitUntil(() -> text(activity, R.id.i_remaining).equals("2.1 mi"));
        CameraPosition camera = map.getCameraPosition();
        // The camera aims between rooster and user, tilted 60°.
        assertTrue(camera.target.latitude > 48.0 && camera.target.latitude < 48.03);
        assertEquals(60f, camera.tilt, 0);
        // 3.34 km is beyond the 2.5 km heads-up distance, so no service starts yet.
        assertNull(shadowOf(app).getNextStartedService());

        // Inside the heads-up distance (2.5 km for a 500 m rooster).
        fix(48.015, 2.0, 5, 0);
        // 0.015° is about 1.67 km, or 1.0 mi, inside the heads-up distance.
        waitUntil(() -> text(activity, R.id.i_remaining).equals("1.0 mi"));
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(RoosterTrackingService.class.getName(), tracking.getComponent().getClassName());
        // Rooster ids travel as strings.
        assertEquals(Collections.singletonList("1"), tracking.getStringArrayListExtra("roosters"));
        // A further fix inside the distance does not start the service again.
        fix(48.012, 2.0, 5, 0);
        waitUntil(() -> text(activity, R.id.i_remaining).equals("0.8 mi"));
        assertNull(shadowOf(app).getNextStartedService());

        AtomicInteger changes = new AtomicInteger();
        // Counts every repository change from here on.
        graph().roosterRepo().watcher().subscribe(b -> changes.incrementAndGet());
        int firstEdit = edit(activity, changes);
        assertFalse(shown(find(activity, R.id.active_info)));
        // Editing from the spectator turns the rooster off.
        assertEquals(Rooster.Status.DISABLED, graph().roosterRepo().getByID(1).blockingGet().get().getStatus());

        // Saved and edited again: the live fixes stop, and the edit is stored as often as before.
        click(find(activity, R.id.next));
        click(find(activity, R.id.save));
        waitUntil(() -> shown(find(activity, R.id.active_info)));
        settle(3100);
        assertEquals(firstEdit, edit(activity, changes));
        // No location listener remains once the spectator is left.
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());

        // Back leads home, and home stays.
        activity.onBackPressed();
        settle(300);
        assertNull(find(activity, R.id.active_info));
        assertTrue(shown(find(activity, R.id.add)));
    }

    /** Turns the rooster off from the spectator; gives how many repository changes followed. */
    private static int edit(MainActivity activity, AtomicInteger changes) {
        // Reset first, so only the changes of this edit are counted.
        changes.set(0);
        click(find(activity, R.id.i_enabled));
        waitUntil(() -> shown(find(activity, R.id.page_controls)));
        // Lets trailing writes land before the count is read.
        settle(300);
        return changes.get();
    }
}
