/*
 * Fills MainActivity's injected fields. injectMembers pulls one value from each provider and
 * writes it through the static setters, which also let a caller set a single field directly. The
 * fields are package-visible so these setters, in the same package, can write them.
 */
package dalradex.co.app.roadrooster.ui;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.logging.Logger;

/**
 * Sets the logger and shared preferences fields of a MainActivity from their providers.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Logger> loggerProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MainActivity_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.loggerProvider = loggerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Logger> loggerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MainActivity_MembersInjector(loggerProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Providers are asked on every injection, so each activity gets whatever instance the
    // provider's scope hands out.
    injectLogger(instance, loggerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectLogger(MainActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSharedPreferences(MainActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
