/*
 * Launches MainActivity with no stored roosters and checks the empty home page: the no-rooster
 * view, the count shown as two digits "00", and the visible list, menu and add controls.
 */
package dalradex.co.app.roadrooster.ui;

import org.junit.Test;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomePageTest extends AppHost {

    @Test
    public void launcherOpensHomePage() {
        MainActivity activity = launch();
        waitUntil(() -> shown(find(activity, R.id.noRooster)));

        assertEquals("00", text(activity, R.id.count));
        assertTrue(shown(find(activity, R.id.roosterList)));
        assertTrue(shown(find(activity, R.id.menu)));
        assertTrue(shown(find(activity, R.id.add)));
    }
}
