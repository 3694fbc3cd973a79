package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import adstandin.AdStandIn;

/**
 * Plain stand-in for the AppLovin MAX SDK: what its interstitial, rewarded and app open ads share. A loaded ad is
 * ready until it is shown; a rewarded listener hears of the reward.
 */
public abstract class MaxFullscreenAd {
    private final MaxAd ad;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    protected MaxFullscreenAd(MaxAdFormat format, String adUnitId) {
        ad = new MaxAd(format, adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        AdStandIn.load("AppLovin", ad.getFormat().getLabel(), ad.getAdUnitId(), () -> {
            ready = true;
            listener.onAdLoaded(ad);
        }, message -> listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(message)));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike AppLovin's SDK, this shows even when no ad is loaded and never calls
     * onAdDisplayFailed.
     */
    public void showAd() {
        ready = false;
        AdStandIn.show("AppLovin", ad.getFormat().getLabel(), ad.getAdUnitId(), () -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        }, listener instanceof MaxRewardedAdListener
                ? () -> ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward())
                : null, () -> listener.onAdHidden(ad));
    }
}
