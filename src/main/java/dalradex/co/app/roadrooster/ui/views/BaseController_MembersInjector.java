/*
 * Supplies a BaseController's presenter from a provider by writing the package-private field
 * directly, which works because this class sits in the same package.
 */
package dalradex.co.app.roadrooster.ui.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseController_MembersInjector<PresenterType>
    implements MembersInjector<BaseController<PresenterType>> {
  private final Provider<PresenterType> presenterProvider;

  public BaseController_MembersInjector(Provider<PresenterType> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <PresenterType> MembersInjector<BaseController<PresenterType>> create(
      Provider<PresenterType> presenterProvider) {
    return new BaseController_MembersInjector<PresenterType>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseController<PresenterType> instance) {
    // Takes a new value from the provider on every call, so repeated injection can replace the
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static <PresenterType> void injectPresenter(
      BaseController<PresenterType> instance, PresenterType presenter) {
    instance.presenter = presenter;
  }
}
