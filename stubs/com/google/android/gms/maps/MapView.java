// Stand-in for the Google Maps MapView (whose renderer lives in the Play services app): an empty
// view that owns one GoogleMap and reports its taps and long presses to it as coordinates.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A map view; the lifecycle calls do nothing. A long press (by touch, or performLongClick(x, y))
 * reports the coordinates under that point, in view pixels, to the map's long-click listener.
 */
public class MapView extends FrameLayout {
    private GoogleMap map;
    private float touchX = Float.NaN;
    private float touchY = Float.NaN;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> map().click(pointX(), pointY()));
        setOnLongClickListener(view -> {
            map().longClick(pointX(), pointY());
            return true;
        });
    }

    /**
     * Hands the callback this view's one map on the main thread, posted.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Long press at view pixel (x, y); the touch handling calls this with the finger's point.
     */
    @Override
    public boolean performLongClick(float x, float y) {
        touchX = x;
        touchY = y;
        return super.performLongClick(x, y);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }

    /**
     * The last touched point, or the view centre when there was none.
     */
    private float pointX() {
        return Float.isNaN(touchX) ? getWidth() / 2f : touchX;
    }

    private float pointY() {
        return Float.isNaN(touchY) ? getHeight() / 2f : touchY;
    }
}
