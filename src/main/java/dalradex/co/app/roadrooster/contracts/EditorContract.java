/*
 * Declares the place editor's view and presenter, a chainable CameraConfig, and the MapCallback
 * through which map gestures reach the presenter. The presenter can be attached with a rooster id,
 * a map location or a link, and it switches between editor and spectator display through Mode.
 * Search runs through lookup, query and resolve. The view offers matching hooks for suggestions,
 * place names and the resolver's start, completion and error.
 */
package dalradex.co.app.roadrooster.contracts;

import io.reactivex.Observable;

import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Place;

public class EditorContract {

    public interface EditorView extends BaseContract.BaseView {
        /**
         * Editor form: shows a destination with editable range and note, plus the camera setup for
         * the map.
         */
        void editor(Location destination, String name, int range, String rangeLabel, String note, CameraConfig config);

        void setNote(String note);

        void setRemaining(String remaining);

        void setPlaceName(String placeName);

        /**
         * Spectator form: takes the same values as editor, plus a remaining string for a rooster
         * that is being watched rather than edited.
         */
        void spectator(Location destination, String name, int range, String rangeLabel, String remaining, String note, CameraConfig config);

        void onStartResolver();

        void onComplete();

        void requestSearch();

        void init(boolean metric);

        void setPerimeter(int perimeter, String label);

        void suggest(Place[] places);

        void onCompleteResolver();

        void onErrorResolver();

        void updateCurrentLocation(Location location);

        void setDestination(Location location);

        void updateCamera(CameraConfig config, boolean animate);

        void setMapCallback(MapCallback callback);

        void requestTracker(String id);

        void closeSearch();

        void setSearchHint();
    }

    /**
     * The attachView overloads open the editor from a rooster id, a map location or a link.
     */
    public interface EditorPresenter extends BaseContract.BasePresenter<EditorView> {


        void attachView(EditorView view, long id);

        void attachView(final EditorView view, final Location location);

        void attachView(final EditorView view, final String link);

        void edit();

        void setMode(Mode mode);

        void save(String note);

        void onPerimeter(int perimeter);

        /**
         * Returns an Observable of matching places for a search query, so callers can subscribe to
         * the results and cancel them.
         */
        Observable<Place[]> lookup(CharSequence query);

        void query(Location location);

        void query(String placeId);

        /**
         * Works with onResolvedPlace and onResolveError, which take a resolved place or a failure.
         */
        void resolve(String link);

        void onResolveError(Throwable e);

        void onResolvedPlace(Place place);

        void onPlaceClick();

        boolean isMetric();
    }

    /**
     * Every field is a boxed type, so each one stays null until it is set; each setter returns
     * this, so a camera can be built in one chain.
     */
    public static class CameraConfig {
        public Location location;
        public Float bearing;
        public Float zoom;
        public Float tilt;
        public Integer range;

        public CameraConfig setLocation(Location location) {
            this.location = location;
            return this;
        }

        public CameraConfig setBearing(Float bearing) {
            this.bearing = bearing;
            return this;
        }

        public CameraConfig setZoom(Float zoom) {
            this.zoom = zoom;
            return this;
        }

        public CameraConfig setTilt(Float tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraConfig setRange(Integer range) {
            this.range = range;
            return this;
        }
    }

    public enum Mode {
        EDITOR,
        SPECTATOR
    }

    /**
     * The view receives this callback through setMapCallback and reports clicks, drags, long
     * presses and bound changes through it; isBeingDragged lets the caller check the drag state.
     */
    public interface MapCallback {

        void onMarkerClick();

        void onMapClick();

        void onDragStart();

        void onDragEnd();

        boolean isBeingDragged();

        void onLongPress(Location location);

        void onBoundsChange(int width, int height);
    }
}
