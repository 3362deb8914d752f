/*
 * Each injectMembers call takes one instance from each provider and writes it straight into the
 * RoosterList's fields, presenter first and then adapter. The static inject methods do the same
 * assignments with instances obtained elsewhere.
 */
package dalradex.co.app.roadrooster.ui.views.home.activelist;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.RoosterListContract;

/**
 * Sets the presenter and adapter fields of a RoosterList from their providers.
 */
public final class RoosterList_MembersInjector implements MembersInjector<RoosterList> {
  private final Provider<RoosterListContract.ListPresenter> presenterProvider;
  private final Provider<RoosterListAdapter> adapterProvider;

  public RoosterList_MembersInjector(
      Provider<RoosterListContract.ListPresenter> presenterProvider,
      Provider<RoosterListAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RoosterList> create(
      Provider<RoosterListContract.ListPresenter> presenterProvider,
      Provider<RoosterListAdapter> adapterProvider) {
    return new RoosterList_MembersInjector(presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(RoosterList instance) {
    // Whether get returns a new or a shared instance depends on how the provider was bound, not on
    // this class.
    injectPresenter(instance, presenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectPresenter(RoosterList instance, RoosterListContract.ListPresenter presenter) {
    // A direct field write, which works because the field is visible within this package.
    instance.presenter = presenter;
  }

  public static void injectAdapter(RoosterList instance, RoosterListAdapter adapter) {
    instance.adapter = adapter;
  }
}
