/*
 * Foreground service that rings, vibrates and shows a full-screen alarm notification for a list of
 * rooster ids. onStartCommand zips the notification, vibration and ringtone preferences with the
 * ids into a Config on the I/O scheduler and hands it to start on the UI scheduler. start plays
 * sound and vibration, posts the notification, enters the foreground and disables the fired
 * roosters. A receiver registered in onCreate turns mute and stop broadcasts into calls to mute
 * and stop. After the first accepted start, every later start request is logged as an error and
 * stops the service.
 */
package dalradex.co.app.roadrooster.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.contracts.AlarmContract;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.RoosterAlarmActivity;
import dalradex.co.app.roadrooster.utils.U;

public class RoosterAlarmService extends Service implements AlarmContract.AlarmService {

    /**
     * Intent extra key for the ArrayList of rooster id strings; launchIntent puts the same key on
     * the alarm activity's intent.
     */
    public static final String ROOSTER_LIST = "roosters";

    public static final int ONGOING_NOTIFICATION_ID = 50;
    public static final String NOTIFICATION_CHANNEL_ID = "rooster.app.alarm";
    public static final int REQUEST_CODE_ALARM_INTENT = 52;
    public static final int REQUEST_CODE_DEFUSE_INTENT = 53;

    @Inject
    RoosterRepo roosterRepo;

    @Inject
    Logger logger;

    @Inject
    PreferenceRepo preferenceRepo;

    @Inject
    SchedulerProvider schedulerProvider;

    /**
     * Holds the preference-read and disable subscriptions; cleared in onDestroy so neither
     * callback runs after destruction.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    /**
     * player and vibrator are non-null only while the alarm sounds; mute releases them and sets
     * them back to null.
     */
    private MediaPlayer player;
    private Vibrator vibrator;

    /**
     * Set after the first accepted start and never reset, so every later onStartCommand is turned
     * away.
     */
    private boolean inProgress;

    /**
     * Inner, non-static receiver, so its onReceive can call this service's mute and stop directly.
     */
    public class ActionListener extends BroadcastReceiver {
        public static final String ACTION_MUTE = "dalradex.co.app.roadrooster.alaem.action.mute";
        public static final String ACTION_STOP = "dalradex.co.app.roadrooster.alaem.action.stop";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_MUTE.equals(intent.getAction())) {
                mute();
            } else if (ACTION_STOP.equals(intent.getAction())) {
                stop();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; silenceIntent sends its stop action.
     */
    private ActionListener actionReceiver = new ActionListener();

    /**
     * Plain Binder returned to binding clients; it exposes no service methods.
     */
    private IBinder mBinder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionListener.ACTION_MUTE);
        filter.addAction(ActionListener.ACTION_STOP);
        // Registering here means mute and stop broadcasts are handled from creation on; before
        // start, mute finds no player or vibrator and does nothing.
        registerReceiver(actionReceiver, filter);
        U.appComponent(this).inject(this);
    }

    @Override
    public void onDestroy() {
        if (!disposable.isDisposed()) disposable.clear();
        unregisterReceiver(actionReceiver);
        // Releases the MediaPlayer and cancels vibration so neither outlives the service.
        mute();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system recreates this sticky service after killing it, so
        // such a restart only logs and stops.
        if (inProgress || intent == null || !intent.hasExtra(ROOSTER_LIST)) {
            onError(new IllegalArgumentException("RoosterAlarmService: No rooster id supplied"));
            return START_NOT_STICKY;
        }

        ArrayList<String> list = intent.getStringArrayListExtra(ROOSTER_LIST);
        if (disposable.size() > 0) {
            disposable.clear();
        }

        // e.g. notification off and vibration on give Config(null, true, ids), which vibrates
        // without ringing.
        Single<Config> config = Single.zip(
                preferenceRepo.isNotificationEnabled(),
                preferenceRepo.isVibrationEnabled(),
                preferenceRepo.getRingToneUri(),
                Single.just(list),
                (notification, vibration, uri, ids) -> new Config(!notification ? null : uri, vibration, ids)
        );

        // If any zipped source fails, the error goes to onError, which stops the service.
        disposable.add(config
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(this::start, this::onError));

        // Set right after subscribing, so a second request is rejected even before start has run.
        inProgress = true;
        // START_STICKY asks the system to recreate the service if it is killed while the alarm
        // runs.
        return START_STICKY;
    }

    @Override
    public void start(Config config) {
        // ring and vibrate each run only when their setting allows it; config.uri is null when
        // notifications are disabled.
        if (config.uri != null)
            ring(config.uri);
        if (config.vibrate)
            vibrate();

        // Tapping the notification or showing it full screen opens the alarm activity with the
        // ids; the action button sends ACTION_STOP, which mutes and stops the service.
        PendingIntent openIntent = launchIntent(this, config.ids);
        PendingIntent muteIntent = silenceIntent(this);
        // The title takes the number of ids as its format argument, e.g. 2 for two roosters.
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(getString(R.string.label_alarm_notification_title, config.ids.size()))
                .setContentText(getString(R.string.label_alarm_notification_msg))
                .setSmallIcon(R.drawable.ic_notification_logo)
                .setContentIntent(openIntent)
                .setFullScreenIntent(openIntent, true)
                .addAction(R.drawable.ic_stop, getString(R.string.label_alarm_notification_action_stop),
                        muteIntent)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setLights(Color.BLUE, 500, 500);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating an existing channel again is allowed, so
        // this runs on every start.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.notification_channel_name_alarm),
                    NotificationManager.IMPORTANCE_HIGH
            );
            channel.setDescription(getString(R.string.notification_channel_desc_alarm));
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = notBuilder.build();

        // From Android O startForeground must follow startForegroundService within a system time
        // limit; here it runs only after the preferences load, so that read has to finish in time.
        startForeground(ONGOING_NOTIFICATION_ID, notification);
        // Roosters are disabled once fired so they do not trigger again.
        disposable.add(roosterRepo.disableByID(config.ids)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe((status) -> logger.i("Notified and disabled"),
                        logger::exception));
        logger.logEvent("Triggered");
    }

    /**
     * Falls back to the default alarm tone when the chosen uri cannot be played, and stays silent
     * if neither loads, since MediaPlayer.create returns null on failure.
     */
    private void ring(@NonNull String uri) {
        player = MediaPlayer.create(this, Uri.parse(uri));
        if (player == null) {
            player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        }

        if (player == null) {
            return;
        }

        // Looping keeps the tone going until mute turns it off.
        player.setLooping(true);
        player.start();
    }

    private void vibrate() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Wait 0 ms, vibrate 2000 ms, pause 2000 ms; repeat index 0 restarts the pattern from
            // its start until cancel is called.
            long[] pattern = {0, 2000, 2000};
            vibrator.vibrate(pattern, 0);
        }
    }

    @Override
    public void mute() {
        // After the first call both fields are null, so later calls, such as the one from
        // onDestroy, skip every step.
        if (player != null) {
            if (player.isLooping()) {
                player.setLooping(false);
            }
            if (player.isPlaying()) {
                player.stop();
            }
            // The field is nulled after release so later calls never touch a released player.
            player.release();
            player = null;
        }

        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    @Override
    public void stop() {
        // Once the service is destroyed, onDestroy clears subscriptions and unregisters the
        // receiver.
        mute();
        stopSelf();
    }

    /**
     * Shared failure path for rejected start intents and failed preference reads: logs the
     * throwable, then stops the service.
     */
    private void onError(Throwable throwable) {
        logger.exception(throwable);
        stopSelf();
    }

    /**
     * Generate a alarm intent to be used with pending intents
     */
    public static PendingIntent launchIntent(Context context, List<String> ids) {
        Intent intent = new Intent(context, RoosterAlarmActivity.class);
        // SINGLE_TOP reuses an alarm activity already on top instead of stacking a second one;
        // EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_FROM_BACKGROUND);
        // Copied into an ArrayList because the extra needs one, while callers may pass any List.
        intent.putStringArrayListExtra(ROOSTER_LIST,
                new ArrayList<>(ids));
        // With a fixed request code and FLAG_UPDATE_CURRENT, each call returns the same
        // PendingIntent with its extras replaced by the newest ids.
        return PendingIntent.getActivity(context, REQUEST_CODE_ALARM_INTENT, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent silenceIntent(Context context) {
        // An implicit broadcast carrying only the stop action; the receiver registered in onCreate
        // picks it up.
        Intent intent = new Intent(ActionListener.ACTION_STOP);
        return PendingIntent.getBroadcast(context, REQUEST_CODE_DEFUSE_INTENT, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
