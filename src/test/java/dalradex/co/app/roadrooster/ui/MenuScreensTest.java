/*
 * Opens the FAQ and terms screens from the main menu and leaves each with the back control. After
 * each return it checks that the screen is gone and the home page's add button shows again. The
 * FAQ answers are checked for inline icons, which imageRes finds through the ImageSpans in each
 * text.
 */
package dalradex.co.app.roadrooster.ui;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import org.junit.Test;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuScreensTest extends AppHost {

    @Test
    public void faqAndTermsOpenFromMenuAndGoBack() {
        MainActivity activity = launch();

        menuItem(activity, R.id.faq);
        // The null check comes first because faq_pref only exists while the FAQ screen is shown.
        waitUntil(() -> find(activity, R.id.faq_pref) != null
                && ((TextView) find(activity, R.id.faq_pref)).getText().toString().contains("Preferences"));
        assertTrue(text(activity, R.id.faq_add_rooster).contains("Search for a place"));
        // Three inline icons: two in the add-rooster answer and one in the preference answer.
        assertArrayEquals(new int[]{R.drawable.faq_add_plus, R.drawable.faq_add_perimeter, R.drawable.faq_preference},
                new int[]{imageRes(activity, R.id.faq_add_rooster, 0), imageRes(activity, R.id.faq_add_rooster, 1),
                        imageRes(activity, R.id.faq_pref, 0)});
        click(find(activity, R.id.back));
        waitUntil(() -> find(activity, R.id.faq_pref) == null);
        assertTrue(shown(find(activity, R.id.add)));

        menuItem(activity, R.id.terms);
        // The terms screen is found by its text in the decor view.
        waitUntil(() -> withText(activity.getWindow().getDecorView(), "By using the app") != null);
        click(find(activity, R.id.back));
        waitUntil(() -> withText(activity.getWindow().getDecorView(), "By using the app") == null);
        assertNull(find(activity, R.id.faq_pref));
        assertNotNull(find(activity, R.id.menu));
        assertTrue(shown(find(activity, R.id.add)));
    }

    /**
     * Casts the view's text to Spanned, takes the index-th ImageSpan as getSpans returns them, and
     * reads the resource its drawable was created from. An index past the number of spans throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int imageRes(MainActivity activity, int id, int index) {
        Spanned text = (Spanned) ((TextView) find(activity, id)).getText();
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        return shadowOf(spans[index].getDrawable()).getCreatedFromResId();
    }
}
