package com.google.android.gms.ads;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
