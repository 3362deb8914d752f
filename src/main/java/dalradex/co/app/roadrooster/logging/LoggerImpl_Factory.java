/*
 * Dagger factory for LoggerImpl: create always returns the one shared factory, while each get
 * builds a new LoggerImpl.
 */
package dalradex.co.app.roadrooster.logging;

import dagger.internal.Factory;

public final class LoggerImpl_Factory implements Factory<LoggerImpl> {
  private static final LoggerImpl_Factory INSTANCE = new LoggerImpl_Factory();

  @Override
  public LoggerImpl get() {
    return new LoggerImpl();
  }

  public static LoggerImpl_Factory create() {
    return INSTANCE;
  }
}
