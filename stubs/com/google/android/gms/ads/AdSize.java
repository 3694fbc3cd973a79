package com.google.android.gms.ads;

import android.content.Context;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob): any width gives a size. */
public final class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores the context and the width, where AdMob works the banner's size out from them.
        return new AdSize();
    }
}
