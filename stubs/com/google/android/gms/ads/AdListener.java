package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
