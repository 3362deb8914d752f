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

    private boolean isMetric;
    private boolean notificationEnabled;
    private boolean vibrationEnabled;
    private String ringtoneuri;
    private Logger logger;

    public PreferencePresenterImpl(SchedulerProvider schedulerProvider, PreferenceRepo preferenceRepo, Logger logger) {
        super(schedulerProvider);
        this.preferenceRepo = preferenceRepo;
        this.logger = logger;
    }

    @Override
    public void updateNotification(boolean b) {
        // Every write is fire-and-forget: errors are logged and the result is ignored. The
        // subscription is tracked so it can be disposed with the presenter.
        disposable().add(preferenceRepo.setNotification(b)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void updateVibration(boolean b) {
        disposable().add(preferenceRepo.setVibration(b)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void updateRingtone(String toString) {
        disposable().add(preferenceRepo.setRingToneUri(toString)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void updateIsmetric(boolean b) {
        disposable().add(preferenceRepo.setMetric(b)
                .compose(applySingleSchedulers())
                .subscribe(stored -> { }, logger::exception));
    }

    @Override
    public void attachView(PreferencesContract.PreferenceView view) {
        super.attachView(view);
        // All four preferences must load before the view is initialized; if any one fails, init is
        // never called.
        disposable().add(Single.zip(
                preferenceRepo.isMetric(),
                preferenceRepo.isNotificationEnabled(),
                preferenceRepo.isVibrationEnabled(),
                preferenceRepo.getRingToneUri(),
                (ismetric, notification, vibration, uri) -> {
                    // The zipper stores the values on the presenter and returns the support
                    // address as the single emitted item.
                    isMetric = ismetric;
                    notificationEnabled = notification;
                    vibrationEnabled = vibration;
                    ringtoneuri = uri;
                    return "support@app.example";
                })
                .compose(applySingleSchedulers())
                .subscribe(email -> view().init(notificationEnabled, vibrationEnabled, isMetric, ringtoneuri, email),
                        logger::exception));
    }
}
