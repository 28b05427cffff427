// Stand-in for Facebook Audience Network's interstitial: a show displays it until dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends StandInAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public void loadAd() {
        load();
    }

    public boolean show() {
        return show(() -> {
            _listener.onInterstitialDisplayed(this);
            _listener.onLoggingImpression(this);
            _listener.onInterstitialDismissed(this);
        });
    }
}
