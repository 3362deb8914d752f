/*
 * Turns a place id, partial address text or a latitude/longitude pair into the app's Place model,
 * using the Google Places GeoDataClient for ids and text and the Android Geocoder for coordinates.
 * Each public method wraps a blocking lookup in Observable.fromCallable, so nothing runs until
 * subscription, and the work happens on whatever scheduler the caller subscribes on. Tasks.await
 * throws if called on the main thread, so callers must subscribe off it. get and resolve(String)
 * turn ExecutionException and InterruptedException into empty results, while resolve(Location)
 * lets geocoder errors reach the subscriber. place() is the shared formatter that turns a geocoder
 * Address into a named Place.
 */
package dalradex.co.app.roadrooster.data.providers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Place;
import dalradex.co.app.roadrooster.utils.Optional;

/**
 * {@link GeoProvider} implementation using google places.
 */

public class GeoProviderImpl implements GeoProvider {

    private Geocoder geocoder;
    private GeoDataClient geoDataClient;

    public GeoProviderImpl(Context context) {
        this.geocoder = new Geocoder(context, Locale.getDefault());
        this.geoDataClient = Places.getGeoDataClient(context);
    }

    /**
     * Builds the display name from the feature name plus each non-empty part, e.g. feature "12",
     * thoroughfare "Main St", locality "Springfield", postal code "12345" gives "12 Main St,
     * Springfield 12345". Without a feature name it joins the address lines with ", ". If neither
     * source has text the result is empty, so no Place is ever built without a name.
     */
    private Optional<Place> place(Address address) {
        String placeName = null;

        if (!TextUtils.isEmpty(address.getFeatureName())) {
            placeName = address.getFeatureName()
                    + (TextUtils.isEmpty(address.getThoroughfare()) ? "" : " " + address.getThoroughfare())
                    + (TextUtils.isEmpty(address.getSubLocality()) ? "" : ", " + address.getSubLocality())
                    + (TextUtils.isEmpty(address.getLocality()) ? "" : ", " + address.getLocality())
                    + (TextUtils.isEmpty(address.getAdminArea()) ? "" : ", " + address.getAdminArea())
                    + (TextUtils.isEmpty(address.getCountryName()) ? "" : ", " + address.getCountryName())
                    + (TextUtils.isEmpty(address.getPostalCode()) ? "" : " " + address.getPostalCode());
        } else if (!TextUtils.isEmpty(address.getAddressLine(0))) {
            StringBuilder builder = new StringBuilder(address.getAddressLine(0));
            // getMaxAddressLineIndex() is the last line in use, so it is included; with a maximum
            // index of 0 only line 0 is used.
            for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) {
                builder.append(", ");
                builder.append(address.getAddressLine(i));
            }

            placeName = builder.toString();
        }

        // Coordinates always come from the Address itself, whichever source supplied the name.
        return placeName == null ? Optional.empty() : Optional.of(new Place()
                .setLocation(new Location()
                        .setLatitude(address.getLatitude())
                        .setLongitude(address.getLongitude()))
                .setName(placeName));
    }

    @Override
    public Observable<Optional<Place>> get(String placeId) {

        return Observable.fromCallable(() -> {
            PlaceBufferResponse buffer = null;
            try {
                // Blocks the calling thread until the Places task finishes; a failed task surfaces
                // as ExecutionException and is caught below.
                buffer = Tasks.await(geoDataClient.getPlaceById(placeId));

                // An id with no match yields empty rather than an error.
                if (buffer.getCount() == 0) {
                    return Optional.empty();
                }

                @SuppressWarnings("ConstantConditions")
                com.google.android.gms.location.places.Place place = buffer.get(0);

                LatLng latLng = place.getLatLng();

                String placeName = place.getName().toString();
                // Short names (under 40 characters) get the address appended, e.g. "Central Park"
                // becomes "Central Park, <address>"; names of 40 or more characters stay as they
                // are. The block address is set separately either way.
                if (placeName.length() < 40 && place.getAddress() != null) {
                    placeName = placeName.concat(", ").concat(place.getAddress().toString());
                }

                return Optional.of(new Place()
                        .setIdentifier(placeId)
                        .setName(placeName)
                        .setLocation(new Location()
                                .setLatitude(latLng.latitude)
                                .setLongitude(latLng.longitude)
                        )
                        .setBlockAddress(place.getAddress() != null ? place.getAddress().toString() : null));
            } catch (ExecutionException | InterruptedException exception) {
                // Keeps the interface's promise that get never errors: lookup failures and
                // interrupts become empty.
                return Optional.empty();
            } finally {
                // The place buffer holds native resources; it is released once the place is copied.
                if (buffer != null) buffer.release();
            }
        });
    }

    @Override
    public Observable<Place[]> resolve(String query) {
        return Observable.fromCallable(() -> {
            try {
                // The query is sent with no bounds and no filter, so predictions are not limited
                // to a region or place type.
                AutocompletePredictionBufferResponse result
                        = Tasks.await(geoDataClient.getAutocompletePredictions(query,
                        null,
                        1,
                        null));

                // The array is sized to the prediction count, so a query with no matches yields an
                // empty array rather than null.
                Place[] places = new Place[result.getCount()];
                for (int i = 0; i < places.length; i++) {
                    AutocompletePrediction prediction = result.get(i);

                    places[i] = new Place()
                            .setIdentifier(prediction.getPlaceId())
                            .setName(prediction.getPrimaryText(null).toString())
                            .setBlockAddress(prediction.getSecondaryText(null).toString());
                }

                // The buffer is released once each prediction's id and texts have been copied into
                // Place objects.
                result.release();
                return places;
            } catch (ExecutionException | InterruptedException exception) {
                // On failure an empty array is returned, matching the interface contract.
                return new Place[0];
            }
        });
    }

    @Override
    public Observable<Optional<Place>> resolve(Location location) {
        // Asks the geocoder for one result and takes the first; no result gives empty, and an
        // IOException surfaces as an error on the observable.
        return Observable.fromCallable(() -> {
            // Asks for at most one address; a null or empty list becomes an empty Optional on the
            // next line.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? Optional.<Place>empty() : place(addresses.get(0));
        });
    }
}
