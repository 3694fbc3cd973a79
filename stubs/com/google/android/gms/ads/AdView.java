package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import adstandin.AdStandIn;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob): the banner is a plain View. */
public class AdView extends View {
    private String adUnitId;
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored and loadAd runs without it, where AdMob's AdView needs its size and unit
     * ID set before loading.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load("AdMob", "banner", adUnitId, () -> listener.onAdLoaded(),
                message -> listener.onAdFailedToLoad(new LoadAdError(message)));
    }

    public void pause() {
        AdStandIn.log("AdMob", "banner", "pause", adUnitId);
    }

    public void resume() {
        AdStandIn.log("AdMob", "banner", "resume", adUnitId);
    }

    public void destroy() {
        AdStandIn.log("AdMob", "banner", "destroy", adUnitId);
    }
}
