package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
