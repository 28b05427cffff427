// Stand-in for Facebook Audience Network: what its ads share, with no network and no UI. A load
// with a placement id gets an ad and one without gets no fill; a shown ad is used up. Callbacks
// are posted to the main looper, and destroy drops the ad and its pending callbacks.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

abstract class StandInAd<L extends AdListener> implements Ad {
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final String _placementId;
    private boolean _isAdLoaded = false;
    protected L _listener;

    StandInAd(String placementId) {
        _placementId = placementId;
    }

    public void setAdListener(L listener) {
        _listener = listener;
    }

    protected void load() {
        _handler.post(() -> {
            if (TextUtils.isEmpty(_placementId)) {
                _listener.onError(this, new AdError(1001, "No Fill"));
                return;
            }
            _isAdLoaded = true;
            _listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return _isAdLoaded;
    }

    protected boolean show(Runnable play) {
        if (!_isAdLoaded) {
            return false;
        }
        _isAdLoaded = false;
        _handler.post(play);
        return true;
    }

    public void destroy() {
        _isAdLoaded = false;
        _handler.removeCallbacksAndMessages(null);
    }
}
