/*
 * Wraps the Avidly mediation SDK's shared reward video ad and reports every result under the
 * mediation key rather than a key of its own. init starts the SDK with the app key. Only the SDK's
 * success callback fetches the ad instance, attaches the listener and marks the platform ready.
 * show uses the placement from the first param, or the default when that is missing or empty.
 * _isRewarded is cleared before each show, set on reward and reported when the ad closes.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.avidly.ads.AvidlyAdsSdk;
import com.avidly.ads.wrapper.video.AvidlyRewardVideoAd;
import com.avidly.ads.wrapper.video.AvidlyVideoAdListener;
import com.branozo.onesdk.PlatformEnum;

/**
 * UPLTV (Avidly) mediation rewarded video. init takes the app key and succeeds in the SDK's
 * callback; show takes an optional placement, and the reward is reported when the ad closes.
 */
public class UpltvPlatform extends AdvertisementPlatform {
    private static final String TAG = "UpltvPlatform";
    /**
     * Used by showAds whenever no non-empty placement is passed.
     */
    private static final String DEFAULT_PLACEMENT = "reward_video";
    private AvidlyRewardVideoAd _rewardVideoAd = null;
    private boolean _isRewarded = false;

    public UpltvPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        String appKey = params.length >= 1 ? params[0] : "";
        if (TextUtils.isEmpty(appKey)) {
            _advertisementListener.onInitResult(false, PlatformEnum.Mediation.getPlatform());
            return;
        }
        AvidlyAdsSdk.init(_activity, appKey, new AvidlyAdsSdk.AvidlyAdsSdkInitCallback() {
            @Override
            public void onSuccess() {
                // The ad instance is fetched only after the SDK reports success, so it stays null
                // after a failed init.
                _rewardVideoAd = AvidlyRewardVideoAd.getInstance(_activity);
                _rewardVideoAd.setAvidlyVideoAdListener(_videoAdListener);
                // On error _isInited stays false, so a later init call starts the SDK again.
                _isInited = true;
                _advertisementListener.onInitResult(true, PlatformEnum.Mediation.getPlatform());
            }

            @Override
            public void onError(String msg) {
                _advertisementListener.onInitResult(false, PlatformEnum.Mediation.getPlatform());
            }
        });
    }

    @Override
    protected void loadAds(String... params) {
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Mediation.getPlatform(), "init error!");
            return;
        }
        // _isInited being true means the success callback has already set _rewardVideoAd.
        _rewardVideoAd.load();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            _isRewarded = false;
            // For example, showAds(true, "level_end") shows at "level_end", while showAds(true) or
            // showAds(true, "") uses "reward_video".
            _rewardVideoAd.show(params.length >= 1 && !TextUtils.isEmpty(params[0]) ? params[0] : DEFAULT_PLACEMENT);
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Mediation.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        return _rewardVideoAd != null && _rewardVideoAd.isReady();
    }

    /**
     * As a field initialiser, the listener exists before the success callback attaches it.
     */
    private final AvidlyVideoAdListener _videoAdListener = new AvidlyVideoAdListener() {
        @Override
        public void onVideoAdLoaded() {
            _advertisementListener.onLoadResult(true, true, PlatformEnum.Mediation.getPlatform(), "");
        }

        @Override
        public void onVideoAdFailed(String msg) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Mediation.getPlatform(), msg);
        }

        @Override
        public void onVideoAdDisplayed() {
            Log.i(TAG, "onVideoAdDisplayed");
        }

        @Override
        public void onVideoAdReward() {
            _isRewarded = true;
        }

        @Override
        public void onVideoAdClosed() {
            _advertisementListener.onShowResult(_isRewarded, true, PlatformEnum.Mediation.getPlatform(), "");
        }
    };
}
