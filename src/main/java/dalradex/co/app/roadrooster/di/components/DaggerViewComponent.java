/*
 * Wires presenters from an AppComponent and a ViewModule into three view classes. A Builder
 * collects both inputs, build() creates the component, and each inject call routes to a private
 * inject method. That method asks a getter for a newly built presenter and hands it to the
 * target's members injector. Every presenter getter pulls its collaborators from appComponent's
 * provision methods and passes them, with viewModule, to a ViewModule factory's static proxy. No
 * presenter is cached here, so injecting two views yields two presenter instances.
 */
package dalradex.co.app.roadrooster.di.components;

import dagger.internal.Preconditions;

import dalradex.co.app.roadrooster.contracts.ActiveRoostersCardContract;
import dalradex.co.app.roadrooster.contracts.AlarmContract;
import dalradex.co.app.roadrooster.contracts.RoosterListContract;
import dalradex.co.app.roadrooster.di.modules.ViewModule;
import dalradex.co.app.roadrooster.di.modules.ViewModule_ProvideActiveCardPresenterFactory;
import dalradex.co.app.roadrooster.di.modules.ViewModule_ProvideAlarmPresenterFactory;
import dalradex.co.app.roadrooster.di.modules.ViewModule_ProvideRoosterListPresenterFactory;
import dalradex.co.app.roadrooster.ui.RoosterAlarmActivity;
import dalradex.co.app.roadrooster.ui.RoosterAlarmActivity_MembersInjector;
import dalradex.co.app.roadrooster.ui.views.home.activecard.ActiveCardView;
import dalradex.co.app.roadrooster.ui.views.home.activecard.ActiveCardView_MembersInjector;
import dalradex.co.app.roadrooster.ui.views.home.activelist.RoosterList;
import dalradex.co.app.roadrooster.ui.views.home.activelist.RoosterListAdapter;
import dalradex.co.app.roadrooster.ui.views.home.activelist.RoosterList_MembersInjector;

public final class DaggerViewComponent implements ViewComponent {
  /**
   * Set once in initialize from the Builder; build() guarantees it is non-null by falling back to
   * a default ViewModule.
   */
  private ViewModule viewModule;

  /**
   * Source of all shared collaborators; build() refuses to run without it, so every getter can
   * dereference it.
   */
  private AppComponent appComponent;

  private DaggerViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Arguments must follow the proxy's parameter order: scheduler, rooster repo, preference repo,
   * location provider. A null from any appComponent method fails here with a NullPointerException
   * before the presenter is built.
   */
  private ActiveRoostersCardContract.ActiveCardPresenter getActiveCardPresenter() {
    return ViewModule_ProvideActiveCardPresenterFactory.proxyProvideActiveCardPresenter(viewModule, Preconditions.checkNotNull(appComponent.scheduler(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.roosterRepo(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.preferenceRepo(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.locationProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private RoosterListContract.ListPresenter getListPresenter() {
    return ViewModule_ProvideRoosterListPresenterFactory.proxyProvideRoosterListPresenter(viewModule, Preconditions.checkNotNull(appComponent.scheduler(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.roosterRepo(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.preferenceRepo(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.logger(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unlike the other two getters, the location provider comes second here, matching this proxy's
   * parameter order; every call builds a new presenter.
   */
  private AlarmContract.AlarmPresenter getAlarmPresenter() {
    return ViewModule_ProvideAlarmPresenterFactory.proxyProvideAlarmPresenter(viewModule, Preconditions.checkNotNull(appComponent.scheduler(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.locationProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.roosterRepo(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.preferenceRepo(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.logger(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.viewModule = builder.viewModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ActiveCardView target) {
    injectActiveCardView(target);
  }

  @Override
  public void inject(RoosterList target) {
    injectRoosterList(target);
  }

  @Override
  public void inject(RoosterAlarmActivity target) {
    injectRoosterAlarmActivity(target);
  }

  private ActiveCardView injectActiveCardView(ActiveCardView instance) {
    ActiveCardView_MembersInjector.injectPresenter(instance, getActiveCardPresenter());
    return instance;
  }

  private RoosterList injectRoosterList(RoosterList instance) {
    RoosterList_MembersInjector.injectPresenter(instance, getListPresenter());
    // Each injected list gets its own adapter instance, constructed directly rather than obtained
    // through a module.
    RoosterList_MembersInjector.injectAdapter(instance, new RoosterListAdapter());
    return instance;
  }

  private RoosterAlarmActivity injectRoosterAlarmActivity(RoosterAlarmActivity instance) {
    // The logger is injected before the presenter; if building the presenter throws, the activity
    // is left with only its logger set.
    RoosterAlarmActivity_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(appComponent.logger(), "Cannot return null from a non-@Nullable component method"));
    RoosterAlarmActivity_MembersInjector.injectPresenter(instance, getAlarmPresenter());
    return instance;
  }

  public static final class Builder {
    private ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Fills in a default ViewModule when none was given, but throws IllegalStateException if
     * appComponent was never set, so the component cannot be built without its dependency.
     */
    public ViewComponent build() {
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerViewComponent(this);
    }

    /**
     * Rejects null immediately; leaving the module unset is the way to get the default.
     */
    public Builder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
