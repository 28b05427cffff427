// Stand-in for the 360 Torch ad SDK: its entry point; initSdk has nothing to set up offline.
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;

public class TorchAd {
    public static void initSdk(Context context, String appKey) {
    }

    public static TorchRewardVideoAdLoader getRewardVideoAdLoader(Activity activity, TorchAdSpace adSpace,
            TorchRewardVideoAdListener listener) {
        return new TorchRewardVideoAdLoader(adSpace._adSpaceKey, listener);
    }
}
