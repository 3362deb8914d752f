package dalradex.co.app.roadrooster.data.providers;

import io.reactivex.Observable;

import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Place;
import dalradex.co.app.roadrooster.utils.Optional;

/**
 * Service responsible for building the location information (primarily place).
 */

public interface GeoProvider {

    /**
     * Fetch detailed information for the provided placeId.
     *
     * @param placeId unique place identifier.
     * @return detailed place information or empty. This method never errors.
     */
    Observable<Optional<Place>> get(String placeId);

    /**
     * Get possible lookalikes for the provided query.
     *
     * @param query query in the form of complete or partial address. eg: New Ca.
     * @return list of places that could match the provided query. Returns empty array on failure.
     */
    Observable<Place[]> resolve(String query);

    /**
     * Builds location (place) information using the provided latitude and longitude.
     *
     * @param location containing latitude and longitude.
     * @return place information if present.
     */
    Observable<Optional<Place>> resolve(Location location);
}
