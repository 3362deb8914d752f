/*
 * Presenter for the preferences screen. On attach it reads four stored settings together and
 * passes them, along with a fixed support email string, to the view's init. Each update method
 * writes one setting through the repository on the scheduler pair from applySingleSchedulers. It
 * ignores the stored result and sends errors to the logger. All subscriptions go into the base
 * class's disposable container.
 */
package dalradex.co.app.roadrooster.ui.views.preferences;

import io.reactivex.Single;

import dalradex.co.app.roadrooster.contracts.PreferencesContract;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.views.BasePresenterImpl;

public class PreferencePresenterImpl extends BasePresenterImpl<PreferencesContract.PreferenceView> implements
        PreferencesContract.PreferencePresenter {

    private PreferenceRepo preferenceRepo;

    /**
     * Hold the values read in attachView only so the subscribe lambda can hand them to the view;
     * nothing else reads them.
     */
    private boolean isMetric;
    private boolean notificationEnabled;
    private boolean vibrationEnabled;
    private String ringtoneUri;
    private Logger logger;

    public PreferencePresenterImpl(SchedulerProvider schedulerProvider, PreferenceRepo preferenceRepo, Logger logger) {
        super(schedulerProvider);
        this.preferenceRepo = preferenceRepo;
        this.logger = logger;
    }

    @Override
    public void updateNotification(boolean notification) {
        // The result is discarded because the view already shows the new value; a failed write is
        // only logged, and the screen keeps showing the change.
        disposable().add(preferenceRepo.setNotification(notification)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void updateVibration(boolean vibration) {
        disposable().add(preferenceRepo.setVibration(vibration)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void updateRingtone(String ringtone) {
        disposable().add(preferenceRepo.setRingToneUri(ringtone)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void updateMetric(boolean metric) {
        disposable().add(preferenceRepo.setMetric(metric)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void attachView(PreferencesContract.PreferenceView view) {
        super.attachView(view);
        // zip emits only after all four reads succeed; if any one fails, the error is logged and
        // init is never called, leaving the view at its layout defaults.
        disposable().add(Single.zip(
                preferenceRepo.isMetric(),
                preferenceRepo.isNotificationEnabled(),
                preferenceRepo.isVibrationEnabled(),
                preferenceRepo.getRingToneUri(),
                (metric, notification, vibration, uri) -> {
                    isMetric = metric;
                    notificationEnabled = notification;
                    vibrationEnabled = vibration;
                    ringtoneUri = uri;
                    // The zip result is this fixed support email string, which reaches the view as
                    // init's last argument.
                    return "support@app.example";
                })
                .compose(applySingleSchedulers())
                .subscribe(email -> view().init(notificationEnabled, vibrationEnabled, isMetric, ringtoneUri, email),
                        logger::exception));
    }
}
