// Stand-in for the 360 Torch rewarded video loader: no network. A load for an ad space with a key
// gets a new ad, one without fails.
package com.ak.torch.shell;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TorchRewardVideoAdLoader {
    private final String _adSpaceKey;
    private final TorchRewardVideoAdListener _listener;

    TorchRewardVideoAdLoader(String adSpaceKey, TorchRewardVideoAdListener listener) {
        _adSpaceKey = adSpaceKey;
        _listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(_adSpaceKey)) {
                _listener.onAdLoadFailed(1001, "invalid ad space key");
            } else {
                _listener.onAdLoadSuccess(new TorchRewardVideoAd(_listener));
            }
        });
    }
}
