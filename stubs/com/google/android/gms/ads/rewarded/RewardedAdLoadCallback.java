package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
