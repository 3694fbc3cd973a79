package com.applovin.sdk;

import android.content.Context;

/** Plain stand-in for the AppLovin MAX SDK. */
public final class AppLovinSdkUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
