/*
 * Wraps the Torch reward video SDK for one ad space. init starts the SDK with the app key and
 * creates a loader whose listener both stores each loaded ad and maps playback events to show
 * results. loadAds asks the loader again, and every successful load replaces _rewardVideoAd with
 * the new ad. show and isReady act on the latest ad. _isCompleted is cleared before each show, set
 * when the video ends and reported when the ad closes.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.TorchAdSpace;
import com.ak.torch.shell.TorchRewardVideoAd;
import com.ak.torch.shell.TorchRewardVideoAdListener;
import com.ak.torch.shell.TorchRewardVideoAdLoader;
import com.branozo.onesdk.PlatformEnum;

/**
 * 360 Torch rewarded video. init takes the app key and the ad space key and makes the loader every
 * load reuses; a video played to its end is reported as the show result when the ad closes.
 */
public class QihooadPlatform extends AdvertisementPlatform {
    private static final String TAG = "QihooadPlatform";
    private TorchRewardVideoAdLoader _loader = null;
    private TorchRewardVideoAd _rewardVideoAd = null;
    private boolean _isCompleted = false;

    public QihooadPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // Both keys come from the first two params. With fewer than two, both are empty and init
        // fails.
        String appKey = params.length >= 2 ? params[0] : "";
        String adSpaceKey = params.length >= 2 ? params[1] : "";
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(adSpaceKey)) {
            _advertisementListener.onInitResult(false, PlatformEnum.Qihooad.getPlatform());
            return;
        }
        TorchAd.initSdk(_activity, appKey);
        // The ad space key is wrapped in a TorchAdSpace, and this one loader serves every later
        // load.
        _loader = TorchAd.getRewardVideoAdLoader(_activity, new TorchAdSpace(adSpaceKey), new TorchRewardVideoAdListener() {
            @Override
            public void onAdLoadSuccess(TorchRewardVideoAd ad) {
                // Keeps the newest loaded ad; the previous one, if any, can no longer be shown
                // from here.
                _rewardVideoAd = ad;
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Qihooad.getPlatform(), "");
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                // A failed load leaves any earlier loaded ad in place, so isReady may still be
                // true afterwards.
                _advertisementListener.onLoadResult(false, true, PlatformEnum.Qihooad.getPlatform(), msg);
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onAdVideoComplete() {
                _isCompleted = true;
            }

            @Override
            public void onAdClose() {
                _advertisementListener.onShowResult(_isCompleted, true, PlatformEnum.Qihooad.getPlatform(), "");
            }
        });
        _isInited = true;
        _advertisementListener.onInitResult(true, PlatformEnum.Qihooad.getPlatform());
    }

    @Override
    protected void loadAds(String... params) {
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Qihooad.getPlatform(), "init error!");
            return;
        }
        _loader.loadAds();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            _isCompleted = false;
            _rewardVideoAd.show(_activity);
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Qihooad.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // No ad is held until the first load succeeds, so the null check covers the time before
        // that.
        return _rewardVideoAd != null && _rewardVideoAd.isReady();
    }
}
