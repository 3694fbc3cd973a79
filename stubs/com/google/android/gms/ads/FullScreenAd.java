package com.google.android.gms.ads;

import adstandin.AdStandIn;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob): what its interstitial, rewarded and app open ads share. */
public abstract class FullScreenAd {
    private final String format;
    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    protected FullScreenAd(String format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    protected static <AdT extends FullScreenAd> void load(AdT ad, AdLoadCallback<AdT> loadCallback) {
        FullScreenAd loading = ad;
        AdStandIn.load("AdMob", loading.format, loading.adUnitId, () -> loadCallback.onAdLoaded(ad),
                message -> loadCallback.onAdFailedToLoad(new LoadAdError(message)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Showing never fails here, so onAdFailedToShowFullScreenContent is never called; AdMob can
     * report a failed show through it.
     */
    protected void present(Runnable rewarded) {
        AdStandIn.show("AdMob", format, adUnitId, () -> {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }, rewarded, () -> callback.onAdDismissedFullScreenContent());
    }
}
