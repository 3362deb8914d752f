/*
 * Fills a HomePage's injected fields from two providers. The presenter is set through the base
 * controller's injector, and the logger is written directly into its field. Each injection calls
 * get on both providers, so the scope of those bindings decides whether instances are shared.
 */
package dalradex.co.app.roadrooster.ui.views.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.ui.views.BaseController_MembersInjector;

public final class HomePage_MembersInjector implements MembersInjector<HomePage> {
    private final Provider<HomePageContract.HomePagePresenter> presenterProvider;
    private final Provider<Logger> loggerProvider;

    public HomePage_MembersInjector(
            Provider<HomePageContract.HomePagePresenter> presenterProvider, Provider<Logger> loggerProvider) {
        this.presenterProvider = presenterProvider;
        this.loggerProvider = loggerProvider;
    }

    public static MembersInjector<HomePage> create(
            Provider<HomePageContract.HomePagePresenter> presenterProvider, Provider<Logger> loggerProvider) {
        return new HomePage_MembersInjector(presenterProvider, loggerProvider);
    }

    @Override
    public void injectMembers(HomePage instance) {
        BaseController_MembersInjector.injectPresenter(instance, presenterProvider.get());
        injectLogger(instance, loggerProvider.get());
    }

    public static void injectLogger(HomePage instance, Logger logger) {
        // Writes the field directly, which compiles because logger has package access and this
        // class is in the same package.
        instance.logger = logger;
    }
}
