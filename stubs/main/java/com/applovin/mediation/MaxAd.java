// Stand-in for the AppLovin MAX SDK: a loaded ad.
package com.applovin.mediation;

/**
 * An ad MAX loaded for an ad unit.
 */
public class MaxAd {

    private final String mAdUnitId;
    private final String mNetworkName;
    private final String mNetworkPlacement;
    private final String mPlacement;

    /**
     * The SDK's MaxAd is an interface; tests construct this class.
     */
    public MaxAd(String adUnitId, String networkName, String networkPlacement, String placement) {
        this.mAdUnitId = adUnitId;
        this.mNetworkName = networkName;
        this.mNetworkPlacement = networkPlacement;
        this.mPlacement = placement;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * Name of the ad network that served the ad.
     */
    public String getNetworkName() {
        return mNetworkName;
    }

    /**
     * The ad network's own placement id.
     */
    public String getNetworkPlacement() {
        return mNetworkPlacement;
    }

    /**
     * The placement given when the ad was shown, or null.
     */
    public String getPlacement() {
        return mPlacement;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + mAdUnitId + ", network=" + mNetworkName + "}";
    }
}
