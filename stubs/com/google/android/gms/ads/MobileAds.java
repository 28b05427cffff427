// Stand-in for Google Mobile Ads: no network. initialize keeps nothing; every call for the
// rewarded video instance gets a fresh one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // This stub makes a new instance on every call, unlike Google Mobile Ads, which always
        // returns the same singleton.
        return new RewardedVideoAd();
    }
}
