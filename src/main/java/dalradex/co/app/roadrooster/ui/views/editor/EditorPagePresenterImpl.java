/*
 * Presenter for a screen that creates or edits a rooster, which is a saved destination with a
 * range around it. It can also follow the rooster as a spectator. A place comes from one of four
 * sources: a map long press, a place ID, a shared link, or typed search text. Each source ends in
 * onResolvedPlace or onResolveError, which write into the shared rooster field. setMode switches
 * between EDITOR and SPECTATOR. In SPECTATOR it subscribes to live location, a last known fix and
 * repository changes, all read against the same rooster, isMetric and map size. An attachView
 * overload must run first, because every other method calls view() and relies on isMetric having
 * been loaded.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.realm.internal.util.Pair;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import dalradex.co.app.roadrooster.contracts.EditorContract;
import dalradex.co.app.roadrooster.contracts.EditorContract.MapCallback;
import dalradex.co.app.roadrooster.contracts.EditorContract.Mode;
import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Place;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.providers.GeoProvider;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.net.api.ResolverAPI;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.views.BasePresenterImpl;
import dalradex.co.app.roadrooster.utils.GenericCallBack;
import dalradex.co.app.roadrooster.utils.LocationUtils;
import dalradex.co.app.roadrooster.utils.MapUtils;
import dalradex.co.app.roadrooster.utils.Optional;

import static dalradex.co.app.roadrooster.utils.DistanceUtils.calculateHeadsUp;
import static dalradex.co.app.roadrooster.utils.DistanceUtils.metric;
import static dalradex.co.app.roadrooster.utils.DistanceUtils.miles;
import static dalradex.co.app.roadrooster.utils.MapUtils.zoom;

public class EditorPagePresenterImpl extends BasePresenterImpl<EditorContract.EditorView>
        implements EditorContract.EditorPresenter {

    private RoosterRepo roosterRepo;
    private PreferenceRepo preferenceRepo;

    /**
     * The rooster being edited or followed; it is replaced on load, on a repository change, on
     * edit() and on any resolve error.
     */
    private Rooster rooster;
    private boolean isMetric;
    /**
     * Chooses the EDITOR layout: true starts a blank form at the last known fix, false fills the
     * form from the stored rooster's fields.
     */
    private boolean isNew;

    /**
     * Read by the map callback, the live location subscriber and the repository watcher to drop
     * events that do not fit the current mode.
     */
    private Mode mode;

    private LocationProvider locationProvider;
    /**
     * Handle of the live SPECTATOR location stream, so that it alone can be stopped on switching
     * to EDITOR.
     */
    private Disposable locationDisposable;
    /**
     * Handle of the repository watcher; it is replaced on each switch to SPECTATOR but is not
     * stopped on switching to EDITOR.
     */
    private Disposable watcherDisposable;
    private GeoProvider geoProvider;

    private ResolverAPI resolverAPI;

    public EditorPagePresenterImpl(SchedulerProvider schedulerProvider, RoosterRepo roosterRepo, PreferenceRepo preferenceRepo, LocationProvider locationProvider, GeoProvider geoProvider, ResolverAPI resolverAPI, Logger logger) {
        super(schedulerProvider);
        this.roosterRepo = roosterRepo;
        this.preferenceRepo = preferenceRepo;
        this.locationProvider = locationProvider;
        this.geoProvider = geoProvider;
        this.resolverAPI = resolverAPI;
        this.logger = logger;
    }

    private Logger logger;

    /**
     * Map listener handed to the view on every attach. It tracks the drag state, turns long
     * presses into destinations, and records the map size used by getSpectatorCamera.
     */
    private MapCallback mapCallback = new MapCallback() {
        boolean isBeingDragged;

        @Override
        public boolean isBeingDragged() {
            return isBeingDragged;
        }

        @Override
        public void onDragStart() {
            isBeingDragged = true;
        }

        @Override
        public void onDragEnd() {
            isBeingDragged = false;
        }

        @Override
        public void onLongPress(Location location) {
            // Long presses only set a destination while editing; in SPECTATOR they are ignored.
            if (mode != Mode.EDITOR)
                return;

            view().setDestination(location);
            // The marker is placed at once, and then the point is reverse-geocoded into a place
            // name.
            query(location);
        }

        @Override
        public void onMapClick() {
        }

        @Override
        public void onMarkerClick() {

        }

        @Override
        public void onBoundsChange(int width, int height) {
            // Stored for the zoom fit in getSpectatorCamera; until the view reports bounds, both
            // stay 0.
            mapWidth = width;
            mapHeight = height;
        }
    };

    private int mapWidth;
    private int mapHeight;

    /**
     * Starts a new rooster: it loads the unit preference, initialises the view in those units,
     * then enters EDITOR with the blank form.
     */
    @Override
    public void attachView(EditorContract.EditorView view) {
        super.attachView(view);
        isNew = true;
        rooster = new Rooster();
        view().setMapCallback(mapCallback);
        disposable().add(preferenceRepo.isMetric().compose(applySingleSchedulers()).subscribe(isMetric -> {
            this.isMetric = isMetric;
            view().init(this.isMetric);
            setMode(Mode.EDITOR);
        }, throwable -> logger.exception(throwable)
        ));
    }

    /**
     * Loads an existing rooster together with the unit preference. isNew is left as it is here, so
     * the EDITOR layout depends on its current value.
     */
    @Override
    public void attachView(EditorContract.EditorView view, long roosterID){
        super.attachView(view);
        view().setMapCallback(mapCallback);

        disposable().add(Single.zip(
                roosterRepo.getByID(roosterID),
                preferenceRepo.isMetric(),
                (optionalRooster, metric) -> {
                    // Throwing inside the zip function fails the Single, so an unknown ID only
                    // reaches logger.exception and the view is never initialised.
                    if (!optionalRooster.isPresent())
                        throw new NoSuchElementException("No rooster found for " + roosterID);

                    rooster = optionalRooster.get();
                    isMetric = metric;
                    return rooster;
                }).compose(applySingleSchedulers())
                .subscribe(rooster -> {
                    view().init(isMetric);
                    // A DISABLED rooster opens for editing; every other status opens the spectator
                    // view.
                    setMode(rooster.getStatus() != Rooster.Status.DISABLED ? Mode.SPECTATOR : Mode.EDITOR);
                }, throwable -> logger.exception(throwable)));
    }

    @Override
    public void attachView(EditorContract.EditorView view, Location location) {
        super.attachView(view);
        isNew = true;
        rooster = new Rooster();
        view().setMapCallback(mapCallback);
        disposable().add(preferenceRepo.isMetric().compose(applySingleSchedulers()).subscribe(isMetric -> {
            this.isMetric = isMetric;
            view().init(this.isMetric);
            // The location is reverse-geocoded only after the editor form is shown, so the
            // resolved place fills a form that already exists.
            setMode(Mode.EDITOR, () -> query(location));
        }, throwable -> logger.exception(throwable)
        ));
    }

    @Override
    public void attachView(EditorContract.EditorView view, String link) {
        super.attachView(view);
        isNew = true;
        rooster = new Rooster();
        view().setMapCallback(mapCallback);
        disposable().add(preferenceRepo.isMetric().compose(applySingleSchedulers()).subscribe(isMetric -> {
            this.isMetric = isMetric;
            view().init(this.isMetric);
            // The link is resolved only after the editor form is shown, which is the same order
            // the location overload uses.
            setMode(Mode.EDITOR, () -> resolve(link));
        }, throwable -> logger.exception(throwable)
        ));
    }

    @Override
    public void setMode(Mode mode) {
        // This public switch has no follow-up work, so its completion callback only logs the new
        // mode.
        setMode(mode, () -> logger.i("Mode set to " + mode));
    }

    private void setMode(Mode mode, GenericCallBack oncomplete) {
        this.mode = mode;
        if (mode == Mode.SPECTATOR) {
            // Live spectator stream: it skips empty fixes and repeats, then turns each fix into a
            // distance text, a camera that frames both points, and a flag for tracking.
            Observable<SpectatorPerspective> spectatorPerspectiveObservable = locationProvider.observable(LocationProvider.Mode.REAL_TIME)
                    .filter(Optional::isPresent)
                    .distinctUntilChanged()
                    .map(Optional::get)
                    .map(currentLocation -> {
                        SpectatorPerspective spectatorPerspective = new SpectatorPerspective();

                        // LocationUtils fills this array; index 0 is used as the distance and
                        // index 1 as the bearing.
                        float[] distanceAndBearing = new float[3];

                        Location roosterLocation = Location.of(rooster);
                        LocationUtils.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude()
                                , roosterLocation.getLatitude(), roosterLocation.getLongitude(), distanceAndBearing);

                        spectatorPerspective.remainingDistance = isMetric ? metric(distanceAndBearing[0]) : miles(distanceAndBearing[0]);
                        spectatorPerspective.config = getSpectatorCamera(roosterLocation, currentLocation, distanceAndBearing[1]);
                        spectatorPerspective.currentLocation = currentLocation;

                        // The tracker is requested once the distance falls below the heads-up
                        // distance derived from the rooster's range, and again on every later fix
                        // that stays inside it.
                        spectatorPerspective.requestTracker = distanceAndBearing[0] < calculateHeadsUp(rooster.getRange());
                        return spectatorPerspective;
                    })
                    .delaySubscription(3, TimeUnit.SECONDS)
                    .compose(applyObservableSchedulers());

            // The handle is kept so that leaving SPECTATOR can dispose of exactly this stream and
            // leave the others running; a stream from an earlier switch to SPECTATOR ends here.
            if (locationDisposable != null)
                disposable().remove(locationDisposable);
            locationDisposable = spectatorPerspectiveObservable.subscribe(spectatorPerspective -> {
                // Drops fixes that arrive after the mode has changed but before this stream is
                // disposed.
                if (this.mode != Mode.SPECTATOR)
                    return;

                view().setRemaining(spectatorPerspective.remainingDistance);
                view().updateCurrentLocation(spectatorPerspective.currentLocation);
                view().updateCamera(spectatorPerspective.config, true);

                if (spectatorPerspective.requestTracker)
                    view().requestTracker(String.valueOf(rooster.getId()));
            }, throwable -> logger.exception(throwable));

            disposable().add(locationDisposable);

            // A one-off layout for the spectator view, built from the last known fix so the screen
            // fills before the delayed live stream starts.
            disposable().add(locationProvider.lastKnown()
                    .map(optional -> {
                        Location roosterLocation = Location.of(rooster);
                        SpectatorPerspective spectatorPerspective = new SpectatorPerspective();

                        if (optional.isPresent()) {
                            float[] distanceAndBearing = new float[3];

                            LocationUtils.distanceBetween(optional.get().getLatitude(), optional.get().getLongitude()
                                    , roosterLocation.getLatitude(), roosterLocation.getLongitude(), distanceAndBearing);

                            spectatorPerspective.remainingDistance = isMetric ? metric(distanceAndBearing[0]) : miles(distanceAndBearing[0]);
                            spectatorPerspective.config = getSpectatorCamera(roosterLocation, optional.get(), distanceAndBearing[1]);

                        } else {

                            // Without a fix, no distance can be given, so "..." is shown and the
                            // camera centres on the rooster, zoomed to its range, with a fixed
                            // tilt and bearing.
                            spectatorPerspective.currentLocation = null;
                            spectatorPerspective.remainingDistance = "...";
                            spectatorPerspective.config = new EditorContract.CameraConfig()
                                    .setZoom((float) MapUtils.zoom(rooster.getRange()))
                                    .setTilt(60f)
                                    .setLocation(Location.of(rooster))
                                    .setBearing(24f);
                        }
                        // This runs after both branches, so the location handed to spectator() is
                        // always the rooster's own, whether or not a fix exists.
                        spectatorPerspective.currentLocation = roosterLocation;
                        return spectatorPerspective;
                    }).compose(applyObservableSchedulers())
                    .subscribe(spectatorPerspective -> {
                        view().spectator(spectatorPerspective.currentLocation, rooster.getPlaceName(), rooster.getRange(), isMetric ? metric(rooster.getRange()) : miles(rooster.getRange()), spectatorPerspective.remainingDistance, rooster.getNote(), spectatorPerspective.config);

                        // The completion callback runs only after the spectator layout is shown,
                        // so callers such as query or resolve act on a ready screen.
                        if (oncomplete != null)
                            oncomplete.done();
                    }, throwable -> logger.exception(throwable)));

            // Follow changes to the stored rooster and switch mode when its status changes; the
            // watcher of an earlier switch to SPECTATOR is replaced, so each change is read once.
            if (watcherDisposable != null)
                disposable().remove(watcherDisposable);
            // Removal events are skipped. For any other change, the rooster is reloaded by ID, and
            // the reload blocks inside this map step.
            watcherDisposable = roosterRepo.watcher().filter(removed -> !removed)
                    .map(removed -> roosterRepo.getByID(rooster.getId()).blockingGet())
                    .filter(Optional::isPresent)
                    .compose(applyObservableSchedulers())
                    .subscribe(roosterO -> {
                        rooster = roosterO.get();
                        // A stored DISABLED status moves a spectator back to editing through
                        // edit(). Because the watcher outlives the switch to EDITOR, a stored
                        // status that is no longer DISABLED moves an editor into SPECTATOR.
                        if (this.mode == Mode.SPECTATOR && rooster.getStatus() == Rooster.Status.DISABLED)
                            edit();
                        else if (this.mode == Mode.EDITOR && rooster.getStatus() != Rooster.Status.DISABLED)
                            setMode(Mode.SPECTATOR);
                    }, throwable -> logger.exception(throwable));
            disposable().add(watcherDisposable);
        } else {

            // Leaving SPECTATOR stops only the live location stream; it is removed from the
            // composite and disposed, and the handle is cleared so a later switch starts clean.
            if (locationDisposable != null) {
                disposable().remove(locationDisposable);
                locationDisposable.dispose();
                locationDisposable = null;
            }

            if (isNew) {
                disposable().add(locationProvider.lastKnown()
                        .map(optionalLocation -> {
                            // A new rooster's map opens flat at zoom 15 on the last known fix;
                            // with no fix, the camera config carries no location.
                            EditorContract.CameraConfig config = new EditorContract.CameraConfig()
                                    .setZoom(15f)
                                    .setTilt(0f)
                                    .setBearing(0f);
                            if (optionalLocation.isPresent())
                                config.setLocation(optionalLocation.get());
                            return config;
                        })
                        .compose(applyObservableSchedulers())
                        .subscribe(config -> {
                            // A blank form: no destination, an empty name and note, and the
                            // default perimeter range shown in the chosen units.
                            view().editor(null, "", Rooster.DEFAULT_PERIMETER_RANGE, isMetric ? metric(Rooster.DEFAULT_PERIMETER_RANGE) : miles(Rooster.DEFAULT_PERIMETER_RANGE), "", config);
                            if (oncomplete != null)
                                oncomplete.done();
                        }, throwable -> logger.exception(throwable)));
            } else {
                // An edited rooster's camera is set from its own coordinates and range, and the
                // form is filled with its stored name, range and note.
                disposable().add(Observable.fromCallable(() -> new EditorContract.CameraConfig()
                        .setLocation(Location.of((rooster)))
                        .setRange(rooster.getRange())
                ).compose(applyObservableSchedulers())
                        .subscribe(config -> {
                            view().editor(config.location, rooster.getPlaceName(), rooster.getRange(), isMetric ? metric(rooster.getRange()) : miles(rooster.getRange()), rooster.getNote(), config);
                            if (oncomplete != null)
                                oncomplete.done();
                        }, throwable -> logger.exception(throwable)));
            }
        }
    }

    /**
     * Builds the spectator camera: zoom and centre come from fitting both points into the reported
     * map size, and the map is tilted at 60 degrees. The bearing is the heading toward the rooster
     * plus 24 degrees; for example, 350 becomes 374 % 360 = 14. Java's % keeps the sign, so -30
     * becomes -6.
     */
    private EditorContract.CameraConfig getSpectatorCamera(Location roosterLocation, Location currentLocation, float bearing) {

        Pair<Integer, Location> pair = zoom(new Location[]{roosterLocation, currentLocation}, mapWidth, mapHeight);

        return new EditorContract.CameraConfig()
                .setZoom((float) pair.first)
                .setLocation(pair.second)
                .setTilt(60f)
                .setBearing((bearing + 24) % 360);
    }


    /**
     * The new range is kept on the rooster and shown both as a raw value and in the chosen units.
     */
    @Override
    public void onPerimeter(int range) {
        rooster.setRange(range);
        view().setPerimeter(range, isMetric ? metric(range) : miles(range));
    }

    @Override
    public void onPlaceClick() {
        if (mode == Mode.EDITOR)
            view().requestSearch();
    }

    @Override
    public boolean isMetric() {
        return isMetric;
    }

    /**
     * Looks up a place picked from search by its ID. An empty result is treated like a failure, so
     * the view always gets either a completion or an error.
     */
    @Override
    public void query(String placeID) {
        view().closeSearch();
        view().onStartResolver();
        disposable().add(geoProvider.get(placeID)
                .compose(applyObservableSchedulers())
                .subscribe(placeO -> {
                    if (placeO.isPresent())
                        onResolvedPlace(placeO.get());
                    else
                        onResolveError(new Exception("No place found, while requesting for placeID"));
                }, this::onResolveError));
    }

    /**
     * Reverse-geocodes a map point. An empty result follows the same error path as a failed
     * lookup.
     */
    @Override
    public void query(Location location) {
        view().onStartResolver();
        disposable().add(geoProvider.resolve(location)
                .compose(applyObservableSchedulers())
                .subscribe(placeO -> {
                            if (placeO.isPresent())
                                onResolvedPlace(placeO.get());
                            else
                                onResolveError(new Exception("No place found, while requesting for location"));
                        }
                        , this::onResolveError));
    }

    /**
     * Resolves a shared link through the resolver API. Only a status of 200 yields a place; any
     * other status ends in onResolveError(null).
     */
    @Override
    public void resolve(String link) {
        view().onStartResolver();
        disposable().add(resolverAPI.resolve(link)
                .map(response -> {
                    if (response.status == 200) {
                        return Optional.of(new Place()
                                .setName(response.place.name)
                                .setLocation(new Location()
                                        .setLatitude(response.place.lat)
                                        .setLongitude(response.place.lng)));
                    }
                    return Optional.<Place>empty();
                })
                .compose(applyObservableSchedulers())
                .subscribe(placeO -> {
                    if (placeO.isPresent()) {
                        String name = placeO.get().getName();
                        // A link that gives coordinates but no name falls back to reverse
                        // geocoding, which supplies a place name.
                        if (name == null || "".equals(name))
                            query(placeO.get().getLocation());
                        else
                            onResolvedPlace(placeO.get());
                    } else {
                        onResolveError(null);
                    }
                }, this::onResolveError));
    }

    @Override
    public void onResolvedPlace(Place place) {
        // A missing place, or one that fails validate(), goes to the error path, so the rooster
        // only takes validated coordinates and names.
        if (place != null && place.validate()) {
            view().onCompleteResolver();

            rooster.setLatitude(place.getLocation().getLatitude());
            rooster.setLongitude(place.getLocation().getLongitude());

            rooster.setPlaceName(place.getName());
            view().setPlaceName(place.getName());
            view().setDestination(place.getLocation());

            view().setPerimeter(rooster.getRange(), isMetric ? metric(rooster.getRange()) : miles(rooster.getRange()));

            // Centres the map on the new place without animation; a zoom of 0 is passed together
            // with the rooster's range.
            view().updateCamera(new EditorContract.CameraConfig()
                    .setBearing(0f)
                    .setTilt(0f)
                    .setZoom(0f)
                    .setRange(rooster.getRange())
                    .setLocation(place.getLocation()), false);
        } else {
            onResolveError(null);
        }
    }

    @Override
    public Observable<Place[]> lookup(CharSequence charSequence) {
        return geoProvider.resolve(charSequence.toString())
                .onErrorReturn(e -> new Place[0])
                .compose(applyObservableSchedulers());
    }

    @Override
    public void onResolveError(Throwable t) {
        // Any resolve failure discards the whole rooster, including its range, note and stored ID,
        // and starts a fresh one.
        rooster = new Rooster();

        view().onErrorResolver();
        // After the error has shown for 3000 ms, the search hint is restored on the UI scheduler.
        disposable().add(Observable.timer(3000, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider().ui())
                .subscribe(aLong -> view().setSearchHint()));
    }

    @Override
    public void save(String note) {
        // Saving re-enables a rooster that was disabled for editing, so the watcher and the
        // spectator view treat it as active again.
        if (rooster.getStatus() == Rooster.Status.DISABLED)
            rooster.setStatus(Rooster.Status.ENABLED);

        // A blank or whitespace-only note keeps the earlier note instead of clearing it.
        if (note != null && !"".equals(note.trim()))
            rooster.setNote(note);

        disposable()
                .add(roosterRepo.update(rooster)
                        .compose(applySingleSchedulers())
                        .subscribe(roosterO -> setMode(Mode.SPECTATOR), throwable -> logger.exception(throwable))
                );
    }

    @Override
    public void edit() {
        // Removes the live position marker before the screen returns to editing.
        view().updateCurrentLocation(null);
        disposable()
                .add(roosterRepo.disableByID(rooster.getId())
                        .compose(applySingleSchedulers())
                        .subscribe(roosterO -> {
                            if (roosterO.isPresent()) {
                                rooster = roosterO.get();
                                isNew = false;
                                setMode(Mode.EDITOR);
                            }
                        }, throwable -> logger.exception(throwable)));
    }

    /**
     * Carries one spectator update from the mapping step to the UI subscriber: the distance text,
     * the location to draw, the camera, and whether to request tracking.
     */
    class SpectatorPerspective {
        String remainingDistance;
        Location currentLocation;
        EditorContract.CameraConfig config;
        boolean requestTracker;
    }
}
