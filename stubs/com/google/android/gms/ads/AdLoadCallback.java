package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
