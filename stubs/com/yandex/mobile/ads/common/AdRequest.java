package com.yandex.mobile.ads.common;

/** Plain stand-in for the Yandex Mobile Ads SDK: a request carries nothing. */
public class AdRequest {
    public static class Builder {
        /**
         * This Builder has no setters, unlike the SDK's.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
