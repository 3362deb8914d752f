/*
 * Tests adding a rooster through the editor's search box. Typing a query lists geocoder results,
 * and choosing one pins it with the 1600 m default. Dragging the slider to its end sets 10.1 km,
 * and saving stores an enabled rooster whose fields are read back from the repository. A second
 * test opens the editor from a geo: URI in imperial units. It checks that the perimeter dialog
 * rejects text that is not a number and turns accepted miles into whole meters.
 */
package dalradex.co.app.roadrooster.ui.editor;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditorSearchTest extends EditorHost {

    @Test
    public void addRoosterBySearch() throws Exception {
        graph().preferenceRepo().setMetric(true).blockingGet();
        MainActivity activity = editor(new Intent(Intent.ACTION_MAIN));
        click(find(activity, R.id.place));
        assertTrue(shown(find(activity, R.id.searchContainer)));
        settle(600); // the lookup of the empty query
        RecyclerView list = find(activity, R.id.suggestions);
        // An empty query lists no suggestions.
        assertEquals(0, list.getChildCount());

        // The results are set before typing, so the lookup that the query starts returns these
        // two, in this order.
        geocoder(true, address("Louvre", 48.8606, 2.3376), address("Orsay", 48.86, 2.3266));
        ((EditText) find(activity, R.id.query)).setText("Paris museum");
        // Suggestions come after the lookup finishes, so the test polls the row count.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(shown(withText(list.getChildAt(0), "Louvre")));
        assertTrue(shown(withText(list.getChildAt(1), "Orsay")));
        // The second row is Orsay, so its coordinates 48.86, 2.3266 are what the pin must show.
        click(list.getChildAt(1).findViewById(R.id.item));
        waitUntil(() -> text(activity, R.id.placeName).equals("Orsay, Paris"));
        assertFalse(shown(find(activity, R.id.searchContainer)));
        GoogleMap map = map(activity);
        assertPlace(map, 48.86, 2.3266, 1600);
        assertEquals("1.6 km", text(activity, R.id.perimeter));

        // A drag to the slider's end: the largest perimeter.
        SeekBar slider = find(activity, R.id.slider);
        // All three events share one timestamp. The press starts mid-slider and is released at the
        // right edge, which must give the maximum.
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth(), 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), 5, 0));
        idle();
        assertEquals("10.1 km", text(activity, R.id.perimeter));
        // The slider's maximum is 10100 m; it reads "10.1 km" above.
        assertPlace(map, 48.86, 2.3266, 10100);

        // Next moves from the place page to the note page, which must be shown before the note can
        // be typed.
        click(find(activity, R.id.next));
        assertTrue(shown(find(activity, R.id.note)));
        ((EditText) find(activity, R.id.note)).setText("Wake up");
        click(find(activity, R.id.save));
        // After saving, the editor gives way to the rooster's live info page.
        waitUntil(() -> shown(find(activity, R.id.active_info)));
        assertEquals("Wake up", text(activity, R.id.i_note));
        List<Rooster> stored = graph().roosterRepo().get().blockingGet();
        assertEquals(1, stored.size());
        Rooster rooster = stored.get(0);
        assertEquals(Rooster.Status.ENABLED, rooster.getStatus());
        assertEquals("Orsay, Paris", rooster.getPlaceName());
        // The stored range is the slider's 10100 m, not the 1600 m default.
        assertEquals(10100, rooster.getRange());
        assertEquals("Wake up", rooster.getNote());
        assertEquals(48.86, rooster.getLatitude(), 1e-9);
        assertEquals(2.3266, rooster.getLongitude(), 1e-9);
    }

    @Test
    public void perimeterDialogTakesNumbersInTheUserUnit() throws Exception {
        // Imperial units: the 1600 m default is 1600 / 1609.344 ≈ 0.99 mi, shown as "1.0 mi".
        graph().preferenceRepo().setMetric(false).blockingGet();
        geocoder(false, address("Louvre", 48.8606, 2.3376));
        // The geocoder answer is set before launch, so the place opened from the geo: URI gets its
        // name and perimeter.
        MainActivity activity = editor(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:48.8606,2.3376")));
        waitUntil(() -> shown(find(activity, R.id.perimeter)));
        GoogleMap map = map(activity);
        assertEquals("1.0 mi", text(activity, R.id.perimeter));

        // Empty text, letters and the comma form "1,5" must all be refused before "2" is accepted.
        for (String entry : new String[]{"", "abc", "1,5", "2"}) {
            click(find(activity, R.id.perimeter));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText input = dialog.findViewById(R.id.perimeterInput);
            assertEquals("Enter in miles", input.getHint().toString());
            input.setText(entry);
            click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            // Each refused entry sets the input's error and leaves the perimeter at 1600 m.
            if (!entry.equals("2")) {
                assertEquals("Enter a number", String.valueOf(input.getError()));
                assertEquals("1.0 mi", text(activity, R.id.perimeter));
                assertPlace(map, 48.8606, 2.3376, 1600);
            }
        }
        // 2 miles are 3218.688 m, kept as whole meters.
        assertEquals("2.0 mi", text(activity, R.id.perimeter));
        // 3218.688 would round to 3219, so the expected 3218 means the fraction is dropped, not
        // rounded.
        assertPlace(map, 48.8606, 2.3376, 3218);
    }
}
