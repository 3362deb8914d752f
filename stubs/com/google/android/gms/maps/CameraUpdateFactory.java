// Stand-in for the Google Maps CameraUpdateFactory: the camera moves the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Makes CameraUpdates.
 */
public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((camera, width, height) -> position);
    }

    /**
     * Changes only the zoom.
     */
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((camera, width, height) -> new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing));
    }

    /**
     * Centres the bounds (in Web Mercator) with no tilt or bearing, at the largest zoom at which
     * they fit the map's size less the padding (pixels) on each side.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before layout this fits the display size, where Google Maps throws IllegalStateException
        // for a zero-size map.
        return new CameraUpdate((camera, width, height) -> {
            double west = GoogleMap.x(bounds.southwest.longitude);
            double east = GoogleMap.x(bounds.northeast.longitude);
            if (east < west) {
                east += GoogleMap.TILE;
            }
            double north = GoogleMap.y(bounds.northeast.latitude);
            double south = GoogleMap.y(bounds.southwest.latitude);
            double zoom = Math.min(log2(Math.max(1, width - 2 * padding) / (east - west)),
                    log2(Math.max(1, height - 2 * padding) / (south - north)));
            return new CameraPosition(GoogleMap.latLng((west + east) / 2, (north + south) / 2), (float) zoom, 0, 0);
        });
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
