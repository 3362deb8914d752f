package dalradex.co.app.roadrooster.ui;

import android.widget.TextView;

import org.junit.Test;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MenuScreensTest extends AppHost {

    @Test
    public void faqAndTermsOpenFromMenuAndGoBack() {
        MainActivity activity = launch();

        menuItem(activity, R.id.faq);
        waitUntil(() -> find(activity, R.id.faq_pref) != null
                && ((TextView) find(activity, R.id.faq_pref)).getText().toString().contains("Preferences"));
        assertTrue(text(activity, R.id.faq_add_rooster).contains("Search for a place"));
        click(find(activity, R.id.back));
        waitUntil(() -> find(activity, R.id.faq_pref) == null);
        assertTrue(shown(find(activity, R.id.add)));

        menuItem(activity, R.id.terms);
        waitUntil(() -> withText(activity.getWindow().getDecorView(), "By using the app") != null);
        click(find(activity, R.id.back));
        waitUntil(() -> withText(activity.getWindow().getDecorView(), "By using the app") == null);
        assertNull(find(activity, R.id.faq_pref));
        assertNotNull(find(activity, R.id.menu));
        assertTrue(shown(find(activity, R.id.add)));
    }
}
