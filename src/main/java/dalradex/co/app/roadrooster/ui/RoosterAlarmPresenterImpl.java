/*
 * Drives the alarm screen for a set of triggered roosters. onRoosters loads them together with the
 * unit preference and the last known location, takes the nearest as the primary trigger and fills
 * the view. When that load is subscribed it also starts real-time location updates, which keep
 * reporting the remaining distance, a snooze offer and the speed. snooze writes the chosen range
 * back to the primary trigger and closes the screen. All three subscriptions go into the shared
 * composite, so detaching the view disposes them.
 */
package dalradex.co.app.roadrooster.ui;

import android.text.TextUtils;
import android.util.Pair;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalradex.co.app.roadrooster.contracts.AlarmContract;
import dalradex.co.app.roadrooster.data.models.Location;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.views.BasePresenterImpl;
import dalradex.co.app.roadrooster.utils.Optional;

public class RoosterAlarmPresenterImpl extends BasePresenterImpl<AlarmContract.AlarmView> implements AlarmContract.AlarmPresenter {

    /**
     * Share of the current remaining distance that is offered as the new snooze range.
     */
    private static final double SNOOZE_OFFER_FACTOR_RELATIVE_TO_CURRENT = 0.6;

    private LocationProvider locationProvider;
    private PreferenceRepo preferenceRepo;
    private RoosterRepo roosterRepo;
    /**
     * Set once the load succeeds with at least one rooster. Until then location updates report a
     * remaining distance of 0 and snooze does nothing.
     */
    private Rooster primaryTrigger;
    /**
     * Written by the zip combiner and read afterwards by the success handler of the same chain.
     */
    private boolean isMetric;
    private Logger logger;
    private SchedulerProvider schedulerProvider;


    public RoosterAlarmPresenterImpl(SchedulerProvider schedulerProvider, LocationProvider locationProvider,
                                     RoosterRepo roosterRepo, PreferenceRepo preferenceRepo, Logger logger) {
        super(schedulerProvider);
        this.schedulerProvider = schedulerProvider;
        this.locationProvider = locationProvider;
        this.roosterRepo = roosterRepo;
        this.preferenceRepo = preferenceRepo;
        this.logger = logger;
    }

    @Override
    public void onRoosters(List<String> roosters) {
        // The location source is cut to its first item, or an empty Optional if it completes
        // without one, so the zip can still finish when no location is known.
        disposable().add(Single
                .zip(roosterRepo.getByID(roosters), preferenceRepo.isMetric(), locationProvider.lastKnown().first(Optional.empty()),
                        (result, metric, location) -> {
                            isMetric = metric;
                            // nearest rooster first
                            if (location.isPresent()) Collections.sort(result, (lhs, rhs) -> (int) (location.get().distanceTo(Location.of(lhs)) - location.get().distanceTo(Location.of(rhs))));
                            // Without a location the list keeps the repository's order, so the
                            // primary trigger is then the first rooster returned.
                            return result;
                        })
                .doOnSubscribe(disposable -> startLocationUpdates())
                .map(result -> {
                    // Notes are joined one per line and empty ones are skipped. Notes a, an empty
                    // one and b give a and b on two lines, and no notes give an empty string.
                    List<String> notes = new ArrayList<>();
                    for (Rooster rooster : result)
                        if (!TextUtils.isEmpty(rooster.getNote()))
                            notes.add(rooster.getNote());
                    return new Pair<>(result, TextUtils.join("\n", notes));
                })
                .compose(applySingleSchedulers())
                .subscribe(result -> {
                    List<Rooster> triggers = result.first;
                    String note = result.second;
                    // An empty result closes the screen before primaryTrigger is set, so a later
                    // snooze stays a no-op.
                    if (triggers.size() == 0) {
                        view().done();
                        return;
                    }
                    primaryTrigger = triggers.get(0);
                    view().updateRoosterName(primaryTrigger.getPlaceName());
                    // Counts the roosters beyond the primary one. Three triggered roosters report
                    // 2.
                    view().updateHasMore(triggers.size() - 1);
                    view().updateNote(note);
                    view().updateUnit(isMetric);
                    // Shows 0 until the first location update computes the real distance.
                    view().updateRemaining(0);
                    view().animate();
                }, throwable -> {
                    // Roosters that can't be loaded end the alarm screen, as an empty result does.
                    logger.exception(throwable);
                    view().done();
                }));
    }

    @Override
    public void startLocationUpdates() {
        // Each call adds another subscription, and onRoosters already calls this when its load is
        // subscribed. The distance to the primary trigger is truncated to an int, and a missing
        // speed counts as 0.
        disposable().add(locationProvider.observable(LocationProvider.Mode.REAL_TIME)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .map(location -> new ViewData(primaryTrigger != null ? (int) Location.of(primaryTrigger).distanceTo(location) : 0,
                        location.getSpeed() != null ? location.getSpeed().floatValue() : 0.0F))
                .distinctUntilChanged()
                .compose(applyObservableSchedulers())
                .subscribe(data -> {
                    view().updateRemaining(data.remaining);
                    view().updateSnooze(data.snoozetarget);
                    view().updateVelocity(data.velocity);
                }));
    }

    @Override
    public void snooze(int target) {
        // Ignored until a primary trigger has been loaded.
        if (primaryTrigger != null) {
            // The trigger is re-armed with the chosen range and saved. The screen closes whether
            // the save succeeds or fails, and it reports snoozed first only on success.
            primaryTrigger.setRange(target);
            primaryTrigger.setStatus(Rooster.Status.ENABLED);

            disposable().add(roosterRepo.update(primaryTrigger)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(success -> {
                        view().snoozed();
                        view().done();
                    }, throwable -> {
                        logger.exception(throwable);
                        view().done();
                    }));
        }
    }

    static class ViewData {

        int remaining;
        int snoozetarget;
        float velocity;
        private int lastsnooze;

        ViewData(int remaining, float velocity) {
            this.remaining = remaining;
            this.velocity = velocity;
            // Offers are recomputed while lastsnooze is 0 or remaining is less than 50 past it.
            // The offer is rounded down to a step of 50. Example: remaining 1000 gives 600, 1100
            // gives 650.
            if (lastsnooze != -1 && (lastsnooze == 0 || remaining - lastsnooze < 50)) {
                snoozetarget = (int) (SNOOZE_OFFER_FACTOR_RELATIVE_TO_CURRENT * remaining / 50.0) * 50;
                lastsnooze = snoozetarget;
                // snooze target is too small, do not offer it
                if (snoozetarget < 50) {
                    // Example: remaining 80 gives 48, which truncates to 0 steps of 50, so the
                    // offer becomes 0.
                    snoozetarget = 0;
                    lastsnooze = -1;
                }
            } else if (lastsnooze > 0)
                snoozetarget = lastsnooze;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ViewData))
                return false;
            ViewData d = (ViewData) o;
            // Two updates are equal when distance, snooze offer and speed all match, which lets
            // distinctUntilChanged drop repeated readings before they reach the view.
            return remaining == d.remaining && velocity == d.velocity && snoozetarget == d.snoozetarget;
        }
    }

}
