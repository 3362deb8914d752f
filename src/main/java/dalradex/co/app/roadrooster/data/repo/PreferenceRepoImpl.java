/*
 * Keeps notification, vibration, unit, ringtone and maximum-quantity settings in one private
 * SharedPreferences file opened at construction. Each setter defers its work into a Single. When
 * subscribed, it commits the value synchronously, then reads the same key back, so the Single
 * emits what is now stored. Each getter reads eagerly with Single.just, so the value is taken when
 * the getter is called, not when its Single is subscribed. A setter and its getter share one key
 * and one default, so a value written by one is what the other returns.
 */
package dalradex.co.app.roadrooster.data.repo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Single;

import java.util.Locale;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.di.qualifiers.ApplicationContext;

/**
 * Every setter calls commit(), which finishes writing before it returns, so the read-back on the
 * following line sees the new value; the annotation silences the lint check that suggests apply().
 */
@SuppressLint("ApplySharedPref")
public class PreferenceRepoImpl implements PreferenceRepo {

    private static final String KEY_NOTIFICATION = "notification";
    private static final String KEY_VIBRATION = "vibration";
    private static final String KEY_UNIT = "unit";
    private static final String KEY_RINGTONE = "ringtone";
    private static final String KEY_MAX_ALLOWED_QUANTITY = "maxquantity";
    private static final int DEFAULT_MAX_ALLOWED_QUANTITY = 5;

    /**
     * Computed once in the constructor, so a later change of the device locale does not move the
     * metric default for this instance.
     */
    private boolean preferImperial;
    private SharedPreferences sharedPreferences;

    @Inject
    public PreferenceRepoImpl(@ApplicationContext Context context) {
        sharedPreferences = context.getSharedPreferences("_rooster.pref",
                Context.MODE_PRIVATE);
        // Only a US default locale counts as imperial, so isMetric() emits false there and true
        // elsewhere while KEY_UNIT has never been written.
        preferImperial = Locale.getDefault().getCountry().equalsIgnoreCase("US");
    }

    @Override
    public Single<Boolean> setNotification(boolean status) {

        return Single.fromCallable(() -> {
            sharedPreferences.edit().putBoolean(KEY_NOTIFICATION, status).commit();
            return sharedPreferences.getBoolean(KEY_NOTIFICATION, true);
        });
    }

    @Override
    public Single<Boolean> setVibration(boolean status) {
        return Single.fromCallable(() -> {
            sharedPreferences.edit().putBoolean(KEY_VIBRATION, status).commit();
            return sharedPreferences.getBoolean(KEY_VIBRATION, true);
        });
    }

    @Override
    public Single<Boolean> setMetric(boolean status) {
        return Single.fromCallable(() -> {
            sharedPreferences.edit().putBoolean(KEY_UNIT, status).commit();
            return sharedPreferences.getBoolean(KEY_UNIT, !preferImperial);
        });
    }

    @Override
    public Single<String> setRingToneUri(String uri) {
        return Single.fromCallable(() -> {
            sharedPreferences.edit().putString(KEY_RINGTONE, uri).commit();
            return sharedPreferences.getString(KEY_RINGTONE, "");
        });
    }

    @Override
    public Single<Integer> setMaxAllowedRooster(int max) {
        return Single.fromCallable(() -> {
            sharedPreferences.edit().putInt(KEY_MAX_ALLOWED_QUANTITY, max).commit();
            // Uses the same key that getMaxAllowedQuantity() reads: after setMaxAllowedRooster(3),
            // getMaxAllowedQuantity() emits 3, and with nothing stored it emits 5.
            return sharedPreferences.getInt(KEY_MAX_ALLOWED_QUANTITY, DEFAULT_MAX_ALLOWED_QUANTITY);
        });
    }

    @Override
    public Single<Boolean> isNotificationEnabled() {
        return Single.just(sharedPreferences.getBoolean(KEY_NOTIFICATION, true));
    }

    @Override
    public Single<Boolean> isVibrationEnabled() {
        return Single.just(sharedPreferences.getBoolean(KEY_VIBRATION, true));
    }

    @Override
    public Single<Boolean> isMetric() {
        return Single.just(sharedPreferences.getBoolean(KEY_UNIT, !preferImperial));
    }

    @Override
    public Single<String> getRingToneUri() {
        return Single.just(sharedPreferences.getString(KEY_RINGTONE, ""));
    }

    @Override
    public Single<Integer> getMaxAllowedQuantity() {
        return Single.just(sharedPreferences.getInt(KEY_MAX_ALLOWED_QUANTITY, DEFAULT_MAX_ALLOWED_QUANTITY));
    }
}
