// Stand-in for the 360 Torch rewarded video ad: no UI. Ready until shown; a show plays it once.
package com.ak.torch.shell;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TorchRewardVideoAd {
    private final TorchRewardVideoAdListener _listener;
    private boolean _isReady = true;

    TorchRewardVideoAd(TorchRewardVideoAdListener listener) {
        _listener = listener;
    }

    public boolean isReady() {
        return _isReady;
    }

    public void show(Activity activity) {
        if (!_isReady) {
            return;
        }
        _isReady = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            _listener.onAdShow();
            _listener.onAdVideoComplete();
            _listener.onAdClose();
        });
    }
}
