/*
 * Declares the settings view and presenter. The view's init call takes the notification,
 * vibration, metric, ringtone and support values, and the presenter gets a separate update call
 * for each setting.
 */
package dalradex.co.app.roadrooster.contracts;

public interface PreferencesContract {

    interface PreferenceView extends BaseContract.BaseView {
        void init(boolean notification, boolean vibration, boolean metric, String ringtone, String support);
    }

    interface PreferencePresenter extends BaseContract.BasePresenter<PreferenceView> {
        void updateMetric(final boolean metric);

        void updateVibration(final boolean vibration);

        void updateNotification(final boolean notification);

        void updateRingtone(final String ringtone);
    }
}
