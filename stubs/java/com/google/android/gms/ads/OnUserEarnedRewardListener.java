/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): told when the user has watched a rewarded ad.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
