package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adUnitId) {
        super("rewarded", adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        load(new RewardedAd(adUnitId), loadCallback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // This reward has no getAmount or getType, unlike AdMob's RewardItem.
        present(() -> listener.onUserEarnedReward(new RewardItem() {
        }));
    }
}
