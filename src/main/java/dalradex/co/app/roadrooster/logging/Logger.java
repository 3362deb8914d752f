/*
 * Logging contract for plain messages, exceptions and analytics events, injected where needed.
 */
package dalradex.co.app.roadrooster.logging;

public interface Logger {
    void e(String msg);

    void exception(Throwable throwable);

    void i(String msg);

    void logAdClick(String type);

    void logEvent(String type);
}
