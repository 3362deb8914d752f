/*
 * Tests the home screen's ads, using the ad classes' test fill switches. Without fill, the
 * get-more panel shows an error text with no button, and no sponsor appears. With a rewarded video
 * available, watching it raises the allowed rooster count from 5 to 6 and opens the editor. With
 * banner fill, the sponsor view shows the banner's texts.
 */
package dalradex.co.app.roadrooster.ui.home;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;

import dalradex.co.app.roadrooster.AppHost;
import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Rooster;
import dalradex.co.app.roadrooster.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Rewarded video for one more rooster, and sponsored banners. */
public class AdsTest extends AppHost {

    /**
     * Both fills are reset after each test so one test's fill does not carry into the next.
     */
    @After
    public void noFill() {
        MobileAds.setFillForTesting(false);
        NativeBannerAd.setFillForTesting(false);
    }

    /**
     * Three stored roosters make the get-more panel appear; the helper waits for it before
     * returning.
     */
    private MainActivity homeWithThreeRoosters() {
        for (int i = 1; i <= 3; i++) store(i, "R" + i, 48.0, 2.0, 500, Rooster.Status.DISABLED);
        MainActivity activity = launch();
        waitUntil(() -> shown(find(activity, R.id.more)));
        return activity;
    }

    @Test
    public void withoutAdsPanelSaysSoAndSponsorStaysHidden() {
        MainActivity activity = homeWithThreeRoosters();
        waitUntil(() -> text(activity, R.id.moretxt).equals(app.getString(R.string.label_get_more_error, 5)));
        assertFalse(shown(find(activity, R.id.moreaction)));
        assertFalse(shown(find(activity, R.id.sponsor)));
    }

    @Test
    public void rewardedVideoRaisesAllowanceAndOpensEditor() {
        MobileAds.setFillForTesting(true);
        MainActivity activity = homeWithThreeRoosters();
        // The video loads asynchronously, so the test waits for the button to become enabled
        // before reading the labels.
        waitUntil(() -> find(activity, R.id.moreaction).isEnabled());
        assertEquals(app.getString(R.string.label_get_more_rooster, 5), text(activity, R.id.moretxt));
        assertEquals(app.getString(R.string.label_get_more), text(activity, R.id.moreaction));

        click(find(activity, R.id.moreaction));
        waitUntil(() -> find(activity, R.id.page_controls) != null);
        // The label offered 5 roosters; after the reward the stored allowance is 6.
        assertEquals(6, (int) graph().preferenceRepo().getMaxAllowedQuantity().blockingGet());
    }

    @Test
    public void sponsoredBannerShownWhenFilled() {
        NativeBannerAd.setFillForTesting("Fresh bread", "Bakery nearby", "Visit");
        MainActivity activity = launch();
        waitUntil(() -> shown(find(activity, R.id.sponsor)));
        assertNotNull(withText(find(activity, R.id.sponsor), "Fresh bread"));
        assertTrue(shown(withText(find(activity, R.id.sponsor), "Visit")));
    }
}
