/*
 * Shows one Facebook native banner ad for a single placement id. The constructor registers this
 * view as the ad's listener and starts loading. A failed load logs the error, reports false to the
 * callback and hides the view. A successful load reports true, inflates the ad layout, binds and
 * fills its child views, and registers them for clicks. Half a second later it checks the laid-out
 * screen rectangles for overlaps and clears the body or moves the button below the headline.
 */
package dalradex.co.app.roadrooster.ui.views.home.sponsored;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.Arrays;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.utils.U;

/**
 * Renders a Facebook native banner advertisement.
 */

public class FBAdView extends RelativeLayout implements NativeAdListener {

    /**
     * Field initializers run after super(context) returns, so getContext() already has a value
     * here.
     */
    private Logger logger = U.appComponent(getContext()).logger();

    /**
     * The ad stays with this view for its whole life; onAdLoaded unregisters any earlier view
     * before registering the new layout.
     */
    private NativeBannerAd nativeBannerAd;
    private Callback callback;
    /**
     * These five fields are null until ButterKnife.bind runs in onAdLoaded, so nothing may touch
     * them before a successful load.
     */
    @BindView(R.id.icon)
    AdIconView icon;
    @BindView(R.id.headline)
    TextView headline;

    @BindView(R.id.body)
    TextView body;

    @BindView(R.id.adchoices)
    RelativeLayout adchoices;
    @BindView(R.id.action)
    Button action;

    public FBAdView(Context context, String placementId, Callback callback) {
        super(context);
        nativeBannerAd = new NativeBannerAd(getContext(), placementId);
        // The listener is set before loadAd so the load outcome reaches onError or onAdLoaded on
        // this view.
        nativeBannerAd.setAdListener(this);
        nativeBannerAd.loadAd();
        // The callback is assigned after loadAd, and both listener methods check it for null
        // before using it.
        this.callback = callback;
    }


    @Override
    public void onError(Ad ad, AdError adError) {
        logger.e(adError.getErrorMessage() + " :: " + adError.getErrorCode());
        if (callback != null) {
            callback.onComplete(false);
        }
        // GONE removes the view from layout, so a failed placement takes no space in its parent.
        setVisibility(GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (callback != null) {
            callback.onComplete(true);
        }
        // Inflating with a null root leaves the layout unattached; it is added below with explicit
        // wrap-content params.
        View adView = inflate(getContext(), R.layout.view_advertisement_fbadview, null);
        ButterKnife.bind(this, adView);
        // Clears any earlier click registration so only the views registered below respond.
        nativeBannerAd.unregisterView();

        // Set the Text.
        headline.setText(nativeBannerAd.getAdHeadline());
        // Body text falls back in turn to social context, then advertiser name, then an empty
        // string, taking the first non-empty value; for example, with no body text but a social
        // context, the social context is shown.
        String bodyText = nativeBannerAd.getAdBodyText();
        if (TextUtils.isEmpty(bodyText)) {
            // if there is no body text, use social context.
            bodyText = nativeBannerAd.getAdSocialContext();
        }

        if (TextUtils.isEmpty(bodyText)) {
            // if there is no social context, use advertiser name
            bodyText = nativeBannerAd.getAdvertiserName();
        }

        if (TextUtils.isEmpty(bodyText)) {
            //Give up
            bodyText = "";
        }

        body.setText(bodyText);
        action.setText(nativeBannerAd.getAdCallToAction());

        // Add the AdChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeBannerAd, true);
        // Index 0 makes the AdChoices icon the first child of its container.
        adchoices.addView(adChoicesView, 0);

        // Register the Title and Icon views
        nativeBannerAd.registerViewForInteraction(
                adView,
                icon,
                Arrays.asList(headline, action));

        // Only at this point does the inflated ad become part of this view's hierarchy.
        addView(adView, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The 500 ms delay gives layout time to run, so the global visible rectangles below hold
        // real on-screen positions rather than empty ones.
        action.postDelayed(() -> {
            //Better no overlaps than beautiful overlaps
            Rect headlineRect = new Rect();
            Rect bodyRect = new Rect();
            Rect actionRect = new Rect();
            headline.getGlobalVisibleRect(headlineRect);
            body.getGlobalVisibleRect(bodyRect);
            action.getGlobalVisibleRect(actionRect);
            // intersect returns true when the rectangles overlap, and it also shrinks bodyRect to
            // the overlap area; the rectangles are not used again afterwards.
            if (bodyRect.intersect(headlineRect)) {
                body.setText("");
            }
            if (actionRect.intersect(headlineRect)) {
                // The cast needs the button's parent in the inflated layout to be a
                // RelativeLayout, or it throws ClassCastException.
                LayoutParams params = (LayoutParams) action.getLayoutParams();
                params.addRule(BELOW, headline.getId());
                // Margins are in pixels, so this adds 16 px to whatever top margin the layout gave
                // the button.
                params.topMargin += 16;
                action.setLayoutParams(params);
                action.requestLayout();
            }
        }, 500);
    }

    /**
     * Each click is logged under one fixed campaign label, whatever the placement.
     */
    @Override
    public void onAdClicked(Ad ad) {
        //Log Ad click
        U.appComponent(getContext()).logger().logAdClick("Sponsored campaign");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * success is true when the ad loaded and false when loading reported an error.
     */
    public interface Callback {
        void onComplete(boolean success);
    }
}
