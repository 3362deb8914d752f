/*
 * Drives the active-roosters card. On attach it pushes the audio and vibration preferences to the
 * view, loads the active roosters, and reloads them whenever the repository's watcher emits. Each
 * loaded list replaces the roosters field. A non-empty list opens at most one real-time location
 * stream, which maps each fix to the nearest rooster's card data and each missing fix to the first
 * rooster without distance or speed. An empty list clears the card and closes the stream. Every
 * subscription goes into the base class's composite disposable, and the location stream is also
 * kept in locationDisposable so it can be closed on its own.
 */
package dalradex.co.app.roadrooster.ui.views.home.activecard;

import android.support.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.contracts.ActiveRoostersCardContract;
import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.views.BasePresenterImpl;

public class ActiveCardPresenterImpl extends BasePresenterImpl<ActiveRoostersCardContract.ActiveCardView> implements ActiveRoostersCardContract.ActiveCardPresenter {

    /**
     * The last list from getActive, read by the location stream's map and startWith.
     * handleActiveRoosters assigns it before calling subscribeLocationUpdates, so it is set
     * whenever the stream is built.
     */
    private List<Rooster> roosters;
    private PreferenceRepo preference;
    private RoosterRepo roosterRepo;
    private LocationProvider locationProvider;
    /**
     * Null when no location stream is open; a disposed value also counts as closed.
     */
    private Disposable locationDisposable;


    @Inject
    public ActiveCardPresenterImpl(SchedulerProvider schedulerProvider, PreferenceRepo preference, RoosterRepo roosterRepo, LocationProvider locationProvider) {
        super(schedulerProvider);
        this.preference = preference;
        this.roosterRepo = roosterRepo;
        this.locationProvider = locationProvider;
    }

    @Override
    public void attachView(ActiveRoostersCardContract.ActiveCardView view) {
        super.attachView(view);
        // Both toggle states are read again on every attach, so the view reflects the stored
        // preferences.
        disposable().add(preference.isNotificationEnabled().compose(applySingleSchedulers()).subscribe(enabled -> view.updatePreferenceAudio(enabled)));

        disposable().add(preference.isVibrationEnabled().compose(applySingleSchedulers()).subscribe(enabled -> view.updatePreferenceVibration(enabled)));

        // The initial load; handleActiveRoosters stores the list and opens or closes the location
        // stream.
        disposable().add(roosterRepo.getActive().compose(applySingleSchedulers()).subscribe(this::handleActiveRoosters));

        //reload the active roosters whenever the repo reports a change
        disposable().add(roosterRepo.watcher().subscribe(this::refresh));

    }

    @Override
    public void setPreferenceAudio(boolean enabled) {
        // The view gets the value the Single emits rather than the requested one, so the toggle
        // shows what the repository reports.
        disposable().add(preference.setNotification(enabled).compose(applySingleSchedulers()).subscribe(b -> view().updatePreferenceAudio(b)));
    }

    @Override
    public void setPreferenceVibration(boolean enabled) {
        disposable().add(preference.setVibration(enabled).compose(applySingleSchedulers()).subscribe(b -> view().updatePreferenceVibration(b)));
    }

    /**
     * Linear scan for the closest rooster. The list can empty while a fix is mapped; with no
     * rooster left, the card is shown empty.
     */
    private ActiveCardViewData nearestOf(Location location) {
        // Starting at Float.MAX_VALUE lets any smaller distance replace it. The strict less-than
        // keeps the earlier rooster on a tie, so distances 120, 80, 80 pick the second rooster.
        Float minDistance = Float.MAX_VALUE;
        Rooster rooster = null;
        for (Rooster r : roosters) {
            Float distance = Location.of(r).distanceTo(location.getLatitude(), location.getLongitude());
            if (distance < minDistance) {
                minDistance = distance;
                rooster = r;
            }
        }
        // isMetric is read with blockingGet, so each mapped fix waits for that preference read on
        // the thread running the map.
        return rooster == null ? ActiveCardViewData.empty()
                : ActiveCardViewData.withLocation(rooster, location, minDistance, preference.isMetric().blockingGet());
    }

    private void subscribeLocationUpdates() {
        // The guard keeps a second list load from opening a second location stream; a stream that
        // ended with a detached view is opened again.
        if (locationDisposable == null || locationDisposable.isDisposed()) {
            // startWith's argument is built now from the current list, so the card shows the first
            // rooster before any fix arrives. doAfterNext reports whether a fix was present once
            // each item has been passed downstream.
            locationDisposable = locationProvider.observable(LocationProvider.Mode.REAL_TIME)
                    .doAfterNext(data -> view().onLocationSignal(data.isPresent()))
                    .map(data -> data.isPresent()
                            ? nearestOf(data.get())
                            : (roosters.size() > 0 ? ActiveCardViewData.with(roosters.get(0)) : ActiveCardViewData.empty()))
                    .startWith((roosters.size() > 0 ? ActiveCardViewData.with(roosters.get(0)) : ActiveCardViewData.empty()))
                    .compose(applyObservableSchedulers())
                    .subscribe(this::handleView);

            // The stream is also added to the composite, so it is held with the presenter's other
            // subscriptions.
            disposable().add(locationDisposable);
        }
    }

    private void unsubscribeLocationUpdates() {
        if (locationDisposable != null) {
            // dispose closes the stream; delete then only removes it from the composite without
            // disposing it again.
            locationDisposable.dispose();
            disposable().delete(locationDisposable);
            locationDisposable = null;
        }
    }

    private void handleActiveRoosters(@NonNull List<Rooster> roosters) {
        this.roosters = roosters;

        // For a non-empty list, the guard in subscribeLocationUpdates stops a repeated load from
        // opening a second stream, and the count is refreshed each time. For an empty list, the
        // card is cleared and the signal dot hidden before the stream closes.
        if (roosters.size() > 0) {
            subscribeLocationUpdates();

            view().updateActiveCount(roosters.size());
        } else {
            view().onNoRooster();
            view().onLocationSignal(false);
            unsubscribeLocationUpdates();
        }
    }

    private void handleView(ActiveCardViewData data) {
        // Empty data clears the card, while the signal dot stays as the stream last reported it.
        if (!data.hasRooster()) {
            view().onNoRooster();
            return;
        }

        view().updateRemainingDistance(data.getDistance());
        view().updateSpeed(data.getSpeed());
        view().updateNearestRoosterAddress(data.getAddress());
        view().updateNote(data.getNote());
    }

    /**
     * The watcher's Boolean is ignored; every emission triggers a full reload of the active list.
     */
    private void refresh(Boolean b) {
        disposable().add(roosterRepo.getActive().compose(applySingleSchedulers()).subscribe(this::handleActiveRoosters));
    }
}
