/*
 * Builds ActiveCardPresenterImpl instances for dependency injection from four providers, one for
 * each constructor argument.
 */
package dalradex.co.app.roadrooster.ui.views.home.activecard;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

/**
 * Holds the four providers and asks each one for a value on every get call, so each presenter
 * receives whatever its providers hand out at that moment.
 */
public final class ActiveCardPresenterImpl_Factory implements Factory<ActiveCardPresenterImpl> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PreferenceRepo> preferenceProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<LocationProvider> locationProvider;

  public ActiveCardPresenterImpl_Factory(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceProvider,
      Provider<RoosterRepo> roosterRepoProvider,
      Provider<LocationProvider> locationProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferenceProvider = preferenceProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public ActiveCardPresenterImpl get() {
    // Creates a new presenter on every call; the factory itself caches nothing.
    return new ActiveCardPresenterImpl(
        schedulerProvider.get(), preferenceProvider.get(), roosterRepoProvider.get(), locationProvider.get()
    );
  }

  /**
   * A static entry point equal to the constructor, taking the same four providers in the same
   * order.
   */
  public static ActiveCardPresenterImpl_Factory create(
          Provider<SchedulerProvider> schedulerProvider,
          Provider<PreferenceRepo> preferenceProvider,
          Provider<RoosterRepo> roosterRepoProvider,
          Provider<LocationProvider> locationProvider
  ) {
    return new ActiveCardPresenterImpl_Factory(schedulerProvider, preferenceProvider, roosterRepoProvider, locationProvider);
  }
}
