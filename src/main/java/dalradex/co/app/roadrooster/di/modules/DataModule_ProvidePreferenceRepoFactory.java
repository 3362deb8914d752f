/*
 * Produces the preference repo by fetching a Context from its provider and passing it to
 * DataModule.providePreferenceRepo, and throws a NullPointerException if the module returns null.
 * The constructor and create() only store references, while the static proxy skips the provider
 * for callers that already hold a Context.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;

public final class DataModule_ProvidePreferenceRepoFactory implements Factory<PreferenceRepo> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvidePreferenceRepoFactory(DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceRepo get() {
    // The Context comes from whichever provider was wired in, and that provider must match the
    // ApplicationContext qualifier on the module method's parameter.
    return Preconditions.checkNotNull(
        module.providePreferenceRepo(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvidePreferenceRepoFactory create(DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvidePreferenceRepoFactory(module, contextProvider);
  }

  public static PreferenceRepo proxyProvidePreferenceRepo(DataModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.providePreferenceRepo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
