/*
 * Opens the editor with shared text and geo: URIs and checks the resolved name, the pin and its
 * 1600 m circle. A name in the link is used directly. Coordinates alone go through the reverse
 * geocoder, whose name joins the feature and the locality. Text with no place shows the
 * resolve-error hint and a warning icon, which later turns back into the search icon with an empty
 * name.
 */
package dalradex.co.app.roadrooster.ui.editor;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditorLinkTest extends EditorHost {

    @Before
    public void metric() {
        graph().preferenceRepo().setMetric(true).blockingGet();
    }

    private static Intent send(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static Intent geo(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static void waitForName(MainActivity activity, String name) {
        waitUntil(() -> text(activity, R.id.placeName).equals(name));
    }

    @Test
    public void opensForSharedLinksAndGeoUris() throws Exception {
        // The name and the coordinates both come from the link's place path; "+" becomes a space.
        MainActivity link = editor(send("Meet me at https://www.google.com/maps/place/Eiffel+Tower/@48.8583701,2.2944813,17z"));
        waitForName(link, "Eiffel Tower");
        assertPlace(map(link), 48.8583701, 2.2944813, 1600);
        assertTrue(shown(find(link, R.id.perimeter)));

        geocoder(false, address("Louvre", 48.8606, 2.3376));
        // A geo URI with only coordinates is reverse geocoded, giving "Louvre, Paris".
        MainActivity coordinates = editor(geo("geo:48.8606,2.3376"));
        waitForName(coordinates, "Louvre, Paris");
        assertPlace(map(coordinates), 48.8606, 2.3376, 1600);

        // The label in the query names the place, and the query coordinates place the pin, not
        // 0,0.
        MainActivity query = editor(geo("geo:0,0?q=48.86,2.3266(Orsay)"));
        waitForName(query, "Orsay");
        assertPlace(map(query), 48.86, 2.3266, 1600);

        // Text with no link or coordinates cannot be resolved.
        MainActivity unknown = editor(send("see you there"));
        waitForName(unknown, app.getString(R.string.hint_search_resolve_error));
        assertEquals(R.drawable.ic_exclamation_dark, icon(unknown));
        assertTrue(map(unknown).getMarkers().isEmpty());
        assertFalse(shown(find(unknown, R.id.page_controls)));
        waitUntil(() -> icon(unknown) == R.drawable.ic_search);
        assertEquals("", text(unknown, R.id.placeName));
    }

    @Test
    public void linkWithOnlyCoordinatesIsReverseGeocoded() throws Exception {
        geocoder(false, address("Notre-Dame", 48.853, 2.3499));
        MainActivity activity = editor(send("https://maps.example.com/?ll=48.853,2.3499&z=16"));
        waitForName(activity, "Notre-Dame, Paris");
        assertPlace(map(activity), 48.853, 2.3499, 1600);

        // Coordinates that reverse geocoding finds nothing at cannot be resolved.
        geocoder(false);
        // No addresses are set this time, so the reverse lookup finds nothing.
        MainActivity nowhere = editor(send("https://maps.example.com/?ll=10.5,-30.25"));
        waitForName(nowhere, app.getString(R.string.hint_search_resolve_error));
        assertTrue(map(nowhere).getMarkers().isEmpty());
    }
}
