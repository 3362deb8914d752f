/*
 * Fills an EditorPageView's injected fields from three Dagger providers. The constructor or create
 * stores the providers, and injectMembers pulls one value from each. It assigns the presenter
 * through BaseController_MembersInjector, then the query adapter, then the logger. The static
 * inject methods each write a single field directly, so they can also be called on their own.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.EditorContract;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.ui.views.BaseController_MembersInjector;

public final class EditorPageView_MembersInjector implements MembersInjector<EditorPageView> {
  private final Provider<EditorContract.EditorPresenter> presenterProvider;

  private final Provider<SuggestionsAdapter> queryAdapterProvider;

  private final Provider<Logger> loggerProvider;

  public EditorPageView_MembersInjector(
      Provider<EditorContract.EditorPresenter> presenterProvider,
      Provider<SuggestionsAdapter> queryAdapterProvider,
      Provider<Logger> loggerProvider) {
    this.presenterProvider = presenterProvider;
    this.queryAdapterProvider = queryAdapterProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<EditorPageView> create(
      Provider<EditorContract.EditorPresenter> presenterProvider,
      Provider<SuggestionsAdapter> queryAdapterProvider,
      Provider<Logger> loggerProvider) {
    return new EditorPageView_MembersInjector(
        presenterProvider, queryAdapterProvider, loggerProvider);
  }

  @Override
  public void injectMembers(EditorPageView instance) {
    // The presenter is set through BaseController_MembersInjector rather than here, and before the
    // page-specific fields. Each get() is made once per injectMembers call, so whether a value is
    // shared depends on the provider.
    BaseController_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectQueryAdapter(instance, queryAdapterProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectQueryAdapter(
      EditorPageView instance, SuggestionsAdapter queryAdapter) {
    instance.queryAdapter = queryAdapter;
  }

  public static void injectLogger(EditorPageView instance, Logger logger) {
    instance.logger = logger;
  }
}
