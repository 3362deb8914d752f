// Stand-in for Google's mobile ads service: the reward handed out after a rewarded video.
package com.google.android.gms.ads.reward;

/**
 * No type or amount here, unlike the SDK's reward.
 */
public class RewardItem {
}
