package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/** Plain stand-in for the Google Mobile Ads SDK (AdMob). */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
