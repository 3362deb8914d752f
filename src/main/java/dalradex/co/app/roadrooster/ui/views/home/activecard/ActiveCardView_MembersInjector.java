/*
 * Fills ActiveCardView's presenter field. injectMembers takes one presenter from the provider per
 * call and hands it to injectPresenter, which assigns the package-visible field directly.
 */
package dalradex.co.app.roadrooster.ui.views.home.activecard;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.ActiveRoostersCardContract;

public final class ActiveCardView_MembersInjector implements MembersInjector<ActiveCardView> {
  private final Provider<ActiveRoostersCardContract.ActiveCardPresenter> presenterProvider;

  public ActiveCardView_MembersInjector(
      Provider<ActiveRoostersCardContract.ActiveCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * A static factory equal to the constructor.
   */
  public static MembersInjector<ActiveCardView> create(
      Provider<ActiveRoostersCardContract.ActiveCardPresenter> presenterProvider) {
    return new ActiveCardView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ActiveCardView instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
          ActiveCardView instance, ActiveRoostersCardContract.ActiveCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
