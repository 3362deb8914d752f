// Stand-in for Facebook's audience network ad service: a native banner ad. No fill by default:
// loadAd reports onError(NO_FILL). A test may call setFillForTesting to make loads succeed with the
// texts it gives. Callbacks are posted on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeBannerAd implements Ad {
    /** Headline, body and call to action served by loads; null means no fill. */
    private static volatile String[] fill;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<View> registered = new ArrayList<>();
    private NativeAdListener listener;
    private String[] texts;

    /**
     * Context and placement id are unused here; the Audience Network SDK loads ads for that
     * placement.
     */
    public NativeBannerAd(Context context, String placementId) {
    }

    /**
     * Test-only switch: loads succeed with these texts. It is a static that outlives a test:
     * tests that set it must reset it with setFillForTesting(false).
     */
    public static void setFillForTesting(String headline, String body, String callToAction) {
        fill = new String[]{headline, body, callToAction};
    }

    /**
     * Test-only switch: true serves a plain sample ad, false (the default) serves nothing.
     */
    public static void setFillForTesting(boolean on) {
        fill = on ? new String[]{"Sponsored headline", "Sponsored body text", "Learn more"} : null;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        String[] served = fill;
        main.post(() -> {
            if (listener == null) return;
            texts = served;
            if (served != null) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        });
    }

    /**
     * Clicks on the given views (or on the whole ad view if none are given) report onAdClicked.
     */
    public void registerViewForInteraction(View adView, AdIconView icon, List<View> clickable) {
        unregisterView();
        registered.addAll(clickable == null || clickable.isEmpty()
                ? Collections.singletonList(adView) : clickable);
        for (View v : registered) {
            v.setOnClickListener(x -> {
                if (listener != null) listener.onAdClicked(this);
            });
        }
        main.post(() -> {
            if (listener != null) listener.onLoggingImpression(this);
        });
    }

    public void unregisterView() {
        for (View v : registered) v.setOnClickListener(null);
        registered.clear();
    }

    public String getAdHeadline() {
        return texts == null ? null : texts[0];
    }

    public String getAdBodyText() {
        return texts == null ? null : texts[1];
    }

    public String getAdCallToAction() {
        return texts == null ? null : texts[2];
    }

    /**
     * Always null here; the SDK gives the loaded ad's social context.
     */
    public String getAdSocialContext() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }
}
