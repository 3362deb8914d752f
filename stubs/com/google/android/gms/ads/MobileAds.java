// Stand-in for Google's mobile ads service: no ads are served; rewarded videos answer "no fill"
// unless a test switches fill on with setFillForTesting(true).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Entry point of the ads stand-in.
 */
public class MobileAds {
    private static volatile boolean fill;

    /**
     * Nothing to set up: there is no ad network.
     */
    public static void initialize(Context context, String appId) {
    }

    /**
     * A new rewarded video slot for the given context.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Each call makes a new object, unlike the SDK's singleton.
        return new RewardedVideoAd();
    }

    /**
     * Test-only switch: with true, loads succeed and show() plays a rewarded video. It is a
     * static that outlives a test: tests that set it must reset it to false afterwards.
     */
    public static void setFillForTesting(boolean on) {
        fill = on;
    }

    public static boolean isFillForTesting() {
        return fill;
    }
}
