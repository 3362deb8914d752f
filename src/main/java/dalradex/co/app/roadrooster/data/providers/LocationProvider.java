package dalradex.co.app.roadrooster.data.providers;

import io.reactivex.Observable;

import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.utils.Optional;

/**
 * Helper class to fetch last known position & get real time updates.
 */

public interface LocationProvider {
    /**
     * Location fix.
     */
    enum Mode {
        /**
         * SMARTER LOCATION UPDATE
         */
        REAL_TIME, /* Fastest, intense, Battery Drainer */
        /**
         * INTENSIVE
         */
        BACKGROUND_INTENSIVE, /* Frequent location updates */

        /**
         * BACKGROUND UPDATE
         */
        BACKGROUND_UPDATES, /* Infrequent updates */

        /**
         * Declaration order matters: LocationProviderImpl keeps active modes in a sorted set and
         * uses the first, so REAL_TIME wins over later modes and NORMAL ranks last.
         */
        NORMAL
    }

    /**
     * Gives the last known position.
     * @return last location. Returns empty if location is not in cache.
     */
    Observable<Optional<Location>> lastKnown();

    /**
     * Builds realtime subscription based on provided
     * @param mode {@link Mode}.
     * @return realtime location observable.
     */
    Observable<Optional<Location>> observable(Mode mode);
}
