package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

/** Plain stand-in for the AppLovin MAX SDK. */
public class MaxInterstitialAd extends MaxFullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(MaxAdFormat.INTERSTITIAL, adUnitId);
    }
}
