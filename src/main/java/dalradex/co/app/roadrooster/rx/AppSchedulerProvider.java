package dalradex.co.app.roadrooster.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * UI work on Android's main thread, blocking work on RxJava's io pool.
 */
public class AppSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io() {
        // The io pool grows on demand, so it suits waiting on disk or network rather than long CPU
        // work.
        return Schedulers.io();
    }
}
