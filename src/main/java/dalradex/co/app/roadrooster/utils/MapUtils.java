package dalradex.co.app.roadrooster.utils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.internal.util.Pair;

import dalradex.co.app.roadrooster.contracts.EditorContract;
import dalradex.co.app.roadrooster.data.models.Location;

/**
 * Conversions between the app's locations and the map's, and camera framing in Web Mercator
 * (256-pixel tiles at zoom 0).
 */
public class MapUtils {

    /**
     * Metres in one degree of latitude, and in one degree of longitude at the equator.
     */
    private static final double METERS_PER_DEGREE = 111320d;
    private static final double TILE_SIZE = 256d;
    /**
     * Width in pixels that zoom(range) fits the perimeter's diameter into, with a fifth to spare.
     */
    private static final double PERIMETER_VIEW_PIXELS = 400d;
    /**
     * Used before the map reports its size, and when all points coincide.
     */
    private static final int DEFAULT_VIEW_PIXELS = 400;
    private static final int DEFAULT_ZOOM = 15;
    private static final int MAX_ZOOM = 20;

    public static LatLng latLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static Location location(LatLng latLng) {
        return new Location().setLatitude(latLng.latitude).setLongitude(latLng.longitude);
    }

    /**
     * The square of latitude and longitude that holds the circle of range metres around centre.
     */
    public static LatLngBounds bounds(Location centre, int range) {
        double dLat = range / METERS_PER_DEGREE;
        // A degree of longitude shrinks with cos(latitude). At 60° it is about 55.7 km, so dLng is
        // twice dLat.
        double dLng = range / (METERS_PER_DEGREE * Math.cos(Math.toRadians(centre.getLatitude())));
        return new LatLngBounds(new LatLng(centre.getLatitude() - dLat, centre.getLongitude() - dLng),
                new LatLng(centre.getLatitude() + dLat, centre.getLongitude() + dLng));
    }

    /**
     * Frames the perimeter when a range is set; otherwise moves to the target with the given
     * zoom, tilt and bearing, or only zooms when there is no target.
     */
    public static CameraUpdate cameraUpdate(EditorContract.CameraConfig config) {
        // A set range overrides any zoom. A null zoom, tilt or bearing counts as 0.
        float zoom = config.range != null ? zoom(config.range) : orZero(config.zoom);
        if (config.location == null) {
            // zoomTo keeps the camera's current target, tilt and bearing.
            return CameraUpdateFactory.zoomTo(zoom);
        }
        return CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng(config.location),
                zoom, orZero(config.tilt), orZero(config.bearing)));
    }

    /**
     * A zoom level at which the perimeter's diameter fills most of a phone-wide map.
     */
    public static int zoom(int range) {
        // The diameter (2 x range) takes 400 / 1.2, about 333 px. A range below 1 counts as 1.
        // Example: range 500 gives 3 m per pixel.
        double metersPerPixel = 2.4 * Math.max(range, 1) / PERIMETER_VIEW_PIXELS;
        // Each zoom step halves the metres per pixel, starting from about 156543 at zoom 0. For
        // range 500: log2(156543 / 3) is about 15.67, which floors to 15. Flooring keeps the
        // perimeter inside the view, and the result is clamped to 2..20.
        return clamp(Math.floor(log2(2 * Math.PI * 6378137d / TILE_SIZE / metersPerPixel)));
    }

    /**
     * The zoom that fits all points in width x height pixels, and their centre.
     */
    public static Pair<Integer, Location> zoom(Location[] points, int width, int height) {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        double lat = 0, lng = 0;
        for (Location point : points) {
            // Web Mercator coordinates at zoom 0: 0..256 on each axis, with y growing southward.
            double x = (point.getLongitude() + 180d) / 360d * TILE_SIZE;
            double sin = Math.sin(Math.toRadians(point.getLatitude()));
            double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE_SIZE;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
            // The centre returned is the mean of the latitudes and longitudes, not the middle of
            // the box. An empty array gives zoom 15 at 0, 0.
            lat += point.getLatitude() / points.length;
            lng += point.getLongitude() / points.length;
        }
        int w = width > 0 ? width : DEFAULT_VIEW_PIXELS;
        int h = height > 0 ? height : DEFAULT_VIEW_PIXELS;
        // The scale that fits the tighter axis. An axis with no span does not constrain it.
        // Example: an x span of 0.01 in a 400 px width gives 40000, log2 about 15.3, so zoom 15.
        double fit = Math.min(maxX > minX ? w / (maxX - minX) : Double.MAX_VALUE,
                maxY > minY ? h / (maxY - minY) : Double.MAX_VALUE);
        // A single point, or points that all coincide, span nothing, so the default zoom is used.
        int zoom = fit == Double.MAX_VALUE ? DEFAULT_ZOOM : clamp(Math.floor(log2(fit)));
        return new Pair<>(zoom, new Location().setLatitude(lat).setLongitude(lng));
    }

    private static int clamp(double zoom) {
        // The cast truncates after clamping. Callers pass values that are already floored.
        return (int) Math.max(2, Math.min(MAX_ZOOM, zoom));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float orZero(Float value) {
        return value == null ? 0f : value;
    }
}
