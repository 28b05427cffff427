// Stand-in for Facebook Audience Network's rewarded video: a show plays it to completion.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends StandInAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void loadAd(boolean showAfterLoad) {
        load();
    }

    public boolean show() {
        return show(() -> {
            _listener.onLoggingImpression(this);
            _listener.onRewardedVideoCompleted();
            _listener.onRewardedVideoClosed();
        });
    }
}
