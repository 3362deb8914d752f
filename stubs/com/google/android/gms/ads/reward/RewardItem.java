// Stand-in for Google's mobile ads service: the reward handed out after a rewarded video.
package com.google.android.gms.ads.reward;

/**
 * A reward of a type and an amount.
 */
public class RewardItem {
    private final String type;
    private final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
