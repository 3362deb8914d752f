package dalradex.co.app.roadrooster.utils;

/**
 * Distance helpers on plain coordinates.
 */
public class LocationUtils {

    /**
     * Writes the distance in metres to results[0] and, when there is room, the initial and final
     * bearings to results[1] and results[2], as android.location.Location.distanceBetween does.
     */
    public static void distanceBetween(double startLatitude, double startLongitude,
                                       double endLatitude, double endLongitude, float[] results) {
        // Passed through unchanged. The platform method throws if results is null or empty.
        android.location.Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
    }
}
