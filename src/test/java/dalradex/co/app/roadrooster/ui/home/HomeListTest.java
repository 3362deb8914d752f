/*
 * Tests the home list of roosters. Opening an enabled rooster shows its live info page, while
 * opening a disabled one shows the editor. A row's switch flips the stored status, and remove
 * deletes both the row and the stored rooster. The get-more panel appears at three roosters and
 * blocks adding once the allowance is reached. ActiveCardTest reuses the static row helper, and
 * every back press is followed by settle(300) so the screen change finishes before the next check.
 */
package dalradex.co.app.roadrooster.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeListTest extends AppHost {

    /** The list row showing the rooster with this name, or null. */
    static View row(Activity activity, String name) {
        ViewGroup list = find(activity, R.id.roosterList);
        // Only the list's current child views are searched, so a row that is not attached also
        // gives null. Every child must hold a TextView with the id title.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) return row;
        }
        return null;
    }

    private Rooster.Status status(long id) {
        // get() throws if the id is not stored, so this is used only for ids the test created.
        return graph().roosterRepo().getByID(id).blockingGet().get().getStatus();
    }

    private static void back(Activity activity) {
        activity.onBackPressed();
        settle(300);
    }

    @Test
    public void listOpensTogglesAndRemovesRoosters() {
        store(1, "Alpha", 48.0, 2.0, 500, Rooster.Status.ENABLED);
        store(2, "Beta", 48.1, 2.1, 500, Rooster.Status.DISABLED);
        MainActivity activity = launch();
        waitUntil(() -> row(activity, "Alpha") != null && row(activity, "Beta") != null);

        // An enabled rooster opens its live info; back must return to the list and remove that
        // page.
        click(row(activity, "Alpha").findViewById(R.id.item));
        waitUntil(() -> shown(find(activity, R.id.active_info)));
        back(activity);
        assertNull(find(activity, R.id.active_info));

        // A disabled rooster opens the editor instead of live info.
        click(row(activity, "Beta").findViewById(R.id.item));
        waitUntil(() -> shown(find(activity, R.id.page_controls)));
        assertFalse(shown(find(activity, R.id.active_info)));
        back(activity);

        click(row(activity, "Alpha").findViewById(R.id.enabled));
        waitUntil(() -> status(1) == Rooster.Status.DISABLED);
        click(row(activity, "Beta").findViewById(R.id.enabled));
        waitUntil(() -> status(2) == Rooster.Status.ENABLED);

        click(row(activity, "Beta").findViewById(R.id.remove));
        waitUntil(() -> row(activity, "Beta") == null);
        assertFalse(graph().roosterRepo().getByID(2).blockingGet().isPresent());
        assertNotNull(row(activity, "Alpha"));
    }

    @Test
    public void getMorePanelFromThreeRoostersAndAddBelowAllowance() {
        // Longitudes 2.1, 2.2 and 2.3 give the three roosters distinct places.
        for (int i = 1; i <= 3; i++) store(i, "R" + i, 48.0, 2.0 + i / 10.0, 500, Rooster.Status.DISABLED);
        MainActivity activity = launch();
        waitUntil(() -> shown(find(activity, R.id.more)));
        assertTrue(text(activity, R.id.moretxt).contains("up to 5 roosters"));
        assertNotNull(row(activity, "R3"));

        // Three roosters are below the allowance of 5, so add opens the editor.
        click(find(activity, R.id.add));
        waitUntil(() -> find(activity, R.id.page_controls) != null);
        back(activity);
        // Removing one leaves two roosters, and the panel must hide again.
        click(row(activity, "R3").findViewById(R.id.remove));
        waitUntil(() -> !shown(find(activity, R.id.more)));
    }

    @Test
    public void addRefusedAtAllowance() {
        // An allowance of 3 equals the stored count, so add is refused.
        graph().preferenceRepo().setMaxAllowedRooster(3).blockingGet();
        for (int i = 1; i <= 3; i++) store(i, "R" + i, 48.0, 2.0, 500, Rooster.Status.DISABLED);
        MainActivity full = launch();
        waitUntil(() -> shown(find(full, R.id.more)));
        click(find(full, R.id.add));
        settle(300);
        assertNull(find(full, R.id.page_controls));
        // The refusal shows as an animation on the panel instead of opening the editor.
        assertNotNull(find(full, R.id.more).getAnimation());
    }

    @Test
    public void trackingNotificationOpensRoosterAndBackStaysHome() {
        store(7, "Gare", 48.0, 2.0, 500, Rooster.Status.ENABLED);
        // The intent that opens rooster 7 by id goes straight to its live info page. Back then
        // lands on the home list rather than leaving the app.
        MainActivity activity = launch(new Intent(MainActivity.ACTION_ROOSTER_BY_ID)
                .putExtra(MainActivity.EXTRA_ROOSTER_ID, 7L));
        waitUntil(() -> shown(find(activity, R.id.active_info)));
        back(activity);
        settle(300);
        assertNull(find(activity, R.id.active_info));
        assertTrue(shown(find(activity, R.id.roosterList)));
    }
}
