/*
 * Keeps a foreground notification up while it compares device location with a list of rooster ids
 * received in start intents, and starts RoosterAlarmService once an accurate fix has stayed inside
 * the nearest rooster's range long enough. onStartCommand merges incoming ids and calls
 * cleanStart, which drops running subscriptions, loads the metric preference together with the
 * roosters, strips disabled ones and passes the rest to startTracker. startTracker subscribes to
 * repository changes, which go to onRoosterUpdate, and to location updates. All subscriptions live
 * in one CompositeDisposable that cleanStart clears and onDestroy disposes. Every error goes
 * through onError, which logs it and stops the service.
 */
package dalradex.co.app.roadrooster.services;

import android.Manifest.permission;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.utils.Optional;

import static android.os.Build.VERSION.SDK_INT;
import static java.lang.System.currentTimeMillis;
import static dalradex.co.app.roadrooster.utils.DistanceUtils.metric;
import static dalradex.co.app.roadrooster.utils.DistanceUtils.miles;
import static dalradex.co.app.roadrooster.utils.U.appComponent;
import static dalradex.co.app.roadrooster.utils.U.hasPermission;

/**
 * A foreground service which runs in background and tracks current
 * location of the device with {@link LocationProvider} and
 * check it with any currently active rooster ids registered
 * with the service. If the service finds one, it fires a
 * alarm service {@link RoosterAlarmService}.
 */
public class RoosterTrackingService extends Service {
  public static final String ROOSTER_TRACKING_CHANNEL = "rooster.app.tracker";
  public static final String ROOSTER_LIST = "roosters";
  private static final int ONGOING_NOTIFICATION_ID = 290;
  /**
   * A fix counts as accurate only when its reported accuracy is at most this value; a fix with no
   * accuracy never counts.
   */
  private static final float MIN_ACCURACY_TO_TRIGGER = 30;
  /**
   * Milliseconds a position must stay in range, measured from withinRangeSince, before the alarm
   * is started.
   */
  private static final long ALLOWED_G_SERVICE_TRIGGER_DELAY = 4000;
  /**
   * 15 * 60000 = 900000 ms (fifteen minutes) since lastDistanceUpdate, after which tracking stops.
   */
  private static final long MIN_TIMEFRAME_BEFORE_STOP_TRACKING = 15 * 60000;
  /**
   * goingFartherCount must exceed 5, so with the count starting at 0 the seventh moving-away
   * update in a row (count already 6) stops the service.
   */
  private static final int MAXIMUM_FAR_THRESHOLD = 5;
  /**
   * Distance growth greater than this since lastDistance counts as one moving-away update.
   */
  private static final int MINIMUM_METERS = 50;
  @Inject SchedulerProvider schedulerProvider;
  @Inject PreferenceRepo preferenceRepo;
  @Inject RoosterRepo roosterRepo;
  @Inject LocationProvider locationProvider;
  @Inject Logger logger;
  private NotificationManager notificationManager;
  /**
   * Ids merged from start intents and shrunk when a rooster turns out disabled; the whole list is
   * handed to the alarm service.
   */
  private ArrayList<String> ids;
  /**
   * Built once and reused for every notify, so setters called later (such as the null sound) stay
   * on the builder for later updates.
   */
  private NotificationCompat.Builder notification;
  private CompositeDisposable disposable = new CompositeDisposable();

  private Rooster currentRooster;
  /**
   * lastDistance and lastDistanceUpdate stay 0 until a baseline is recorded; lastDistanceUpdate >
   * 0 gates the moving-away and timeout checks.
   */
  private float lastDistance;
  private long lastDistanceUpdate;
  private boolean isMetric;
  private boolean isAccurate;
  private int goingFartherCount;
  /**
   * 0 while outside range; otherwise the time the current in-range streak began.
   */
  private long withinRangeSince;

  /**
   * Started only, never bound.
   */
  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    appComponent(this).inject(this);
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    // The builder, channel and foreground state are set up on the first start command only; later
    // commands only update ids.
    if (notification == null) {
      notification = new NotificationCompat.Builder(this, ROOSTER_TRACKING_CHANNEL).setContentTitle(
          getString(R.string.label_heads_up_title))
          .setContentText(getString(R.string.label_heads_up_msg))
          .setSmallIcon(R.drawable.ic_notification_logo)
          .setCategory(Notification.CATEGORY_SERVICE)
          .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
          .setPriority(NotificationCompat.PRIORITY_HIGH)
          .setTicker(getString(R.string.label_heads_up_title));

      if (notificationManager != null && SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel =
            new NotificationChannel(ROOSTER_TRACKING_CHANNEL,
                getString(R.string.notification_channel_name_headsup),
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(getString(R.string.notification_channel_desc_headsup));
        notificationManager.createNotificationChannel(channel);
      }
      startForeground(ONGOING_NOTIFICATION_ID, notification.build());
    }

    if (intent != null && intent.hasExtra(ROOSTER_LIST)) {
      // removeAll then addAll merges without duplicates: ids [a, b] plus updated [b, c] gives [a]
      // and then [a, b, c].
      if (this.ids != null) {
        // either restart requested or new rooster has been added
        ArrayList<String> updated = intent.getStringArrayListExtra(ROOSTER_LIST);
        this.ids.removeAll(updated);
        this.ids.addAll(updated);
      } else {
        this.ids = intent.getStringArrayListExtra(ROOSTER_LIST);
      }
      cleanStart();
      return START_STICKY;
    } else {
      // When the system restarts a sticky service it can pass a null intent; that case, like a
      // missing extra, stops the service through onError.
      onError(new IllegalArgumentException("RoosterTrackerService: No rooster id supplied"));
    }
    return START_NOT_STICKY;
  }

  /**
   * Clears running subscriptions and restarts tracking for the
   * roosters in ids that are not disabled.
   */
  private void cleanStart() {
    if (this.ids != null && this.ids.size() != 0) {
      if (disposable.size() > 0) {
        // clear rather than dispose, so the same container accepts the new subscriptions.
        disposable.clear();
      }
      Single<List<Rooster>> source =
          Single.zip(preferenceRepo.isMetric(), roosterRepo.getByID(this.ids), (isMetric, roosters) -> {
            this.isMetric = isMetric;
            List<Rooster> filtered = new ArrayList<>();
            for (Rooster r : roosters) {
              if (r.getStatus() == Rooster.Status.DISABLED) {
                this.ids.remove(String.valueOf(r.getId()));
              } else {
                filtered.add(r);
              }
            }
            return filtered;
          });

      disposable.add(
          source.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
              .subscribe(this::startTracker, this::onError));
    } else {
      // nothing to do
      stopSelf();
    }
  }

  @Override public void onDestroy() {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
    super.onDestroy();
  }

  private PendingIntent getPendingIntentFor(Rooster rooster) {
    Intent intent = new Intent(RoosterTrackingService.this, MainActivity.class);
    intent.setAction(MainActivity.ACTION_ROOSTER_BY_ID);
    intent.putExtra(MainActivity.EXTRA_ROOSTER_ID, rooster.getId());
    // The fixed request code with FLAG_UPDATE_CURRENT makes every call reuse one pending intent
    // with fresh extras, so a tap opens MainActivity on the latest rooster.
    return PendingIntent.getActivity(RoosterTrackingService.this, ONGOING_NOTIFICATION_ID, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * Re-reads only the current rooster. If it is now disabled, the service stops when it was the
   * only id; otherwise the id is dropped and tracking restarts.
   */
  private void onRoosterUpdate() {
    if (currentRooster == null) return;
    this.disposable.add(roosterRepo.getByID(currentRooster.getId())
        .filter(Optional::isPresent)
        .map(Optional::get)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(rooster -> {
          if (rooster.getStatus() == Rooster.Status.DISABLED) {
            if (ids.size() == 1 && ids.get(0).equals(String.valueOf(rooster.getId()))) {
              stopSelf();
            } else {
              ids.remove(String.valueOf(rooster.getId()));
              cleanStart();
            }
          }
        }, this::onError));
  }

  private void startTracker(List<Rooster> roosters) {
    // The service also stops without fine location permission.
    if (roosters == null || roosters.size() == 0 || !hasPermission(RoosterTrackingService.this, permission.ACCESS_FINE_LOCATION)) {
      stopSelf();
      return;
    }

    // The first rooster is current only until the first fix picks the nearest one.
    currentRooster = roosters.get(0);
    String subtext = getString(R.string.label_heads_up_sub, currentRooster.getPlaceName(), isMetric ? metric(currentRooster.getRange()) : miles(currentRooster.getRange()));
    notificationManager.notify(ONGOING_NOTIFICATION_ID,
        notification.setContentText(getString(R.string.label_heads_up_msg))
            .setContentIntent(getPendingIntentFor(currentRooster))
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setVibrate(new long[] { 0, 200, 100, 150 })
            .setLights(0xff0000ff, 2000, 2000)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setStyle(new NotificationCompat.BigTextStyle().bigText(subtext))
            .build());

    this.disposable.add(roosterRepo.watcher()
        .debounce(2L, TimeUnit.SECONDS)
        .observeOn(schedulerProvider.ui())
        .subscribe(b -> onRoosterUpdate()));

    this.disposable.add(locationProvider.observable(LocationProvider.Mode.BACKGROUND_INTENSIVE)
        .subscribeOn(schedulerProvider.io())
        .filter(Optional::isPresent)
        .map(Optional::get)
        .map(next -> {
          Float accuracy = next.getAccuracy();
          isAccurate = accuracy != null && accuracy <= MIN_ACCURACY_TO_TRIGGER;

          // Sorting the shared list by distance to each fix puts the nearest rooster at index 0,
          // which is paired with its distance.
          Collections.sort(roosters, (o1, o2) -> (int) (
              next.distanceTo(o1.getLatitude(), o1.getLongitude()) - next.distanceTo(o2.getLatitude(), o2.getLongitude())));
          Rooster rooster = roosters.get(0);
          float distance = next.distanceTo(rooster.getLatitude(), rooster.getLongitude());
          return new Pair<>(rooster, distance);
        })
        .subscribe(pairVal -> {
          Rooster currRooster = pairVal.first;
          float distance = pairVal.second;
          // When the nearest rooster changes, the notification switches to it and the distance
          // baseline restarts; no range check runs on this update.
          if (currRooster.getId() != currentRooster.getId()) {
            String loc = getString(R.string.label_heads_up_msg_loc, isMetric ? metric(distance) : miles(distance));
            if (notificationManager != null) {
              String notificationMessage = loc.concat("\n\n").concat(
                  getString(R.string.label_heads_up_sub, currRooster.getPlaceName(), isMetric ? metric(currRooster.getRange()) : miles(currRooster.getRange())));
              notificationManager.notify(ONGOING_NOTIFICATION_ID,
                  notification.setContentText(loc)
                      .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                      .setContentIntent(getPendingIntentFor(currRooster))
                      .build());
            }
            currentRooster = currRooster;
            lastDistance = distance;
            lastDistanceUpdate = currentTimeMillis();
            return;
          }

          // Example: lastDistance 400 and distance 460 gives 60 > 50, so the update counts as
          // moving away and the baseline moves to 460.
          if (lastDistanceUpdate > 0 && distance - lastDistance > MINIMUM_METERS) {
            if (this.goingFartherCount > MAXIMUM_FAR_THRESHOLD) {
              logger.logEvent("False trigger");
              stopSelf();
            } else {
              this.goingFartherCount++;
              lastDistance = distance;
              lastDistanceUpdate = currentTimeMillis();
            }
            return;
          } else if (lastDistanceUpdate > 0 && currentTimeMillis() - lastDistanceUpdate > MIN_TIMEFRAME_BEFORE_STOP_TRACKING) {
            logger.logEvent("Tracking timeout");
            stopSelf();
            return;
          }

          // Any update that is not moving away ends the streak.
          this.goingFartherCount = 0;

          if (distance <= 0) return;
          // Example: with range 100 and an accurate fix at 80, withinRangeSince is set; an
          // accurate in-range fix more than 4000 ms later starts the alarm. Elapsed time is
          // checked only when a fix arrives.
          if (isAccurate && distance < currentRooster.getRange()) {
            if (this.withinRangeSince == 0) {
              this.withinRangeSince = currentTimeMillis();
            }
            if (currentTimeMillis() - withinRangeSince > ALLOWED_G_SERVICE_TRIGGER_DELAY) {
              Intent alarm = new Intent(RoosterTrackingService.this, RoosterAlarmService.class);
              // Every tracked id goes to the alarm service, not only the nearest one.
              alarm.putStringArrayListExtra(RoosterAlarmService.ROOSTER_LIST, ids);
              RoosterTrackingService.this.startService(alarm);
              stopSelf();
            }

          } else {
            if (notificationManager != null) {
              // An inaccurate or out-of-range fix restarts the in-range timer.
              this.withinRangeSince = 0;

              String loc = getString(R.string.label_heads_up_msg_loc, isMetric ? metric(distance) : miles(distance));
              String notificationMessage = loc.concat("\n\n").concat(
                  getString(R.string.label_heads_up_sub, currentRooster.getPlaceName(), isMetric ? metric(currentRooster.getRange()) : miles(currentRooster.getRange())));
              notificationManager.notify(ONGOING_NOTIFICATION_ID,
                  notification.setContentText(loc)
                      .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                      .setSound(null)
                      .setVibrate(new long[] { 0 })
                      .build());
              // The first out-of-range update sets the baseline that the moving-away and timeout
              // checks rely on.
              if (lastDistance == 0) {
                lastDistance = distance;
                lastDistanceUpdate = currentTimeMillis();
              }
            }
          }
        }, this::onError));
    // Logged once each time a tracker is started.
    logger.logEvent("Heads up");
  }

  /**
   * Every subscription error ends the service after logging.
   */
  private void onError(Throwable e) {
    logger.exception(e);
    stopSelf();
  }
}
