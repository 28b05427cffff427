// Stand-in for Facebook Audience Network: the interstitial listener told of its activity's end.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();
}
