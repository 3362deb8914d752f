// Stand-in for Google's mobile ads service: a rewarded video slot. Without fill (the default)
// loadAd reports onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL); with
// MobileAds.setFillForTesting(true) it loads, and show() runs opened, started, rewarded,
// completed and closed. Callbacks are posted on the main thread; a load answers after a short
// time, as a request to the ad network would.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private static final long NETWORK_MILLIS = 300;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id and request are ignored here; the SDK loads for that unit.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        boolean fill = MobileAds.isFillForTesting();
        main.postDelayed(() -> {
            if (listener == null) return;
            loaded = fill;
            if (fill) listener.onRewardedVideoAdLoaded();
            else listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }, NETWORK_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays the loaded video; it can be shown once, after which isLoaded() is false.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            RewardedVideoAdListener l = listener;
            if (l == null) return;
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewarded(new RewardItem());
            l.onRewardedVideoCompleted();
            l.onRewardedVideoAdClosed();
        });
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    /**
     * Drops the listener and any loaded video; later callbacks go nowhere.
     */
    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
