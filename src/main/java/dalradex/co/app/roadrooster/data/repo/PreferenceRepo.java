/*
 * Contract for reading and writing user settings as RxJava Singles: each setter emits the value
 * stored after its write, and each getter emits the currently stored value.
 */
package dalradex.co.app.roadrooster.data.repo;

import io.reactivex.Single;

public interface PreferenceRepo {

    Single<Boolean> setNotification(boolean status);

    Single<Boolean> setVibration(boolean status);

    Single<Boolean> setMetric(boolean status);

    Single<String> setRingToneUri(String uri);

    Single<Integer> setMaxAllowedRooster(int max);

    Single<Boolean> isNotificationEnabled();

    Single<Boolean> isVibrationEnabled();

    Single<Boolean> isMetric();

    Single<String> getRingToneUri();

    Single<Integer> getMaxAllowedQuantity();
}
