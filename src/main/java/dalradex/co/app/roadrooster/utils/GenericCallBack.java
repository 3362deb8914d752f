package dalradex.co.app.roadrooster.utils;

/**
 * A callback with no arguments, run once some work is done.
 */
public interface GenericCallBack {
    /**
     * Carries no result and no error, so a failure has to be reported some other way.
     */
    void done();
}
