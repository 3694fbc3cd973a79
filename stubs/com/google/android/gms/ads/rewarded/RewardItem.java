package com.google.android.gms.ads.rewarded;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public interface RewardItem {
}
