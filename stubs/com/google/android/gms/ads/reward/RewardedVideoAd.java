// Stand-in for Google Mobile Ads' rewarded video: no network, no UI. A load with an ad unit id
// gets an ad and one without fails as an invalid request; a show plays it through to its reward.
// Callbacks are posted to the main looper, and destroy drops the ad and its pending callbacks.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener _listener;
    private boolean _isLoaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        _listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        _handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                _listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            _isLoaded = true;
            _listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return _isLoaded;
    }

    public void show() {
        if (!_isLoaded) {
            return;
        }
        _isLoaded = false;
        _handler.post(() -> {
            _listener.onRewardedVideoAdOpened();
            _listener.onRewardedVideoStarted();
            _listener.onRewarded(new RewardItem() {
            });
            _listener.onRewardedVideoAdClosed();
        });
    }

    // Nothing plays here, so there is nothing to pause or resume.
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        _isLoaded = false;
        _handler.removeCallbacksAndMessages(null);
    }
}
