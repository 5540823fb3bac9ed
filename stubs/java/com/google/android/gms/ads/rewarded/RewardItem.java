/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): the reward of a watched ad.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
