package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

import adstandin.AdStandIn;

/** Plain stand-in for the Yandex Mobile Ads SDK: the banner is a plain View. */
public class BannerAdView extends View {
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored in this stub, unlike the SDK, which uses it to size the banner.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdStandIn.load("Yandex", "banner", adUnitId, () -> listener.onAdLoaded(),
                message -> listener.onAdFailedToLoad(new AdRequestError()));
    }
}
