package dalradex.co.app.roadrooster.contracts;

/**
 * Pairs the view and presenter interfaces for the settings screen; each setting has its own update
 * call.
 */
public interface PreferencesContract {

    interface PreferenceView extends BaseContract.BaseView {
        void init(boolean ismetric, boolean vibration, boolean notification, String ringtoneName, String ringtone);
    }

    interface PreferencePresenter extends BaseContract.BasePresenter<PreferenceView> {
        void updateIsmetric(final boolean ismetric);

        void updateVibration(final boolean vibration);

        void updateNotification(final boolean notification);

        void updateRingtone(final String ringtone);
    }
}
