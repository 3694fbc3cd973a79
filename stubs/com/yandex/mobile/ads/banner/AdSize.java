package com.yandex.mobile.ads.banner;

/** Plain stand-in for the Yandex Mobile Ads SDK. */
public final class AdSize {
    /**
     * Carries no dimensions here, unlike the SDK's 320 by 50 size.
     */
    public static final AdSize BANNER_320x50 = new AdSize();
}
