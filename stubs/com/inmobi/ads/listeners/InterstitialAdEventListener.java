// Stand-in for the InMobi SDK: interstitial events, each doing nothing unless overridden.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/**
 * Holds only some of InMobi's real callbacks; clicks are absent.
 */
public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(InMobiInterstitial ad) {
    }

    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
    }

    public void onAdDisplayed(InMobiInterstitial ad) {
    }

    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
    }

    public void onAdDismissed(InMobiInterstitial ad) {
    }
}
