package dalradex.co.app.roadrooster.ui.editor;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Test;

import java.util.Collections;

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
        // Acknowledged: no heads-up fence, so only the spectator can start the tracking service.
        store(1, "Gare", 48.0, 2.0, 500, Rooster.Status.ACKNOWLEDGED);
        MainActivity activity = launch(new Intent(MainActivity.ACTION_ROOSTER_BY_ID)
                .putExtra(MainActivity.EXTRA_ROOSTER_ID, 1L));
        waitUntil(() -> shown(find(activity, R.id.active_info)));
        GoogleMap map = map(activity);
        settle(3100);

        fix(48.03, 2.0, 5, 0);
        waitUntil(() -> text(activity, R.id.i_remaining).equals("2.1 mi"));
        CameraPosition camera = map.getCameraPosition();
        assertTrue(camera.target.latitude > 48.0 && camera.target.latitude < 48.03);
        assertEquals(60f, camera.tilt, 0);
        assertNull(shadowOf(app).getNextStartedService());

        // Inside the heads-up distance (2.5 km for a 500 m rooster).
        fix(48.015, 2.0, 5, 0);
        waitUntil(() -> text(activity, R.id.i_remaining).equals("1.0 mi"));
        Intent tracking = shadowOf(app).getNextStartedService();
        assertEquals(RoosterTrackingService.class.getName(), tracking.getComponent().getClassName());
        assertEquals(Collections.singletonList("1"), tracking.getStringArrayListExtra("roosters"));
        fix(48.012, 2.0, 5, 0);
        waitUntil(() -> text(activity, R.id.i_remaining).equals("0.8 mi"));
        assertNull(shadowOf(app).getNextStartedService());

        click(find(activity, R.id.i_enabled));
        waitUntil(() -> shown(find(activity, R.id.page_controls)));
        assertFalse(shown(find(activity, R.id.active_info)));
        assertEquals(Rooster.Status.DISABLED, graph().roosterRepo().getByID(1).blockingGet().get().getStatus());
    }
}
