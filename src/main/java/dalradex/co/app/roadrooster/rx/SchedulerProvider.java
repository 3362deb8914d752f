/*
 * Supplies the Rx schedulers for UI-thread observation and background I/O work.
 */
package dalradex.co.app.roadrooster.rx;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler ui();

    Scheduler io();
}
