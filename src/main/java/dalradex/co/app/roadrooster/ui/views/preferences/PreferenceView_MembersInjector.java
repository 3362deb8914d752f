/*
 * Dagger members injector for PreferenceView. It takes a presenter from the provider and stores it
 * through BaseController's injector, because the presenter field belongs to that base class.
 */
package dalradex.co.app.roadrooster.ui.views.preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.PreferencesContract;
import dalradex.co.app.roadrooster.ui.views.BaseController_MembersInjector;

public final class PreferenceView_MembersInjector implements MembersInjector<PreferenceView> {
  private final Provider<PreferencesContract.PreferencePresenter> presenterProvider;

  public PreferenceView_MembersInjector(
      Provider<PreferencesContract.PreferencePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PreferenceView> create(
      Provider<PreferencesContract.PreferencePresenter> presenterProvider) {
    return new PreferenceView_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PreferenceView instance) {
    // Each call fetches a presenter from the provider at injection time.
    BaseController_MembersInjector.injectPresenter(instance, presenterProvider.get());
  }
}
