package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adUnitId) {
        super("interstitial", adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        load(new InterstitialAd(adUnitId), loadCallback);
    }

    /**
     * The activity is ignored, though AdMob shows the ad from it.
     */
    public void show(Activity activity) {
        present(null);
    }
}
