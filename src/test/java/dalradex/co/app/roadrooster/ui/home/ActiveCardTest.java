/*
 * Tests the home screen's card for the nearest active rooster. For each fix it picks the closest
 * enabled rooster and shows the distance left, the speed and the note, in miles here. Its
 * notification and vibration toggles are written to the preferences. The card keeps following
 * fixes after the preferences screen and the alarm screen close. It falls back to a hint once no
 * rooster is enabled. Roosters are stored before launch and fixes are fed afterwards, with
 * waitUntil covering each asynchronous update.
 */
package dalradex.co.app.roadrooster.ui.home;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.services.RoosterAlarmService;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.ui.RoosterAlarmActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActiveCardTest extends AppHost {

    @Test
    public void cardShowsNearestActiveRoosterAndStoresToggles() {
        // Far is 0.5° of latitude from the fix, about 55 km. Off lies as near as Near, but it is
        // disabled and must be skipped.
        store(1, "Far", 48.5, 2.0, 500, Rooster.Status.ENABLED);
        Rooster near = store(2, "Near", 48.0, 2.0, 500, Rooster.Status.ENABLED).setNote("wake up");
        // update stores the note set on the rooster that store returned.
        graph().roosterRepo().update(near).blockingGet();
        store(3, "Off", 48.02, 2.0, 500, Rooster.Status.DISABLED);
        MainActivity activity = launch();
        // Two enabled roosters, shown with a leading zero.
        waitUntil(() -> text(activity, R.id.count).equals("02"));

        // 0.01° of latitude is about 1112 m, or 1112 / 1609.344 ≈ 0.69 mi, shown as "0.7 mi".
        fix(48.01, 2.0, 5, 10);
        waitUntil(() -> text(activity, R.id.name).equals("Near"));
        assertEquals("0.7 mi", text(activity, R.id.remaining));
        assertEquals("22 mph", text(activity, R.id.velocity));
        assertEquals("wake up", text(activity, R.id.note));
        assertTrue(shown(find(activity, R.id.signal)));

        click(find(activity, R.id.notification));
        waitUntil(() -> !graph().preferenceRepo().isNotificationEnabled().blockingGet());
        click(find(activity, R.id.vibration));
        waitUntil(() -> !graph().preferenceRepo().isVibrationEnabled().blockingGet());
        // A second click turns notifications back on, so the toggle flips the stored value each
        // time.
        click(find(activity, R.id.notification));
        waitUntil(() -> graph().preferenceRepo().isNotificationEnabled().blockingGet());
    }

    @Test
    public void cardFollowsFixesAfterOtherScreens() {
        store(1, "Only", 48.0, 2.0, 500, Rooster.Status.ENABLED);
        MainActivity activity = launch();
        fix(48.01, 2.0, 5, 10);
        waitUntil(() -> text(activity, R.id.remaining).equals("0.7 mi"));

        // The preferences screen replaces the home views, so remaining disappears until back is
        // pressed.
        menuItem(activity, R.id.preferences);
        waitUntil(() -> find(activity, R.id.remaining) == null);
        click(find(activity, R.id.back));
        waitUntil(() -> find(activity, R.id.remaining) != null);
        // 0.02° is about 2224 m ≈ 1.38 mi, hence "1.4 mi".
        fix(48.02, 2.0, 5, 10);
        waitUntil(() -> text(activity, R.id.remaining).equals("1.4 mi"));

        // The alarm screen follows fixes too; when it closes, the card goes on.
        ShadowChoreographer.setPaused(true);
        // The alarm activity is started from the Intent saved in the PendingIntent that
        // launchIntent builds for rooster "1".
        ActivityController<RoosterAlarmActivity> alarm = Robolectric.buildActivity(RoosterAlarmActivity.class,
                shadowOf(RoosterAlarmService.launchIntent(app, Collections.singletonList("1"))).getSavedIntent());
        alarm.create().start().resume();
        waitUntil(() -> text(alarm.get(), R.id.name).equals("Only"));
        settle(100);
        // The alarm screen is torn down completely before the next fix, which the home card must
        // still pick up.
        alarm.pause().stop().destroy();
        fix(48.03, 2.0, 5, 10);
        // 0.03° is about 3336 m ≈ 2.07 mi, hence "2.1 mi".
        waitUntil(() -> text(activity, R.id.remaining).equals("2.1 mi"));
    }

    @Test
    public void cardResetsWhenNoRoosterStaysActive() {
        store(1, "Only", 48.0, 2.0, 500, Rooster.Status.ENABLED);
        MainActivity activity = launch();
        fix(48.01, 2.0, 5, 10);
        waitUntil(() -> text(activity, R.id.name).equals("Only") && shown(find(activity, R.id.remaining)));

        // Turning off the only rooster from its list row leaves no active rooster.
        click(HomeListTest.row(activity, "Only").findViewById(R.id.enabled));
        waitUntil(() -> text(activity, R.id.count).equals("00"));
        assertEquals(app.getString(R.string.label_no_active_rooster_hint), text(activity, R.id.name));
        assertFalse(shown(find(activity, R.id.remaining)));
        assertFalse(shown(find(activity, R.id.velocity)));
        // The signal view is checked only after 100 ms more, since it is expected to hide later
        // than the other views.
        settle(100);
        assertFalse(shown(find(activity, R.id.signal)));
    }
}
