/*
 * Gives editor tests a way to open the editor from an intent, reach its map and set what the geo
 * provider's geocoders answer, plus builders and checks for addresses, the search icon and the
 * placed pin. Geocoder answers are set on the shadows of the provider's own fields, so they must
 * be set before the editor asks for them. Addresses built here always have the locality Paris,
 * which is why reverse-geocoded names read like "Louvre, Paris".
 */
package dalradex.co.app.roadrooster.ui.editor;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ImageView;

import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.providers.GeoProviderImpl;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The editor's map and the geocoders behind its search and its reverse geocoding. */
abstract class EditorHost extends AppHost {

    /**
     * getMapAsync hands the map to a callback, so a one-element array captures it and idle() lets
     * the callback run. The result is null if the callback did not run.
     */
    static GoogleMap map(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) find(activity, R.id.map)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** Opens the app with the intent and waits for the editor on top. */
    MainActivity editor(Intent intent) {
        MainActivity activity = launch(intent);
        // A launcher intent lands on the home page, so add is clicked to reach the editor. Shared
        // text and geo URIs open the editor directly.
        if (intent.getAction().equals(Intent.ACTION_MAIN)) click(find(activity, R.id.add));
        // The editor counts as ready once its overlay exists and is hidden.
        waitUntil(() -> find(activity, R.id.overlay) != null && !shown(find(activity, R.id.overlay)));
        return activity;
    }

    /** The addresses the search (Places) geocoder, or else the reverse geocoder, answers. */
    void geocoder(boolean search, Address... addresses) throws Exception {
        // Reads the private field of the graph's GeoProviderImpl: geoDataClient for search and
        // geocoder for reverse lookups. setFromLocation fixes the list of addresses later lookups
        // return; passing none makes them find nothing.
        Field field = GeoProviderImpl.class.getDeclaredField(search ? "geoDataClient" : "geocoder");
        field.setAccessible(true);
        Object value = field.get(graph().geoProvider());
        shadowOf(search ? ((GeoDataClient) value).getGeocoder() : (Geocoder) value).setFromLocation(Arrays.asList(addresses));
    }

    static Address address(String name, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setLocality("Paris");
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    static int icon(Activity activity) {
        return shadowOf(((ImageView) find(activity, R.id.searchIcon)).getDrawable()).getCreatedFromResId();
    }

    /** The one pin and its perimeter circle on the map. */
    static void assertPlace(GoogleMap map, double lat, double lng, double radius) {
        // Exactly one marker and one circle must exist, and the circle must be centred on the pin.
        // The radius is compared with delta 0, so it must be exact.
        assertEquals(1, map.getMarkers().size());
        assertEquals(1, map.getCircles().size());
        LatLng pin = map.getMarkers().get(0).getPosition();
        assertEquals(lat, pin.latitude, 1e-6);
        assertEquals(lng, pin.longitude, 1e-6);
        assertEquals(pin, map.getCircles().get(0).getCenter());
        assertEquals(radius, map.getCircles().get(0).getRadius(), 0);
    }
}
