/*
 * Binds the presenters for the active-rooster card, the rooster list and the alarm screen to
 * concrete classes, and gives each the scheduler provider, the repos and a location provider, a
 * logger or both. None of the three methods is scoped, so every injection builds a new presenter,
 * while each input is shared or not according to its own binding.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.Provides;

import dalradex.co.app.roadrooster.contracts.ActiveRoostersCardContract;
import dalradex.co.app.roadrooster.contracts.AlarmContract;
import dalradex.co.app.roadrooster.contracts.RoosterListContract;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.RoosterAlarmPresenterImpl;
import dalradex.co.app.roadrooster.ui.views.home.activecard.ActiveCardPresenterImpl;
import dalradex.co.app.roadrooster.ui.views.home.activelist.RoosterListPresenterImpl;

@dagger.Module
public class ViewModule {
    @Provides
    public ActiveRoostersCardContract.ActiveCardPresenter provideActiveCardPresenter(
            SchedulerProvider schedulerProvider, RoosterRepo roosterRepo, PreferenceRepo preferenceRepo, LocationProvider locationProvider) {
        // The constructor takes the preference repo before the rooster repo, which is the reverse
        // of this method's parameters, so the call passes the two in swapped order.
        return new ActiveCardPresenterImpl(schedulerProvider, preferenceRepo, roosterRepo, locationProvider);
    }

    @Provides
    public RoosterListContract.ListPresenter provideRoosterListPresenter(
            SchedulerProvider schedulerProvider, RoosterRepo roosterRepo, PreferenceRepo preferenceRepo, Logger logger) {
        return new RoosterListPresenterImpl(schedulerProvider, roosterRepo, preferenceRepo, logger);
    }

    @Provides
    public AlarmContract.AlarmPresenter provideAlarmPresenter(SchedulerProvider schedulerProvider,
                                                              LocationProvider locationProvider,
                                                              RoosterRepo roosterRepo,
                                                              PreferenceRepo preferenceRepo,
                                                              Logger logger) {
        // The alarm presenter is the only one here that gets both the location provider and the
        // logger.
        return new RoosterAlarmPresenterImpl(schedulerProvider, locationProvider, roosterRepo, preferenceRepo, logger);
    }
}
