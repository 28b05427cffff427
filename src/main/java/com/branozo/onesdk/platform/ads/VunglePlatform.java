/*
 * Wraps the Vungle publisher SDK as a rewarded-video platform that uses one placement. init checks
 * for two ids and starts the SDK. The SDK's success callback registers the shared event listener
 * and only then marks the platform inited. loadAds and showAds both act on the stored placement
 * id, and isReady asks the SDK whether that placement can play. Load outcomes never come from
 * loadAds itself: they arrive later through the event listener, where an available ad reports
 * success and an unplayable ad reports a load failure.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

/**
 * Vungle 5.x rewarded video. init takes the app id and the placement id.
 */
public class VunglePlatform extends AdvertisementPlatform {
    private static final String TAG = "VunglePlatform";
    /**
     * One SDK instance, fetched when the wrapper is built; the same instance serves init, load,
     * show and readiness checks.
     */
    private final VunglePub _vunglePub = VunglePub.getInstance();
    /**
     * Assigned only after the id check passes, so it stays empty when init is rejected.
     */
    private String _placementId = "";

    public VunglePlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        // A repeat init after success is only logged, and no second init result is sent.
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // Needs both the app id in params[0] and the placement id in params[1]. For example,
        // init("app-id") has length 1 and fails at once.
        if (params.length < 2 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            _advertisementListener.onInitResult(false, PlatformEnum.Vungle.getPlatform());
            return;
        }
        _placementId = params[1];
        // The SDK is given only this one placement. _isInited stays false until onSuccess, so a
        // loadAds made before the callback is answered with "init error!".
        _vunglePub.init(_activity, params[0], new String[]{_placementId}, new VungleInitListener() {
            @Override
            public void onSuccess() {
                // The listener is added only after a successful init, so a failed init never
                // yields load or show events.
                _vunglePub.addEventListeners(_adEventListener);
                _isInited = true;
                _advertisementListener.onInitResult(true, PlatformEnum.Vungle.getPlatform());
            }

            @Override
            public void onFailure(Throwable e) {
                // _isInited stays false, so a later init call runs the whole sequence again.
                _advertisementListener.onInitResult(false, PlatformEnum.Vungle.getPlatform());
            }
        });
    }

    @Override
    protected void loadAds(String... params) {
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Vungle.getPlatform(), "init error!");
            return;
        }
        // No result is sent here; it comes later through onAdAvailabilityUpdate or
        // onUnableToPlayAd.
        _vunglePub.loadAd(_placementId);
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            // Every show gets a new default AdConfig.
            _vunglePub.playAd(_placementId, new AdConfig());
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Vungle.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // isRewarded is ignored, because the single placement is the only ad this platform has.
        return _vunglePub.isAdPlayable(_placementId);
    }

    private final VungleAdEventListener _adEventListener = new VungleAdEventListener() {
        @Override
        public void onAdAvailabilityUpdate(String id, boolean isAdAvailable) {
            // Updates that report no ad are dropped; failures are reported only through
            // onUnableToPlayAd.
            if (isAdAvailable) {
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Vungle.getPlatform(), "");
            }
        }

        @Override
        public void onAdStart(String id) {
        }

        @Override
        public void onAdEnd(String id, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // Always reported as rewarded. Success is wasSuccessfulView, so a video left before it
            // finished reports false.
            _advertisementListener.onShowResult(wasSuccessfulView, true, PlatformEnum.Vungle.getPlatform(), "");
        }

        @Override
        public void onUnableToPlayAd(String id, String reason) {
            // Vungle fails a load this way too.
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Vungle.getPlatform(), reason);
        }
    };
}
