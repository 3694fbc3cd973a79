package com.yandex.mobile.ads.common;

/** Plain stand-in for the Yandex Mobile Ads SDK. */
public interface InitializationListener {
    void onInitializationCompleted();
}
