// Stand-in for the AppLovin MAX SDK: the reward of a watched rewarded ad.
package com.applovin.mediation;

/**
 * A reward: label and amount as set for the ad unit.
 */
public class MaxReward {

    private final String mLabel;
    private final int mAmount;

    public MaxReward(String label, int amount) {
        this.mLabel = label;
        this.mAmount = amount;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getAmount() {
        return mAmount;
    }

    @Override
    public String toString() {
        return "MaxReward{" + mAmount + " " + mLabel + "}";
    }
}
