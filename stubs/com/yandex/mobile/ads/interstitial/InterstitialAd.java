package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import adstandin.AdStandIn;

/** Plain stand-in for the Yandex Mobile Ads SDK: a loaded interstitial is ready until it is shown. */
public class InterstitialAd {
    private String adUnitId;
    private InterstitialAdEventListener listener;
    private boolean loaded;

    /**
     * The context is ignored in this stub, unlike the SDK, which uses it to load and show the ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load("Yandex", "interstitial", adUnitId, () -> {
            loaded = true;
            listener.onAdLoaded();
        }, message -> listener.onAdFailedToLoad(new AdRequestError()));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        AdStandIn.show("Yandex", "interstitial", adUnitId, () -> {
            listener.onAdShown();
            listener.onImpression(null);
        }, null, () -> listener.onAdDismissed());
    }
}
