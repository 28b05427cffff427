/*
 * Drives the Ksyun ad SDK singleton for one ad slot. init registers a show listener and starts the
 * SDK; _isInited is set only in the SDK's success callback, so the init result arrives
 * asynchronously. Loads made before then fail with an init error. Each load passes a fresh load
 * listener, and readiness is whatever the SDK reports for the stored slot. _isCompleted is reset
 * before each show, set when the video completes and reported when it closes.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.ksc.ad.sdk.KsyunAdSdk;
import com.ksc.ad.sdk.listener.IKsyunAdInitResultListener;
import com.ksc.ad.sdk.listener.IKsyunAdListener;
import com.ksc.ad.sdk.listener.IKsyunAdLoadListener;

/**
 * Kingsoft Cloud rewarded video. init takes the app id and the ad slot id and succeeds in the
 * SDK's callback; a completed video is reported as the show result when the ad closes.
 */
public class KscadPlatform extends AdvertisementPlatform {
    private static final String TAG = "KscadPlatform";
    private String _adSlotId = "";
    private boolean _isCompleted = false;

    public KscadPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // Both ids come from the first two params. With fewer than two, both become empty and init
        // fails.
        String appId = params.length >= 2 ? params[0] : "";
        _adSlotId = params.length >= 2 ? params[1] : "";
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(_adSlotId)) {
            _advertisementListener.onInitResult(false, PlatformEnum.Kscad.getPlatform());
            return;
        }
        // The show listener is set before the SDK is initialised. Its callbacks ignore the
        // adSlotId they receive, so any close the SDK reports produces a show result here.
        KsyunAdSdk.getInstance().setAdListener(new IKsyunAdListener() {
            @Override
            public void onShowSuccess(String adSlotId) {
                Log.i(TAG, "onShowSuccess");
            }

            @Override
            public void onADComplete(String adSlotId) {
                _isCompleted = true;
            }

            @Override
            public void onADClose(String adSlotId) {
                _advertisementListener.onShowResult(_isCompleted, true, PlatformEnum.Kscad.getPlatform(), "");
            }
        });
        KsyunAdSdk.getInstance().init(_activity, appId, new IKsyunAdInitResultListener() {
            @Override
            public void onSuccess() {
                // Only this callback marks the platform ready. On failure _isInited stays false,
                // so a later init call tries again.
                _isInited = true;
                _advertisementListener.onInitResult(true, PlatformEnum.Kscad.getPlatform());
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                _advertisementListener.onInitResult(false, PlatformEnum.Kscad.getPlatform());
            }
        });
    }

    @Override
    protected void loadAds(String... params) {
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Kscad.getPlatform(), "init error!");
            return;
        }
        // A new listener is made for each load, and that load reports its outcome through it.
        KsyunAdSdk.getInstance().loadAd(_adSlotId, new IKsyunAdLoadListener() {
            @Override
            public void onAdLoaded(String adSlotId) {
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Kscad.getPlatform(), "");
            }

            @Override
            public void onAdInfoFailed(int errCode, String errMsg) {
                _advertisementListener.onLoadResult(false, true, PlatformEnum.Kscad.getPlatform(), errMsg);
            }
        });
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            _isCompleted = false;
            KsyunAdSdk.getInstance().showAd(_activity, _adSlotId);
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Kscad.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // No local loaded flag is kept; the SDK's own answer for _adSlotId decides.
        return KsyunAdSdk.getInstance().hasAd(_adSlotId);
    }
}
