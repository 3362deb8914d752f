/*
 * Implements Logger by sending messages and exceptions to Crashlytics and events to Answers as
 * custom events; it holds no state, so any number of instances behave alike.
 */
package dalradex.co.app.roadrooster.logging;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import javax.inject.Inject;

public class LoggerImpl implements Logger {

    @Inject
    public LoggerImpl() {
    }

    @Override
    public void i(String msg) {
        Crashlytics.log(msg);
    }

    /**
     * Error messages go through the same plain log call as info, so the two levels end up alike.
     */
    @Override
    public void e(String msg) {
        Crashlytics.log(msg);
    }

    @Override
    public void exception(Throwable e) {
        Crashlytics.logException(e);
    }

    @Override
    public void logEvent(String type) {
        // Each call sends one "Rooster" event whose "type" attribute is the given string; ad
        // clicks use an "Ad click" event instead.
        Answers.getInstance().logCustom(new CustomEvent("Rooster")
                .putCustomAttribute("type", type));
    }

    @Override
    public void logAdClick(String type) {
        Answers.getInstance().logCustom(new CustomEvent("Ad click")
                .putCustomAttribute("type", type));
    }
}
