/*
 * Supplies the activity context and three page presenters for one controller. The context comes
 * from the controller passed to the constructor and is read at the moment it is requested. Each
 * presenter method builds a new implementation from a scheduler and repositories, and for some
 * also location, geo, resolver and logging services bound elsewhere in the graph. The presenter
 * methods carry no scope annotation, so each request constructs a fresh presenter.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.Provides;

import dalradex.co.app.roadrooster.contracts.EditorContract;
import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.contracts.PreferencesContract;
import dalradex.co.app.roadrooster.data.providers.GeoProvider;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.di.qualifiers.ActivityContext;
import dalradex.co.app.roadrooster.di.scopes.ControllerScope;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.net.api.ResolverAPI;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.views.BaseController;
import dalradex.co.app.roadrooster.ui.views.editor.EditorPagePresenterImpl;
import dalradex.co.app.roadrooster.ui.views.home.HomePagePresenterImpl;
import dalradex.co.app.roadrooster.ui.views.preferences.PreferencePresenterImpl;

@ControllerScope
@dagger.Module
public class ControllerModule {

    /**
     * Source of the activity context; the module keeps a reference to this controller for as long
     * as the module lives.
     */
    private BaseController controller;

    public ControllerModule(BaseController controller) {
        this.controller = controller;
    }

    @Provides
    @ActivityContext
    public Context provideActivityContext() {
        // Calls getActivity() on each request rather than caching the result, so it reflects the
        // controller's activity at that moment.
        return controller.getActivity();
    }

    @Provides
    public HomePageContract.HomePagePresenter homePagePresenter(
            SchedulerProvider schedulerProvider,
            PreferenceRepo preferenceRepo,
            RoosterRepo roosterRepo
    ) {
        return new HomePagePresenterImpl(schedulerProvider, preferenceRepo, roosterRepo);
    }

    @Provides
    public EditorContract.EditorPresenter editorPresenter(
            SchedulerProvider schedulerProvider,
            RoosterRepo roosterRepo,
            PreferenceRepo preferenceRepo,
            LocationProvider locationProvider,
            GeoProvider geoProvider,
            ResolverAPI resolverAPI,
            Logger logger
    ) {
        return new EditorPagePresenterImpl(schedulerProvider, roosterRepo,
        preferenceRepo, locationProvider, geoProvider, resolverAPI, logger);
    }

    @Provides
    public PreferencesContract.PreferencePresenter preferencePresenter(
            SchedulerProvider schedulerProvider,
            PreferenceRepo preferenceRepo,
            Logger logger
    ) {
        // Of the three presenters, only this one and the editor presenter receive a logger.
        return new PreferencePresenterImpl(schedulerProvider, preferenceRepo, logger);
    }
}
