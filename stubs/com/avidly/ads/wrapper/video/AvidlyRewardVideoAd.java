// Stand-in for the UPLTV (Avidly) rewarded video: no network, no UI. One instance per activity;
// a load always fills, as it names no id, and a show plays the video to its end once.
package com.avidly.ads.wrapper.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AvidlyRewardVideoAd {
    private static AvidlyRewardVideoAd sInstance;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final Activity _activity;
    private AvidlyVideoAdListener _listener;
    private boolean _isReady = false;

    private AvidlyRewardVideoAd(Activity activity) {
        _activity = activity;
    }

    public static AvidlyRewardVideoAd getInstance(Activity activity) {
        if (sInstance == null || sInstance._activity != activity) {
            sInstance = new AvidlyRewardVideoAd(activity);
        }
        return sInstance;
    }

    public void setAvidlyVideoAdListener(AvidlyVideoAdListener listener) {
        _listener = listener;
    }

    public void load() {
        _handler.post(() -> {
            _isReady = true;
            _listener.onVideoAdLoaded();
        });
    }

    public boolean isReady() {
        return _isReady;
    }

    public void show(String placement) {
        if (!_isReady) {
            return;
        }
        _isReady = false;
        _handler.post(() -> {
            _listener.onVideoAdDisplayed();
            _listener.onVideoAdReward();
            _listener.onVideoAdClosed();
        });
    }
}
