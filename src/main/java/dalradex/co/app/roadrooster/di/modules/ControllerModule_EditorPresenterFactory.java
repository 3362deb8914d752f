/*
 * Dagger factory that builds the editor presenter for ControllerModule. It keeps one Provider per
 * parameter of ControllerModule.editorPresenter. Each get() resolves all seven in parameter order
 * and passes them to the module, whose method constructs a new EditorPagePresenterImpl every time.
 * A null result turns into a NullPointerException with a fixed message. The static create method
 * only wraps the constructor, while the proxy method skips the providers for callers that already
 * hold every argument.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.EditorContract;
import dalradex.co.app.roadrooster.data.providers.GeoProvider;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.net.api.ResolverAPI;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class ControllerModule_EditorPresenterFactory implements Factory<EditorContract.EditorPresenter> {
  /**
   * The module holds the controller reference, so this factory keeps that controller reachable
   * while it lives.
   */
  private final ControllerModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<PreferenceRepo> preferenceRepoProvider;

  /**
   * Despite their names, locationProvider and geoProvider hold Providers, not the LocationProvider
   * and GeoProvider services themselves; get() unwraps them.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<GeoProvider> geoProvider;

  private final Provider<ResolverAPI> resolverAPIProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Constructor arguments are stored unchanged; no provider is touched until get().
   */
  public ControllerModule_EditorPresenterFactory(
      ControllerModule module, 
      Provider<SchedulerProvider> schedulerProvider, 
      Provider<RoosterRepo> roosterRepoProvider, 
      Provider<PreferenceRepo> preferenceRepoProvider, 
      Provider<LocationProvider> locationProvider, 
      Provider<GeoProvider> geoProvider, 
      Provider<ResolverAPI> resolverAPIProvider, 
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.locationProvider = locationProvider;
    this.geoProvider = geoProvider;
    this.resolverAPIProvider = resolverAPIProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EditorContract.EditorPresenter get() {  
    // The seven get() calls run left to right, so the scheduler binding is resolved first and the
    // logger last; if any of them throws, the presenter is never constructed.
    return Preconditions.checkNotNull(module.editorPresenter(schedulerProvider.get(), roosterRepoProvider.get(), preferenceRepoProvider.get(), locationProvider.get(), geoProvider.get(), resolverAPIProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControllerModule_EditorPresenterFactory create(
      ControllerModule module, 
      Provider<SchedulerProvider> schedulerProvider, 
      Provider<RoosterRepo> roosterRepoProvider, 
      Provider<PreferenceRepo> preferenceRepoProvider, 
      Provider<LocationProvider> locationProvider, 
      Provider<GeoProvider> geoProvider, 
      Provider<ResolverAPI> resolverAPIProvider, 
      Provider<Logger> loggerProvider) {  
    return new ControllerModule_EditorPresenterFactory(module, schedulerProvider, roosterRepoProvider, preferenceRepoProvider, locationProvider, geoProvider, resolverAPIProvider, loggerProvider);
  }

  /** Proxies {@link ControllerModule#editorPresenter(SchedulerProvider, RoosterRepo, PreferenceRepo, LocationProvider, GeoProvider, ResolverAPI, Logger)}. */
  public static EditorContract.EditorPresenter proxyEditorPresenter(
      ControllerModule instance, 
      SchedulerProvider schedulerProvider, 
      RoosterRepo roosterRepo, 
      PreferenceRepo preferenceRepo, 
      LocationProvider locationProvider, 
      GeoProvider geoProvider, 
      ResolverAPI resolverAPI, 
      Logger logger) {
    // Takes resolved values in the same order as editorPresenter, which also matches
    // EditorPagePresenterImpl's constructor.
    return Preconditions.checkNotNull(instance.editorPresenter(schedulerProvider, roosterRepo, preferenceRepo, locationProvider, geoProvider, resolverAPI, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
