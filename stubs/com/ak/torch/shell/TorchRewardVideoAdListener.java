// Stand-in for the 360 Torch ad SDK: the rewarded video listener.
package com.ak.torch.shell;

public interface TorchRewardVideoAdListener {
    void onAdLoadSuccess(TorchRewardVideoAd ad);

    void onAdLoadFailed(int code, String msg);

    void onAdShow();

    void onAdVideoComplete();

    void onAdClose();
}
