// Stand-in for the InMobi SDK interstitial (rewarded placements too), offline: a load fails for a
// placement id that isn't positive. Ready after a load until shown. Posts to the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final long _placementId;
    private final InterstitialAdEventListener _listener;
    private boolean _isReady = false;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        _placementId = placementId;
        _listener = listener;
    }

    public void load() {
        _handler.post(() -> {
            if (_placementId <= 0) {
                _listener.onAdLoadFailed(this, new InMobiAdRequestStatus("Invalid placement id"));
                return;
            }
            _isReady = true;
            _listener.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() {
        return _isReady;
    }

    public void show() {
        _isReady = false;
        _handler.post(() -> {
            _listener.onAdDisplayed(this);
            _listener.onRewardsUnlocked(this, new HashMap<>());
            _listener.onAdDismissed(this);
        });
    }
}
