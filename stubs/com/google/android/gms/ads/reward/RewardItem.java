// Stand-in for Google Mobile Ads: the reward a user earned.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
