/*
 * Adapts Unity Ads to AdvertisementPlatform and reports under the UnityAds platform name. init
 * checks the API level, takes the game ID from the first parameter, and initializes the SDK with a
 * listener whose ready callback reports loads. loadAds only starts a 60-second timer. If no ready
 * callback has set _shouldNotSendLoadFail by the time it fires, the timer reports the current
 * readiness, with a time-out message when not ready. Show results come from the finish and error
 * callbacks and are all reported as rewarded.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityadsPlatform extends AdvertisementPlatform {
    private static final String TAG = "UnityadsPlatform";
    /**
     * Below API level 16, init reports failure before any other check, even on repeat calls.
     */
    private static final int MIN_SDK_VERSION = 16;

    private String _gameID = "";
    /**
     * Set by onUnityAdsReady and cleared by each loadAds. While it is set, the timeout sends
     * nothing.
     */
    private boolean _shouldNotSendLoadFail = false;
    public UnityadsPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {

        if (Build.VERSION.SDK_INT < MIN_SDK_VERSION) {
            _advertisementListener.onInitResult(false, PlatformEnum.UnityAds.getPlatform());
            return;
        }

        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);

        if (params.length >= 1) {
            _gameID = params[0];
        }

        if (!TextUtils.isEmpty(_gameID)) {
            UnityAds.initialize(_activity, _gameID, _unityAdsListener);
        } else {
            _advertisementListener.onInitResult(false, PlatformEnum.UnityAds.getPlatform());
            return;
        }

        _isInited = true;
        _advertisementListener.onInitResult(true, PlatformEnum.UnityAds.getPlatform());
    }



    private void timerCountDownEnd() {
        // For example, if loadAds runs at t=0 and a ready callback arrives at t=20 s, nothing is
        // sent at t=60 s. With no callback, this reports isReady(), and when that is false the
        // message is "Time out 60s!".
        if (!_shouldNotSendLoadFail && null != _advertisementListener) {
            boolean isReady = isReady(true);
            _advertisementListener.onLoadResult(isReady, true, PlatformEnum.UnityAds.getPlatform(), isReady? "" : "Time out 60s!");
        }
    }

    @Override
    protected void loadAds(String... params) {
        // Reset so that a ready callback from an earlier load does not silence this load's
        // timeout.
        _shouldNotSendLoadFail = false;

        // Report a load failure if no ready callback arrives within 60 seconds
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                timerCountDownEnd();
            }
        }, 60000);
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        String placement = "";
        if (params.length >= 1) {
            placement = params[0];
        }
        if (isReady(isRewarded)) {
            // An empty placement uses the overload without a placement.
            if (TextUtils.isEmpty(placement)) {
                UnityAds.show(_activity);
            } else {
                UnityAds.show(_activity, placement);
            }
        } else {
            _advertisementListener.onShowResult(false,isRewarded, PlatformEnum.UnityAds.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // Readiness ignores both the rewarded flag and the placement.
        return UnityAds.isReady();
    }

    private final IUnityAdsListener _unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String zoneId) {
            // Reports success immediately and silences the pending timeout.
            _shouldNotSendLoadFail = true;
            _advertisementListener.onLoadResult(true,true, PlatformEnum.UnityAds.getPlatform(), "");
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            // Only COMPLETED counts as success; any other finish state reports false. The zone id
            // is passed as the message.
            _advertisementListener.onShowResult(finishState == UnityAds.FinishState.COMPLETED, true,  PlatformEnum.UnityAds.getPlatform(), zoneId);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            Log.i(TAG, "onUnityAdsError error=" + error + ",message=" + message);
            // Every SDK error is reported as a rewarded show failure carrying the SDK message,
            // whatever operation was in progress.
            _advertisementListener.onShowResult(false, true,  PlatformEnum.UnityAds.getPlatform(), message);
        }
    };
}
