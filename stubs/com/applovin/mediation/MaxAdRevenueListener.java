package com.applovin.mediation;

/** Plain stand-in for the AppLovin MAX SDK. */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
