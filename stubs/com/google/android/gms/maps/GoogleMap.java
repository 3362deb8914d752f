// Stand-in for the Google Maps map object: keeps the camera, markers and circles of one MapView
// and turns its clicks and long presses into coordinates; nothing is drawn.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView. Screen and camera use Web Mercator with 256-pixel tiles at zoom 0, the
 * camera target sitting at the view centre (map padding is not taken into account).
 */
public class GoogleMap {
    static final double TILE = 256;
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private OnMapLongClickListener longClickListener;
    private OnMapClickListener clickListener;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraIdleListener idleListener;
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    /**
     * Never called by the stand-in: taps do not hit-test markers.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Kept but never asked: the stand-in draws no info windows.
     */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Accepted and ignored: the camera maths use the whole view.
     */
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * A marker with no position is added here; Google Maps throws IllegalArgumentException for it.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, circles);
    }

    /**
     * The markers on the map now (live list; for tests).
     */
    public List<Marker> getMarkers() {
        return markers;
    }

    /**
     * The circles on the map now (live list; for tests).
     */
    public List<Circle> getCircles() {
        return circles;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Applies the update at once (zoom clamped to 2..21), reporting a developer move start and
     * then idle to the listeners.
     */
    public void moveCamera(CameraUpdate update) {
        if (moveStartedListener != null) {
            moveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        CameraPosition next = update.move.apply(camera, width(), height());
        camera = new CameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        if (idleListener != null) {
            idleListener.onCameraIdle();
        }
    }

    /**
     * Same as moveCamera: there is no animation.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void click(float x, float y) {
        if (clickListener != null) {
            clickListener.onMapClick(fromScreen(x, y));
        }
    }

    void longClick(float x, float y) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    /**
     * The coordinates under view pixel (x, y): the offset from the view centre, turned by the
     * bearing, scaled by the zoom and added to the target (tilt ignored).
     */
    LatLng fromScreen(float x, float y) {
        double scale = Math.pow(2, camera.zoom);
        double bearing = Math.toRadians(camera.bearing);
        double dx = x - width() / 2.0;
        double dy = y - height() / 2.0;
        return latLng(x(camera.target.longitude) + (dx * Math.cos(bearing) - dy * Math.sin(bearing)) / scale,
                y(camera.target.latitude) + (dx * Math.sin(bearing) + dy * Math.cos(bearing)) / scale);
    }

    /**
     * The view width in pixels, or the display's while the view has no size.
     */
    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Web Mercator x of a longitude at zoom 0 (0..256).
     */
    static double x(double longitude) {
        return (longitude + 180) / 360 * TILE;
    }

    /**
     * Web Mercator y of a latitude at zoom 0 (0 at the north edge, 256 at the south).
     */
    static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * TILE;
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / TILE)))), x / TILE * 360 - 180);
    }
}
