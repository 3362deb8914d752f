/*
 * Dagger factory for the named status bar height. get() reads a context from contextProvider, asks
 * AppModule for the pixel height and boxes the int as an Integer.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideStatusBarHeightFactory implements Factory<Integer> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideStatusBarHeightFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Integer get() {  
    // No null check is needed because the module returns a primitive int.
    return Integer.valueOf(module.provideStatusBarHeight(contextProvider.get()));
  }

  public static AppModule_ProvideStatusBarHeightFactory create(AppModule module, Provider<Context> contextProvider) {  
    return new AppModule_ProvideStatusBarHeightFactory(module, contextProvider);
  }
}
