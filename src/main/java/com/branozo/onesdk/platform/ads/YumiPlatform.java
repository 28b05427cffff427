/*
 * Wraps Yumi rewarded media for a single slot id. init builds a YumiMedia and attaches a listener:
 * prepare events become load results and the close event becomes the show result. Unlike SDKs that
 * call back, init reports success straight away. _isRewarded links showAds, which clears it, with
 * onMediaIncentived, which sets it, so that onMediaClosed can tell whether the viewer earned the
 * reward.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.yumi.android.sdk.ads.publish.AdError;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

/**
 * Yumi rewarded video. init takes the slot id, the only id Yumi needs.
 */
public class YumiPlatform extends AdvertisementPlatform {
    private static final String TAG = "YumiPlatform";
    /**
     * Stays null until init succeeds. loadAds and isReady use that null as their "not inited"
     * test.
     */
    private YumiMedia _yumiMedia = null;
    /**
     * Holds the reward state of the current show only. showAds resets it before each play.
     */
    private boolean _isRewarded = false;

    public YumiPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // A slot id is required. Missing or empty ids fail with no SDK object created.
        if (params.length < 1 || TextUtils.isEmpty(params[0])) {
            _advertisementListener.onInitResult(false, PlatformEnum.Yumiad.getPlatform());
            return;
        }
        _yumiMedia = new YumiMedia(_activity, params[0]);
        _yumiMedia.setMediaEventListner(new IYumiMediaListener() {
            @Override
            public void onMediaPrepared() {
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Yumiad.getPlatform(), "");
            }

            @Override
            public void onMediaPreparedFailed(AdError adError) {
                // The failure message passed on is the SDK's own AdError text.
                _advertisementListener.onLoadResult(false, true, PlatformEnum.Yumiad.getPlatform(), adError.getErrorMessage());
            }

            @Override
            public void onMediaExposure() {
            }

            @Override
            public void onMediaIncentived() {
                _isRewarded = true;
            }

            @Override
            public void onMediaClosed() {
                // Success depends only on whether the incentive event came before close. A video
                // closed early reports false.
                _advertisementListener.onShowResult(_isRewarded, true, PlatformEnum.Yumiad.getPlatform(), "");
            }
        });
        // Set in the same call that creates _yumiMedia, so the two always agree after init.
        _isInited = true;
        _advertisementListener.onInitResult(true, PlatformEnum.Yumiad.getPlatform());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This check covers an onDestroy that comes before any successful init.
        if (_yumiMedia != null) {
            _yumiMedia.onDestory();
        }
    }

    @Override
    protected void loadAds(String... params) {
        // This checks the media object instead of _isInited. The effect is the same, because both
        // are set in the same successful init.
        if (_yumiMedia == null) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Yumiad.getPlatform(), "init error!");
            return;
        }
        _yumiMedia.requestYumiMedia();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            // Cleared before playing so that a reward from an earlier show cannot count for this
            // one.
            _isRewarded = false;
            _yumiMedia.showMedia();
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Yumiad.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // isRewarded is ignored, since only rewarded media exists. The null check keeps a call
        // before init from reaching the SDK.
        return _yumiMedia != null && _yumiMedia.isMediaPrepared();
    }
}
