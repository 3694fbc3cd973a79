package com.yandex.mobile.ads.common;

import android.content.Context;

import adstandin.AdStandIn;

/** Plain stand-in for the Yandex Mobile Ads SDK: initialisation always completes. */
public final class MobileAds {
    /**
     * The context is ignored here, unlike the SDK.
     */
    public static void initialize(Context context, InitializationListener listener) {
        AdStandIn.later(listener::onInitializationCompleted);
    }
}
