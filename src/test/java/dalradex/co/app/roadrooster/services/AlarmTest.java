/*
 * Runs RoosterAlarmService and RoosterAlarmActivity under Robolectric shadows for the media
 * player, the vibrator and the choreographer. setUp records every MediaPlayer created and
 * registers media info for both the chosen and the default alarm tone, so the service can load
 * either one. The tests then check which tone plays, the vibration, the notification, the screen's
 * distance text and units, and the stop and snooze gestures. Roosters are placed north of a fix at
 * 48° N, 2° E so every distance is known.
 */
package dalradex.co.app.roadrooster.services;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.robinhood.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.ui.RoosterAlarmActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm service rings and notifies; the alarm screen stops or snoozes it. */
public class AlarmTest extends AppHost {

    /**
     * The tone stored as the ring tone preference in ringsShowsAndStops.
     */
    private static final Uri TONE = Uri.parse("content://media/internal/audio/media/7");
    /** 1000.5 m north of 48° N, 2° E. */
    private static final double NEAR = 48.008998;

    /**
     * Filled by the create listener in creation order; tests read the first or the last entry to
     * reach the player the service made.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The screen's arrow animates endlessly: frames come only as the looper's clock moves.
        ShadowChoreographer.setPaused(true);
        // Each MediaPlayer the code creates is captured here, and media info is registered for the
        // only two sources the service can play.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (Uri uri : new Uri[]{TONE, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo());
        }
        // Metric is set so distances show in m and km.
        graph().preferenceRepo().setMetric(true).blockingGet();
    }

    /**
     * Builds the service with string ids, runs create and one start command, and waits until a
     * foreground notification is posted. The controller is returned so a test can destroy the
     * service later.
     */
    private ServiceController<RoosterAlarmService> start(String... ids) {
        Intent intent = new Intent(app, RoosterAlarmService.class)
                .putStringArrayListExtra(RoosterAlarmService.ROOSTER_LIST, new ArrayList<>(Arrays.asList(ids)));
        ServiceController<RoosterAlarmService> controller = Robolectric.buildService(RoosterAlarmService.class, intent);
        RoosterAlarmService service = controller.create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).getLastForegroundNotification() != null);
        return controller;
    }

    /**
     * The shadow's pattern and vibrating state reflect the last calls made on the system vibrator.
     */
    private ShadowVibrator vibrator() {
        return shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /** Opens the alarm screen, not attached to a window: with frames paused, a window's first layout would hold up the looper. */
    private RoosterAlarmActivity screen(Intent intent) {
        // Runs the activity through create, start, postCreate and resume, then waits until the
        // name field is filled.
        RoosterAlarmActivity activity = Robolectric.buildActivity(RoosterAlarmActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        waitUntil(() -> text(activity, R.id.name).length() > 0);
        return activity;
    }

    /** Feeds the fix until the alarm screen shows the remaining distance in this unit. */
    private void remaining(RoosterAlarmActivity activity, double lat, String figure, String unit) {
        // The fix is sent again on every poll so it reaches the screen whenever it is listening.
        // The ticker text must match exactly; for example, 1000.5 m shows as "1.0" with unit km.
        waitUntil(() -> {
            fix(lat, 2, 10, 0);
            return ((TickerView) find(activity, R.id.distance)).getText().equals(figure);
        });
        assertEquals(unit, text(activity, R.id.unit));
    }

    /**
     * The rooster is read again on every call, so polling sees status changes the service writes.
     */
    private Rooster rooster(long id) {
        return graph().roosterRepo().getByID(id).blockingGet().get();
    }

    @Test
    public void ringsShowsAndStops() {
        graph().preferenceRepo().setRingToneUri(TONE.toString()).blockingGet();
        fix(48, 2, 10, 0);
        // Rooster 1 is 3000 m north of the fix and rooster 2 about 1000 m north, and each gets a
        // note so the screen's note order can be checked.
        graph().roosterRepo().update(store(1, "Far", north(3000), 2, 500, Rooster.Status.ENABLED).setNote("Bring keys")).blockingGet();
        graph().roosterRepo().update(store(2, "Near", NEAR, 2, 500, Rooster.Status.ENABLED).setNote("Wake Sam")).blockingGet();

        RoosterAlarmService service = start("1", "2").get();
        // Exactly one player is created, loaded with the chosen tone and started.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(app, TONE), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Vibrator patterns alternate a wait and an on time: no initial delay, then 2000 ms on and
        // 2000 ms off.
        assertArrayEquals(new long[]{0, 2000, 2000}, vibrator().getPattern());
        assertTrue(vibrator().isVibrating());
        // The service disables every rooster it rang for. The check polls because the write
        // finishes later.
        waitUntil(() -> rooster(1).getStatus() == Rooster.Status.DISABLED && rooster(2).getStatus() == Rooster.Status.DISABLED);

        // The full-screen notification opens the alarm screen: nearest rooster first.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("2 rooster(s) reached", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent takes the activity intent out of the notification's full-screen
        // PendingIntent.
        RoosterAlarmActivity activity = screen(shadowOf(notification.fullScreenIntent).getSavedIntent());
        assertEquals("Near", text(activity, R.id.name));
        assertEquals("+1 more", text(activity, R.id.more));
        // The notes are joined nearest rooster first, matching the name "Near"; "+1 more" counts
        // the other rooster.
        assertEquals("Wake Sam\nBring keys", text(activity, R.id.note));
        remaining(activity, 48, "1.0", "km");
        // The snooze offer is 60% of the distance left: 1000.5 m × 0.6 = 600.3, shown as 600 m.
        assertEquals("Snooze: wake me again 600 m before", text(activity, R.id.snooze));

        // A fling up stops the ringing and closes the screen.
        long t = SystemClock.uptimeMillis();
        // The touch goes down at y 900, moves to 600 and lifts at 300 within 20 ms, an upward
        // swipe of 600 px.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 900, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 600, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 300, 0));
        idle();
        assertTrue(activity.isFinishing());
        // END is the shadow player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertFalse(vibrator().isVibrating());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void snoozeOffer() {
        // The rooster is stored DISABLED, as the service leaves it. launchIntent only builds the
        // PendingIntent for the screen; no service runs.
        store(1, "Near", NEAR, 2, 500, Rooster.Status.DISABLED);
        Intent alarm = shadowOf(RoosterAlarmService.launchIntent(app, Arrays.asList("1"))).getSavedIntent();
        RoosterAlarmActivity activity = screen(alarm);
        // With one rooster and no note, the "more" and note views stay hidden.
        assertFalse(shown(find(activity, R.id.more)));
        assertFalse(shown(find(activity, R.id.note)));

        // 80 m left: 60% is under 50 m, so nothing is offered.
        remaining(activity, NEAR - 80.5 / 111200, "80", "m");
        assertFalse(shown(find(activity, R.id.snooze)));

        remaining(activity, 48, "1.0", "km");
        click(find(activity, R.id.snooze));
        waitUntil(activity::isFinishing);
        // The snooze enables the rooster again with its range set to the offered 600 m.
        assertEquals(Rooster.Status.ENABLED, rooster(1).getStatus());
        assertEquals(600, rooster(1).getRange());

        // A snooze that can't be stored closes the screen all the same.
        assertTrue(new File(app.getFilesDir(), "default.realm.json.tmp").mkdir());
        // The same intent opens the screen again, now for the re-enabled rooster.
        RoosterAlarmActivity again = screen(alarm);
        remaining(again, 48, "1.0", "km");
        click(find(again, R.id.snooze));
        waitUntil(again::isFinishing);
    }

    @Test
    public void soundAndVibrationAsPreferred() {
        store(1, "Home", 48, 2, 500, Rooster.Status.ENABLED);
        // Sound off: no ring, but vibration.
        graph().preferenceRepo().setNotification(false).blockingGet();
        ServiceController<RoosterAlarmService> silent = start("1");
        assertTrue(players.isEmpty());
        assertTrue(vibrator().isVibrating());
        // Destroying the service stops the vibration.
        silent.destroy();
        assertFalse(vibrator().isVibrating());

        // Sound on with no tone chosen rings the default alarm tone; vibration off.
        graph().preferenceRepo().setNotification(true).blockingGet();
        graph().preferenceRepo().setVibration(false).blockingGet();
        start("1");
        // The player made by the second start is the last one in the list.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertFalse(vibrator().isVibrating());
    }
}
