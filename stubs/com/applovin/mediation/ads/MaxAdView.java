package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import adstandin.AdStandIn;

/** Plain stand-in for the AppLovin MAX SDK: the banner is a plain View, and each loaded banner is a paid impression. */
public class MaxAdView extends View {
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new MaxAd(MaxAdFormat.BANNER, adUnitId);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        // Both listeners must be set before loading, unlike in AppLovin's SDK, where the revenue
        // listener is optional.
        AdStandIn.load("AppLovin", "BANNER", ad.getAdUnitId(), () -> {
            listener.onAdLoaded(ad);
            revenueListener.onAdRevenuePaid(ad);
        }, message -> listener.onAdLoadFailed(ad.getAdUnitId(), new MaxError(message)));
    }

    public void destroy() {
        AdStandIn.log("AppLovin", "BANNER", "destroy", ad.getAdUnitId());
    }
}
