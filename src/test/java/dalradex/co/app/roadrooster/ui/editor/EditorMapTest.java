/*
 * Robolectric tests of picking a place on the editor's map. A long press pins the spot under the
 * finger, and a geocoder answer then names the place and draws its perimeter. A failed lookup
 * removes the pin, the circle and any perimeter chosen for the old place. Metric units are stored
 * before each test. Each test long-presses the MapView and then waits for the place-name text,
 * because the name arrives later.
 */
package dalradex.co.app.roadrooster.ui.editor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorMapTest extends EditorHost {

    @Before
    public void metric() {
        graph().preferenceRepo().setMetric(true).blockingGet();
    }

    @Test
    public void longPressPicksThePlaceUnderTheFinger() throws Exception {
        // Gives a location fix at the same coordinates the geocoder will return, so pressing the
        // view's centre should hit exactly that point.
        fix(48.857, 2.341, 5, 0);
        MainActivity activity = editor(new Intent(Intent.ACTION_MAIN));
        GoogleMap map = map(activity);
        // Half a second of main-looper time lets the map settle before the press; otherwise the
        // centre of the view need not match 48.857, 2.341.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        geocoder(false, address("Pont Neuf", 48.857, 2.341));

        MapView view = find(activity, R.id.map);
        view.performLongClick(view.getWidth() / 2f, view.getHeight() / 2f);
        LatLng pin = map.getMarkers().get(0).getPosition();
        assertEquals(48.857, pin.latitude, 1e-6);
        assertEquals(2.341, pin.longitude, 1e-6);
        // The name is resolved asynchronously, so the place-name text is polled instead of checked
        // at once.
        waitUntil(() -> text(activity, R.id.placeName).equals("Pont Neuf, Paris"));
        // 1600 m is the perimeter a newly picked place gets; in metric units it reads "1.6 km".
        assertPlace(map, 48.857, 2.341, 1600);
        assertTrue(shown(find(activity, R.id.perimeter)));
    }

    @Test
    public void failedResolutionDropsThePickedPlace() throws Exception {
        MainActivity activity = editor(new Intent(Intent.ACTION_MAIN));
        GoogleMap map = map(activity);
        MapView view = find(activity, R.id.map);
        geocoder(false, address("Pont Neuf", 48.857, 2.341));
        // The map is not settled here, so only the name and the later perimeter are checked, not
        // the pin's coordinates.
        view.performLongClick(10, 10);
        waitUntil(() -> text(activity, R.id.placeName).equals("Pont Neuf, Paris"));
        click(find(activity, R.id.perimeter));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.perimeterInput)).setText("500");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertPlace(map, 48.857, 2.341, 500);

        // With no address returned the lookup fails, which should show the error hint and undo the
        // pick.
        geocoder(false);
        view.performLongClick(20, 20);
        waitUntil(() -> text(activity, R.id.placeName).equals(app.getString(R.string.hint_search_resolve_error)));
        assertTrue(map.getMarkers().isEmpty());
        assertTrue(map.getCircles().isEmpty());
        assertFalse(shown(find(activity, R.id.page_controls)));
        // After the failed pick the map must accept scroll gestures again.
        assertTrue(map.getUiSettings().isScrollGesturesEnabled());

        // The next place starts over: the 500 m picked before are gone with the old place.
        geocoder(false, address("Louvre", 48.8606, 2.3376));
        view.performLongClick(30, 30);
        waitUntil(() -> text(activity, R.id.placeName).equals("Louvre, Paris"));
        assertPlace(map, 48.8606, 2.3376, 1600);
        assertEquals("1.6 km", text(activity, R.id.perimeter));
    }
}
