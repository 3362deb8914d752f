// Stand-in for the Google Places GeoDataClient: predictions are the addresses that one
// android.location.Geocoder gives for the query; each gets a place id that getPlaceById resolves.
package com.google.android.gms.location.places;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers place queries from the platform geocoder.
 */
public class GeoDataClient {
    private static final int MAX_RESULTS = 5;

    private final Geocoder geocoder;
    private final Map<String, Address> places = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger();

    GeoDataClient(Context context) {
        geocoder = new Geocoder(context, Locale.getDefault());
    }

    /**
     * The one Geocoder this client asks; under Robolectric a test gives it addresses through
     * ShadowGeocoder.
     */
    public Geocoder getGeocoder() {
        return geocoder;
    }

    /**
     * Geocodes the query; bounds, bounds mode and filter are ignored (the filter stays untyped, as
     * the app only passes null). A geocoder error fails the task with an IOException.
     */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds, int boundsMode, Object filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            TaskCompletionSource<AutocompletePredictionBufferResponse> source = new TaskCompletionSource<>();
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    source.trySetResult(predictions(addresses));
                }

                @Override
                public void onError(String message) {
                    source.trySetException(new IOException(message));
                }
            });
            return source.getTask();
        }
        try {
            return Tasks.forResult(predictions(geocoder.getFromLocationName(query, MAX_RESULTS)));
        } catch (IOException exception) {
            return Tasks.forException(exception);
        }
    }

    /**
     * The places of the given ids that earlier predictions handed out; unknown ids are skipped.
     */
    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        List<Place> result = new ArrayList<>();
        for (String id : placeIds) {
            Address address = places.get(id);
            if (address != null) {
                result.add(new Place(new LatLng(address.getLatitude(), address.getLongitude()),
                        AutocompletePrediction.primary(address), AutocompletePrediction.secondary(address)));
            }
        }
        return Tasks.forResult(new PlaceBufferResponse(result));
    }

    private AutocompletePredictionBufferResponse predictions(List<Address> addresses) {
        List<AutocompletePrediction> result = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                String id = "place-" + nextId.incrementAndGet();
                places.put(id, address);
                result.add(new AutocompletePrediction(id, address));
            }
        }
        return new AutocompletePredictionBufferResponse(result);
    }
}
