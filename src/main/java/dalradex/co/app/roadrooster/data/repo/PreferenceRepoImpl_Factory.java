/*
 * Dagger factory that builds a new PreferenceRepoImpl on each get(), taking the Context from the
 * supplied provider at that call rather than when the factory is created.
 */
package dalradex.co.app.roadrooster.data.repo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceRepoImpl_Factory implements Factory<PreferenceRepoImpl> {
  private final Provider<Context> contextProvider;

  public PreferenceRepoImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceRepoImpl get() {
    return new PreferenceRepoImpl(contextProvider.get());
  }

  public static PreferenceRepoImpl_Factory create(Provider<Context> contextProvider) {
    return new PreferenceRepoImpl_Factory(contextProvider);
  }
}
