/*
 * Wraps an OPPO RewardVideoAd for one pos id. init starts the ad manager with the app id, builds
 * the single ad object whose listener maps SDK events to load and show results, and reports
 * success immediately. Load and show act on that same object, and readiness is the object's own
 * isReady. _isRewarded is cleared before each show, set by onReward and reported when the video
 * closes.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;

/**
 * OPPO rewarded video. init takes the app id and the pos id and makes the one RewardVideoAd every
 * load reuses; the reward is reported as the show result when the video closes.
 */
public class OppoadPlatform extends AdvertisementPlatform {
    private static final String TAG = "OppoadPlatform";
    private RewardVideoAd _rewardVideoAd = null;
    private boolean _isRewarded = false;

    public OppoadPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // With fewer than two params both ids are empty and init fails. Extra params are ignored.
        String appId = params.length >= 2 ? params[0] : "";
        String posId = params.length >= 2 ? params[1] : "";
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            _advertisementListener.onInitResult(false, PlatformEnum.Oppoad.getPlatform());
            return;
        }
        MobAdManager.getInstance().init(_activity, appId);
        _rewardVideoAd = new RewardVideoAd(_activity, posId, new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Oppoad.getPlatform(), "");
            }

            @Override
            public void onAdFailed(String msg) {
                _advertisementListener.onLoadResult(false, true, PlatformEnum.Oppoad.getPlatform(), msg);
            }

            @Override
            public void onVideoPlayStart() {
                Log.i(TAG, "onVideoPlayStart");
            }

            @Override
            public void onReward(Object... data) {
                _isRewarded = true;
            }

            @Override
            public void onVideoPlayClose(long currentPosition) {
                // Success is whether onReward fired during this show; the play position is not
                // used.
                _advertisementListener.onShowResult(_isRewarded, true, PlatformEnum.Oppoad.getPlatform(), "");
            }
        });
        _isInited = true;
        _advertisementListener.onInitResult(true, PlatformEnum.Oppoad.getPlatform());
    }

    @Override
    protected void loadAds(String... params) {
        // _isInited being true implies _rewardVideoAd was built, because both are set on the same
        // success path.
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Oppoad.getPlatform(), "init error!");
            return;
        }
        _rewardVideoAd.loadAd();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            // Reset before showing so that a reward from an earlier show cannot carry over.
            _isRewarded = false;
            _rewardVideoAd.showAd();
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Oppoad.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // The null check covers calls made before a successful init.
        return _rewardVideoAd != null && _rewardVideoAd.isReady();
    }
}
