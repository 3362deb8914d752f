/*
 * Runs the screen where a destination is picked on a map, given a perimeter radius and a note, and
 * saved, or where an active one is watched with pulsing rings around it. postInflate binds the
 * views and requests the map. onMapReady installs the map listeners, then proceed attaches the
 * presenter with whichever launch argument is present. From then on, clicks, slider drags and map
 * gestures go to the presenter or its MapCallback. The presenter answers through setDestination,
 * setPerimeter, editor, spectator and the resolver callbacks, which share the map,
 * destinationMarker and perimeterCircle fields. onAttach starts a debounced search stream and
 * onDetach disposes of it.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.contracts.EditorContract;
import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Place;
import dalradex.co.app.roadrooster.di.components.ControllerComponent;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.services.RoosterTrackingService;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.ui.views.BaseController;
import dalradex.co.app.roadrooster.utils.DistanceUtils;
import dalradex.co.app.roadrooster.utils.MapUtils;
import dalradex.co.app.roadrooster.utils.U;

public class EditorPageView extends BaseController<EditorContract.EditorPresenter> implements EditorContract.EditorView, OnMapReadyCallback {

    /**
     * Launch argument keys read by proceed. When several are set, the first found in the order
     * uri, latlng, query, id decides how the presenter is attached.
     */
    public static final String REQUESTED_LATLNG = "requested_latlng";
    public static final String REQUESTED_QUERY = "requested_query";
    public static final String REQUESTED_URI = "requested_link";
    public static final String ROOSTER_ID = "rooster_id";

    @BindView(R.id.root) ViewGroup root;
    @BindView(R.id.searchIcon) ImageView searchIcon;
    @BindView(R.id.searchLoader) LoadingDots loader;
    @BindView(R.id.map) MapView mapView;
    @BindView(R.id.page_controls) View controlsPage;
    @BindView(R.id.placeName) TextView name;
    @BindView(R.id.overlay) View overlay;
    @BindView(R.id.editor) CardView editorLayout;
    @BindView(R.id.active_info) View activePage;
    @BindView(R.id.i_enabled) ToggleButton iEnabled;
    @BindView(R.id.i_range) TextView iRange;
    @BindView(R.id.i_remaining) TextView iRemaining;
    @BindView(R.id.i_note) TextView iNote;
    @BindView(R.id.perimeter) TextView perimeter;
    @BindView(R.id.slider) SeekBar perimeterSlider;
    @BindView(R.id.page_note) View notesPage;
    @BindView(R.id.note) EditText note;
    @BindView(R.id.searchContainer) View searchContainer;
    @BindView(R.id.query) EditText query;
    @BindView(R.id.suggestions) RecyclerView suggestions;
    @BindView(R.id.place) LinearLayout place;
    @BindView(R.id.next) Button next;
    @BindView(R.id.save) Button save;
    @BindView(R.id.back_to_control) Button backPager;

    @BindColor(R.color.colorPerimeter) int colorPerimeter;
    @BindColor(R.color.colorPrimary) int colorPrimary;
    @BindColor(R.color.colorPerimeterStroke) int colorPerimeterStroke;
    @BindColor(R.color.font) int colorFont;
    @BindColor(R.color.font_light) int colorFontLight;
    @BindDimen(R.dimen.editor_map_padding) int latLngPadding;
    @BindString(R.string.you) String strYou;

    @Inject Logger logger;
    @Inject SuggestionsAdapter queryAdapter;

    /**
     * Subscription to the search text stream. It is created in onAttach and disposed in onDetach.
     */
    private Disposable queryDisposable;
    private GoogleMap map;
    private Marker destinationMarker;
    private Circle perimeterCircle;
    private Marker userMarker;
    /**
     * The two expanding ring circles and their AnimatorSet. startRingAnimation adds them on first
     * use and cancelRingAnimationIfAny removes them and clears them back to null.
     */
    private Circle ringONE;
    private Circle ringTWO;
    private AnimatorSet rings;

    /**
     * Set by the presenter through setMapCallback. The long-press, click, marker and camera
     * listeners installed in onMapReady forward to it.
     */
    private EditorContract.MapCallback mapCallback;
    /**
     * Stored by init. It decides whether the perimeter dialog reads its input as meters or as
     * miles.
     */
    private boolean isMetric;
    /**
     * Guards requestTracker so the tracking service start is attempted at most once for this
     * controller instance.
     */
    private boolean requestedTracker;

    /**
     * Relative START and END gravities are used only when the API level is above Lollipop.
     * Otherwise the absolute LEFT and RIGHT are used.
     */
    int SLIDE_GRAVITY_END = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? Gravity.END : Gravity.RIGHT;
    int SLIDE_GRAVITY_START = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP ? Gravity.START : Gravity.LEFT;

    /**
     * Map padding in pixels. The top is twice the status bar height, and the bottom is recomputed
     * from the editor card's position on every layout change.
     */
    private int mapPaddingTop;
    private int mapPaddingBottom;

    public EditorPageView(Bundle args) {
        super(args);
    }

    @OnClick(R.id.clearQuery)
    public void clear() {
        // Emptying the field still emits through the RxTextView stream, so after the debounce the
        // presenter's lookup runs with empty text.
        query.setText("");
    }

    @OnClick(R.id.place)
    public void place() {
        presenter().onPlaceClick();
    }

    @OnClick(R.id.i_enabled)
    public void edit() {
        presenter().edit();
    }

    @OnClick(R.id.perimeter)
    public void showPerimeterDialog() {

        // The dialog theme depends on the API level: the DeviceDefault light alert style from M
        // onward, the older light theme constant below it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_perimeter, null);

        builder.setTitle(R.string.label_perimeter_dialog_title);
        builder.setView(view);

        final EditText input = view.findViewById(R.id.perimeterInput);
        input.setHint(isMetric ? "Enter in meters" : "Enter in miles");
        final DialogInterface.OnClickListener update =
                (dialog, which) -> {
                    // An empty field only shows an error and returns, so the entered text never
                    // reaches the presenter and the dialog stays open.
                    if (TextUtils.isEmpty(input.getText())) {
                        input.setError(getActivity().getString(R.string.label_perimeter_dialog_input_error));
                        return;
                    }

                    double meters;
                    try {
                        // Worked example: with isMetric true, "250" passes through as 250 meters.
                        // With isMetric false, "2" is converted by DistanceUtils.meters. Text that
                        // is not a number, such as "abc", throws and only sets the error.
                        double val = Double.parseDouble(input.getText().toString());
                        meters = isMetric ? val : DistanceUtils.meters(val);
                    } catch (Exception e) {
                        input.setError(getActivity().getString(R.string.label_perimeter_dialog_input_error));
                        return;
                    }
                    // The cast truncates fractional meters, so 250.9 is sent as 250.
                    presenter().onPerimeter((int) meters);
                    dialog.dismiss();
                };
        builder.setPositiveButton(R.string.label_perimeter_dialog_update, update);
        builder.setNegativeButton(R.string.label_perimeter_dialog_cancel,
                (dialog, which) -> dialog.dismiss());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The buttons are looked up only after show(), once the dialog has created them. Either
        // lookup may still return null, hence the checks below.
        final Button acceptButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        final Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);

        if (acceptButton != null) {
            // Set after show(), this listener replaces the dialog's own, which would close it
            // even on an error.
            acceptButton.setOnClickListener(v -> update.onClick(alertDialog, AlertDialog.BUTTON_POSITIVE));
            acceptButton.setTextAppearance(acceptButton.getContext(), R.style.Fonts_opensans_bold);
            acceptButton.setTextColor(colorPrimary);
            acceptButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

        if (cancelButton != null) {
            cancelButton.setTextAppearance(cancelButton.getContext(), R.style.Fonts_opensans_bold);
            cancelButton.setTextColor(colorFontLight);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

    }

    @OnClick(R.id.back_to_control)
    public void backNotes() {
        // The notes page is hidden before the transition begins, so the slide applies to the
        // controls page coming in from the start side.
        notesPage.setVisibility(View.GONE);
        TransitionManager.beginDelayedTransition(editorLayout, new Slide(SLIDE_GRAVITY_START));
        controlsPage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.next)
    public void next() {
        // Mirrors backNotes: the controls page is hidden first and the notes page then slides in
        // from the end side.
        controlsPage.setVisibility(View.GONE);
        TransitionManager.beginDelayedTransition(editorLayout, new Slide(SLIDE_GRAVITY_END));
        notesPage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.save)
    public void save() {
        // The note is passed as typed and may be empty; the save button label reflects that
        // through the watcher set in postInflate.
        presenter().save(note.getText().toString());
    }

    @OnClick(R.id.back)
    public void back() {
        getRouter().popCurrentController();
    }

    private void proceed(Bundle args) {
        // Missing keys yield null, and getLong yields 0, so an id of 0 counts as no rooster and
        // falls through to the normal add flow.
        LatLng latLng = args.getParcelable(REQUESTED_LATLNG);
        String uri = args.getString(REQUESTED_URI);
        String query = args.getString(REQUESTED_QUERY);
        long id = args.getLong(ROOSTER_ID);

        if (uri != null) {
            logger.i("EditorPageView opened for uri: " + uri);
            // Each branch calls a different attachView overload, so the presenter learns how the
            // editor was opened from which overload it receives.
            presenter().attachView(this, uri);
        } else if (latLng != null) {
            logger.i("EditorPageView opened for coordinates: " + latLng);
            presenter().attachView(this, MapUtils.location(latLng));
        } else if (query != null) {
            logger.i("EditorPageView opened for query: " + query);
            presenter().attachView(this, query);
        } else if (id != 0) {
            logger.i("EditorPageView opened for Rooster id: " + id);
            presenter().attachView(this, id);
        } else {
            logger.i("EditorPageView opened for none. Normal add flow.");
            presenter().attachView(this);
        }
    }

    @Override
    public void init(boolean isMetric) {
        // Stored before anything else so later perimeter dialogs use the right unit. The overlay
        // is hidden inside an automatic transition on root.
        this.isMetric = isMetric;
        TransitionManager.beginDelayedTransition(root);
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.setInfoWindowAdapter(new EditorInfoWindowAdapter(getActivity()));
        // Long-press coordinates are wrapped in the app's Location model before they reach the
        // callback.
        this.map.setOnMapLongClickListener(latLng -> mapCallback.onLongPress(new Location().setLatitude(latLng.latitude)
                .setLongitude(latLng.longitude)));
        // Only camera moves caused by a user gesture start a drag. The idle listener ends a drag
        // only while the callback reports one in progress, so camera moves made in code produce no
        // drag events.
        this.map.setOnCameraMoveStartedListener((reason) -> {
            if (mapCallback != null) {
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    mapCallback.onDragStart();
                }
            }
        });
        this.map.setOnCameraIdleListener(() -> {
            if (mapCallback != null) {
                if (mapCallback.isBeingDragged()) {
                    mapCallback.onDragEnd();
                }
            }
        });
        this.map.setOnMapClickListener(latLng -> mapCallback.onMapClick());
        // Returning true consumes clicks on the destination pin so the map's default click
        // handling does not run. Other markers, such as the user marker, return false and keep the
        // default behaviour.
        this.map.setOnMarkerClickListener(marker -> {
            if (marker == destinationMarker) {
                mapCallback.onMarkerClick();
                return true;
            }
            return false;
        });
        // The presenter is attached only after the map and all its listeners exist, so the first
        // calls it makes back into this view find a map.
        proceed(getArgs());
    }

    @Override
    public void setMapCallback(EditorContract.MapCallback callback) {
        this.mapCallback = callback;
    }

    @Override
    public void setSearchHint() {
        loader.setVisibility(View.GONE);
        searchIcon.setImageResource(R.drawable.ic_search);
        searchIcon.setVisibility(View.VISIBLE);
        name.setText("");
    }

    @Override
    public void setPlaceName(String place) {
        name.setText(place);
    }

    /**
     * Map gestures stay locked while a place is being resolved. They are unlocked again in
     * onCompleteResolver and onErrorResolver.
     */
    @Override
    public void onStartResolver() {
        if (map != null)
            map.getUiSettings().setAllGesturesEnabled(false);
        loader.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);
        name.setText(R.string.hint_search_resolving);
    }

    @Override
    public void onCompleteResolver() {
        loader.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        name.setText("");
        activePage.setVisibility(View.GONE);
        notesPage.setVisibility(View.GONE);
        controlsPage.setVisibility(View.VISIBLE);
        if (map != null)
            map.getUiSettings().setAllGesturesEnabled(true);
    }

    @Override
    public void onErrorResolver() {
        loader.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        searchIcon.setImageResource(R.drawable.ic_exclamation_dark);
        name.setText(R.string.hint_search_resolve_error);
        if (destinationMarker != null) {
            destinationMarker.remove();
            destinationMarker = null;
        }
        if (perimeterCircle != null) {
            perimeterCircle.remove();
            perimeterCircle = null;
        }
        activePage.setVisibility(View.GONE);
        notesPage.setVisibility(View.GONE);
        controlsPage.setVisibility(View.GONE);
        if (map != null)
            map.getUiSettings().setAllGesturesEnabled(true);
    }

    @Override
    public void setDestination(Location destination) {
        // Does nothing until the map is ready. A null destination removes the pin. Otherwise the
        // pin is created once and moved afterwards, and any existing perimeter circle is recentred
        // so it follows the pin.
        if (map == null)
            return;

        if (destination == null) {
            if (destinationMarker != null) {
                destinationMarker.remove();
                destinationMarker = null;
            }
            return;
        }

        LatLng latLng = MapUtils.latLng(destination);

        if (destinationMarker == null) {
            this.destinationMarker = map.addMarker(new MarkerOptions()
                    .draggable(false)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.im_pin))
                    .position(latLng));
        } else {
            this.destinationMarker.setPosition(latLng);
        }

        if (perimeterCircle != null) {
            this.perimeterCircle.setCenter(latLng);
        }

    }

    @Override
    public void setPerimeter(int range, String label) {
        if (destinationMarker == null) {
            if (perimeterCircle != null) {
                perimeterCircle.remove();
                perimeterCircle = null;
            }
            return;
        }

        this.iRange.setText(label);
        this.perimeter.setText(label);

        if (this.map == null || destinationMarker == null)
            return;

        if (perimeterCircle == null) {
            this.perimeterCircle = map.addCircle(new CircleOptions()
                    .fillColor(colorPerimeter)
                    .strokeColor(colorPerimeterStroke)
                    .strokeWidth(4)
                    .radius(range)
                    .center(destinationMarker.getPosition()));
        } else {
            this.perimeterCircle.setRadius(range);
        }
    }

    @Override
    public void setNote(String note) {
        // A null note becomes empty text in both the read-only active note and the editable field.
        if (note == null)
            note = "";
        this.iNote.setText(note);
        this.note.setText(note);
    }

    @Override
    public void setRemaining(String remaining) {
        // A null value is shown as "..." instead of blank text.
        if (remaining == null) {
            remaining = "...";
        }
        iRemaining.setText(remaining);
    }

    @Override
    public void updateCamera(EditorContract.CameraConfig cameraConfig, boolean animate) {
        // Animated updates start at once. A move without animation is posted with a 500 ms delay
        // on editorLayout, so it runs after the current layout work, including the padding set by
        // the listener in postInflate.
        if (map == null)
            return;
        CameraUpdate update = MapUtils.cameraUpdate(cameraConfig);
        if (animate) {
            map.animateCamera(update);
        } else {
            editorLayout.postDelayed(() -> map.moveCamera(update), 500);
        }
    }

    @Override
    public void updateCurrentLocation(Location current) {
        if (map == null)
            return;

        if (current == null) {
            if (userMarker != null) {
                userMarker.remove();
                userMarker = null;
            }
            return;
        }

        if (userMarker == null) {
            userMarker = map.addMarker(new MarkerOptions()
                    .draggable(false)
                    .position(MapUtils.latLng(current))
                    .anchor(.5f, 1f)
                    .infoWindowAnchor(-1.4f, -0f)
                    .title(strYou)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.im_user)));
        } else {
            userMarker.setPosition(MapUtils.latLng(current));
        }
        userMarker.showInfoWindow();
    }

    @Override
    public void editor(Location destination, String name, int range, String rangeLabel, String note, EditorContract.CameraConfig cameraConfig) {
        searchIcon.setImageResource(R.drawable.ic_search);
        this.name.setText(name);
        this.note.setText(note);
        setDestination(destination);
        setPerimeter(range, rangeLabel);
        perimeterSlider.setProgress(DistanceUtils.progressFrom(range));
        activePage.setVisibility(View.GONE);
        notesPage.setVisibility(View.GONE);
        controlsPage.setVisibility(destination != null ? View.VISIBLE : View.GONE);
        cancelRingAnimationIfAny();

        if (map != null) {
            updateCamera(cameraConfig, false);
        }
    }

    @Override
    public void spectator(Location destination, String name, int range, String rangeLabel, String remaining, String note, EditorContract.CameraConfig cameraConfig) {
        searchIcon.setImageResource(R.drawable.ic_compass);
        this.name.setText(name);
        this.iEnabled.setChecked(true);
        this.iRemaining.setText(remaining);
        this.iNote.setText(note);
        setDestination(destination);
        setPerimeter(range, rangeLabel);
        controlsPage.setVisibility(View.GONE);
        notesPage.setVisibility(View.GONE);
        activePage.setVisibility(View.VISIBLE);
        startRingAnimation();

        if (map != null) {
            editorLayout.post(() -> map.moveCamera(CameraUpdateFactory.newLatLngBounds(MapUtils.bounds(destination, range), latLngPadding)));
        }
    }

    @Override
    public void requestSearch() {
        // The slide from the bottom targets only the search container, so the rest of the root
        // does not animate.
        TransitionManager.beginDelayedTransition(root,
                new Slide(Gravity.BOTTOM).addTarget(searchContainer));
        searchContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void suggest(Place[] places) {
        if (queryAdapter != null) {
            queryAdapter.update(places);
        }
    }

    @Override
    public void closeSearch() {
        closeKeyboard();
        TransitionManager.beginDelayedTransition(root,
                new Slide(Gravity.BOTTOM).addTarget(searchContainer));
        searchContainer.setVisibility(View.GONE);
    }

    @Override
    public void requestTracker(String id) {
        if (requestedTracker) {
            return;
        }

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Intent startTrackingIntent = new Intent(activity, RoosterTrackingService.class);
            startTrackingIntent.putStringArrayListExtra(RoosterTrackingService.ROOSTER_LIST, new ArrayList<>(Arrays.asList(id)));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                activity.startService(startTrackingIntent);
            } else {
                activity.startForegroundService(startTrackingIntent);
            }
        }
        requestedTracker = true;
    }

    @Override
    public boolean handleBack() {
        // An open search panel consumes the back press and closes. Only when it is hidden does
        // back reach the base controller.
        if (searchContainer.getVisibility() == View.VISIBLE) {
            closeSearch();
            return true;
        } else {
            return super.handleBack();
        }
    }

    @Override
    public void onComplete() {

    }

    @NonNull
    @Override
    protected View inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.controller_editor, container, false);
    }

    @Override
    protected void inject(ControllerComponent injector) {
        injector.inject(this);
    }

    @Override
    protected void postInflate(View root) {
        ButterKnife.bind(this, root);

        initProgressBar();
        initMap(getArgs());

        requestWindowStyle(MainActivity.WindowStyle.TRANSPARENT_DARK);

        mapPaddingTop = 2 * U.appComponent(root.getContext()).getStatusBarHeight();

        // Keep the map's visible area above the editor card
        editorLayout.addOnLayoutChangeListener((rootView, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Worked example: on a 1920 px tall display with the card's top at 1400, the bottom
            // padding is 520. With a 24 px status bar the top padding is 48, so the callback gets
            // a visible height of 1920 - 568 = 1352 when the MapView is 1920 px tall.
            mapPaddingBottom = Resources.getSystem().getDisplayMetrics().heightPixels - top;
            if (map != null) {
                map.setPadding(0, mapPaddingTop, 0, mapPaddingBottom);
                if (mapCallback != null) {
                    mapCallback.onBoundsChange(mapView.getWidth(), mapView.getHeight() - (mapPaddingTop + mapPaddingBottom));
                }
            }
        });

        // A tapped suggestion goes to the presenter's query method.
        queryAdapter.setCallback(presenter()::query);
        suggestions.setAdapter(queryAdapter);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(suggestions.getContext(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(ContextCompat.getDrawable(suggestions.getContext(), R.drawable.list_divider));
        suggestions.addItemDecoration(itemDecorator);

        // Switches the save button between the save label and the "no thanks" label only when the
        // note moves between empty and non-empty. hasNote starts false, so a note that starts
        // empty leaves the label set in the layout.
        this.note.addTextChangedListener(new TextWatcher() {
            boolean hasNote;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    if (!hasNote) {
                        save.setText(R.string.btn_save_rooster);
                    }
                    hasNote = true;
                } else {
                    if (hasNote) {
                        save.setText(R.string.btn_no_thanks);
                    }
                    hasNote = false;
                }
            }
        });
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        Observable<CharSequence> queryEvents = RxTextView.textChanges(query)
                .debounce(500, TimeUnit.MILLISECONDS);
        queryDisposable = queryEvents
                .switchMap(presenter()::lookup)
                .subscribe(this::suggest);
    }

    @Override
    protected void onDetach(@NonNull View view) {
        // The stream is disposed before super so no lookup result arrives after the view has
        // detached.
        if (queryDisposable != null && !queryDisposable.isDisposed()) {
            queryDisposable.dispose();
        }
        super.onDetach(view);
    }

    private void initProgressBar() {
        // The slider runs from 0 to 100. Only changes made while the user is touching it are
        // forwarded, so setProgress from editor does not send a perimeter back to the presenter.
        // On release the camera animates to fit the current circle.
        perimeterSlider.setMax(100);
        perimeterSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            boolean touched = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // DistanceUtils.metersFrom maps the 0-100 progress to a radius in meters.
                if (touched) presenter().onPerimeter(DistanceUtils.metersFrom(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touched = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touched = false;
                if (perimeterCircle == null) {
                    return;
                }
                CameraUpdate update = MapUtils.cameraUpdate(
                        new EditorContract.CameraConfig()
                                .setLocation(MapUtils.location(perimeterCircle.getCenter()))
                                .setRange((int) perimeterCircle.getRadius()));
                map.animateCamera(update);
            }
        });
    }

    private void initMap(Bundle args) {
        // The MapView is created with no saved state and resumed at once, then the map is
        // requested; onMapReady continues the setup.
        mapView.onCreate(null);
        mapView.onResume();
        mapView.getMapAsync(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
        if (mapView != null)
            mapView.onStart();
    }

    @Override
    protected void onActivityResumed(@NonNull Activity activity) {
        super.onActivityResumed(activity);
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onActivityPaused(@NonNull Activity activity) {
        if (mapView != null)
            mapView.onPause();
        super.onActivityPaused(activity);
    }

    @Override
    protected void onActivityStopped(@NonNull Activity activity) {
        if (mapView != null)
            mapView.onStop();
        super.onActivityStopped(activity);
    }

    @Override
    protected void onDestroy() {
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }

    private void startRingAnimation() {
        // Worked example: a 100 m perimeter gives range 120, so each ring grows from 0 to 144 m
        // over 2 s and restarts forever, with the second ring starting 500 ms later. The unfilled
        // ring circles are reused and recentred, and any running set is cancelled before a new one
        // starts.
        if (perimeterCircle == null)
            return;
        int range = (int) (perimeterCircle.getRadius() * 1.2);
        CircleOptions options = new CircleOptions()
                .center(perimeterCircle.getCenter())
                .strokeWidth(4)
                .strokeColor(colorPerimeterStroke);
        if (ringONE == null) {
            ringONE = map.addCircle(options);
        } else {
            ringONE.setCenter(perimeterCircle.getCenter());
        }
        if (ringTWO == null) {
            ringTWO = map.addCircle(options);
        } else {
            ringTWO.setCenter(perimeterCircle.getCenter());
        }

        if (rings != null && rings.isRunning())
            rings.cancel();

        rings = new AnimatorSet();

        ValueAnimator ring1anim = new ValueAnimator();
        ring1anim.setRepeatCount(ValueAnimator.INFINITE);
        ring1anim.setRepeatMode(ValueAnimator.RESTART);
        ring1anim.setIntValues(0, (int) (range * 1.2));
        ring1anim.setDuration(2000);
        ring1anim.setEvaluator(new IntEvaluator());
        ring1anim.setInterpolator(new DecelerateInterpolator());
        ring1anim.addUpdateListener(valueAnimator -> ringONE.setRadius((int) valueAnimator.getAnimatedValue()));

        ValueAnimator ring2anim = new ValueAnimator();
        ring2anim.setRepeatCount(ValueAnimator.INFINITE);
        ring2anim.setRepeatMode(ValueAnimator.RESTART);
        ring2anim.setIntValues(0, (int) (range * 1.2));
        ring2anim.setDuration(2000);
        ring2anim.setStartDelay(500);
        ring2anim.setEvaluator(new IntEvaluator());
        ring2anim.setInterpolator(new DecelerateInterpolator());
        ring2anim.addUpdateListener(valueAnimator -> ringTWO.setRadius((int) valueAnimator.getAnimatedValue()));

        rings.playTogether(ring1anim, ring2anim);
        rings.start();
    }

    /**
     * Safe to call when nothing is running. It removes both ring circles, so the next
     * startRingAnimation adds fresh ones.
     */
    private void cancelRingAnimationIfAny() {
        if (rings != null && rings.isRunning())
            rings.cancel();
        rings = null;
        if (ringONE != null) {
            ringONE.remove();
            ringONE = null;
        }
        if (ringTWO != null) {
            ringTWO.remove();
            ringTWO = null;
        }
    }
}
