/*
 * Implements ControllerComponent by pulling every shared object out of an AppComponent and handing
 * it to ControllerModule methods that build presenters. Nothing here is cached. Each inject call
 * builds a fresh presenter, and for the editor also a fresh SuggestionsAdapter. The repositories,
 * scheduler and logger come from AppComponent and are its cached app-wide instances. The Builder
 * must receive both the module and the app component before build(); initialize only copies them
 * into the fields every later call reads.
 */
package dalradex.co.app.roadrooster.di.components;

import android.content.Context;

import dagger.internal.Preconditions;

import dalradex.co.app.roadrooster.contracts.EditorContract;
import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.contracts.PreferencesContract;
import dalradex.co.app.roadrooster.di.modules.ControllerModule;
import dalradex.co.app.roadrooster.di.modules.ControllerModule_EditorPresenterFactory;
import dalradex.co.app.roadrooster.di.modules.ControllerModule_HomePagePresenterFactory;
import dalradex.co.app.roadrooster.di.modules.ControllerModule_PreferencePresenterFactory;
import dalradex.co.app.roadrooster.di.modules.ControllerModule_ProvideActivityContextFactory;
import dalradex.co.app.roadrooster.ui.views.BaseController_MembersInjector;
import dalradex.co.app.roadrooster.ui.views.editor.EditorPageView;
import dalradex.co.app.roadrooster.ui.views.editor.EditorPageView_MembersInjector;
import dalradex.co.app.roadrooster.ui.views.editor.SuggestionsAdapter;
import dalradex.co.app.roadrooster.ui.views.home.HomePage;
import dalradex.co.app.roadrooster.ui.views.home.HomePage_MembersInjector;
import dalradex.co.app.roadrooster.ui.views.preferences.PreferenceView;

public final class DaggerControllerComponent implements ControllerComponent {
  private ControllerModule controllerModule;

  /**
   * Source of all app-wide objects. Its provision methods are called again for each presenter
   * built.
   */
  private AppComponent appComponent;

  private DaggerControllerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Arguments go to the module method by position: scheduler, preference repo, rooster repo. Each
   * one is checked, so a null from AppComponent fails here with a NullPointerException carrying
   * the given message.
   */
  private HomePageContract.HomePagePresenter getHomePagePresenter() {
    return ControllerModule_HomePagePresenterFactory.proxyHomePagePresenter(
        controllerModule,
        Preconditions.checkNotNull(
            appComponent.scheduler(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.preferenceRepo(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.roosterRepo(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The editor presenter takes seven dependencies. resolverAPI() is the one that AppComponent does
   * not cache, so each editor injection runs the NetModule method once more.
   */
  private EditorContract.EditorPresenter getEditorPresenter() {
    return ControllerModule_EditorPresenterFactory.proxyEditorPresenter(
        controllerModule,
        Preconditions.checkNotNull(
            appComponent.scheduler(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.roosterRepo(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.preferenceRepo(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.locationProvider(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.geoProvider(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.resolverAPI(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.logger(), "Cannot return null from a non-@Nullable component method"));
  }

  private PreferencesContract.PreferencePresenter getPreferencePresenter() {
    return ControllerModule_PreferencePresenterFactory.proxyPreferencePresenter(
        controllerModule,
        Preconditions.checkNotNull(
            appComponent.scheduler(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.preferenceRepo(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.logger(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {

    this.controllerModule = builder.controllerModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public Context context() {
    // Goes to the module on every call; no instance is kept in this component.
    return ControllerModule_ProvideActivityContextFactory.proxyProvideActivityContext(
        controllerModule);
  }

  @Override
  public void inject(HomePage homePage) {
    injectHomePage(homePage);
  }

  @Override
  public void inject(EditorPageView editorPageView) {
    injectEditorPageView(editorPageView);
  }

  @Override
  public void inject(PreferenceView preferenceView) {
    injectPreferenceView(preferenceView);
  }

  /**
   * The presenter is set through BaseController's injector, whose field all three views share,
   * before the HomePage logger is set.
   */
  private HomePage injectHomePage(HomePage instance) {
    BaseController_MembersInjector.injectPresenter(instance, getHomePagePresenter());
    HomePage_MembersInjector.injectLogger(
        instance,
        Preconditions.checkNotNull(
            appComponent.logger(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private EditorPageView injectEditorPageView(EditorPageView instance) {
    BaseController_MembersInjector.injectPresenter(instance, getEditorPresenter());
    // A new adapter per injection, so two editor pages never share one.
    EditorPageView_MembersInjector.injectQueryAdapter(instance, new SuggestionsAdapter());
    EditorPageView_MembersInjector.injectLogger(
        instance,
        Preconditions.checkNotNull(
            appComponent.logger(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private PreferenceView injectPreferenceView(PreferenceView instance) {
    // Only the presenter is injected; PreferenceView gets no logger from this component.
    BaseController_MembersInjector.injectPresenter(instance, getPreferencePresenter());
    return instance;
  }

  public static final class Builder {
    private ControllerModule controllerModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required. If either is missing, build() throws IllegalStateException naming
     * its class.
     */
    public ControllerComponent build() {
      if (controllerModule == null) {
        throw new IllegalStateException(
            ControllerModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerControllerComponent(this);
    }

    public Builder controllerModule(ControllerModule controllerModule) {
      this.controllerModule = Preconditions.checkNotNull(controllerModule);
      return this;
    }

    /**
     * A null argument throws NullPointerException here instead of reaching build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
