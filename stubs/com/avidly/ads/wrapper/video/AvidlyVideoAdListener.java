// Stand-in for the UPLTV (Avidly) mediation SDK: the rewarded video listener.
package com.avidly.ads.wrapper.video;

public interface AvidlyVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdFailed(String msg);

    void onVideoAdDisplayed();

    void onVideoAdReward();

    void onVideoAdClosed();
}
