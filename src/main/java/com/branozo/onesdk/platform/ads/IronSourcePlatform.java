/*
 * Adapts the IronSource mediation SDK's rewarded video to AdvertisementPlatform and reports under
 * the Mediation platform name. init registers the rewarded listener and initializes the SDK with
 * the app key taken from the first parameter. The SDK pushes availability changes, which are
 * forwarded as load results, while loadAds only reports the current availability. A rewarded show
 * resets _isShowComplete, the rewarded callback sets it, and the close callback reports it 1.5
 * seconds later. Non-rewarded ads are never ready. Pause and resume are forwarded to the SDK.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.branozo.onesdk.PlatformEnum;

public class IronSourcePlatform extends AdvertisementPlatform {

    /**
     * Empty until init receives a first parameter. An empty key makes initialization report
     * failure.
     */
    private String _appKey = "";
    /**
     * Whether the current rewarded show earned its reward. The delayed close report reads it.
     */
    private boolean _isShowComplete = false;
    private static final String TAG = "IronSourcePlatform";
    private int _delaySeconds = 5;
    private boolean _interstitialAdLoaded = false;
    protected IronSourcePlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {

        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);

        if (params.length >= 1) {
            _appKey = params[0];
        }

        if (!TextUtils.isEmpty(_appKey)) {
            // The listener is set before IronSource.init, so it is in place for every callback the
            // SDK sends from then on.
            IronSource.setRewardedVideoListener(_rewardedVideoListener);
            IronSource.init(_activity, _appKey);
            // Success is reported as soon as init is called. Ad availability arrives later through
            // onRewardedVideoAvailabilityChanged.
            _isInited = true;
            _advertisementListener.onInitResult(true, PlatformEnum.Mediation.getPlatform());
        } else {
            _advertisementListener.onInitResult(false, PlatformEnum.Mediation.getPlatform());
        }
    }

    @Override
    protected void loadAds(String... params) {
        // IronSource 无独立的加载,只有状态变更回调, 此处仅回调状态
        if (isReady(true)) {
            _advertisementListener.onLoadResult(true,true, PlatformEnum.Mediation.getPlatform(), "");
        } else {
            _advertisementListener.onLoadResult(false,true, PlatformEnum.Mediation.getPlatform(), "");
        }

    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        // Non-rewarded requests always end in the not-ready failure, because isReady(false)
        // returns false.
        if (isReady(isRewarded)) {
            if (isRewarded) {
                // Reset per show. Only the rewarded callback sets it back to true.
                this._isShowComplete = false;
                if (params.length >= 1) {
                    // A first parameter selects a named placement; without one, the no-argument
                    // call is used.
                    IronSource.showRewardedVideo(params[0]);
                } else {
                    IronSource.showRewardedVideo();
                }
            }
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Mediation.getPlatform(), "Ad is not ready");

        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        if (isRewarded) {
            return IronSource.isRewardedVideoAvailable();
        }

        return false;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(_activity);

    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(_activity);
    }

    private final RewardedVideoListener _rewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened() {
            Log.i(TAG, "onRewardedVideoAdOpened");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            Log.i(TAG, "onRewardedVideoAdClosed");
            // The result is posted 1.5 s after the close, so a reward callback that arrives within
            // that window still counts. For example, a reward 300 ms after the close is reported
            // as true.
            _handler.postDelayed(new Runnable() {
                public void run() {
                    _advertisementListener.onShowResult(_isShowComplete, true, PlatformEnum.Mediation.getPlatform(), "");
                }
            }, 1500);

        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {
            Log.i(TAG, "onRewardedVideoAvailabilityChanged:" + available);
            // Each availability change is forwarded as a rewarded load result, so load results can
            // arrive without any loadAds call.
            _advertisementListener.onLoadResult(available,true, PlatformEnum.Mediation.getPlatform(), "");

        }

        @Override
        public void onRewardedVideoAdStarted() {
            Log.i(TAG, "onRewardedVideoAdStarted");
            // A started video is not complete until the rewarded callback sets it.
            _isShowComplete = false;
        }

        @Override
        public void onRewardedVideoAdEnded() {

            Log.i(TAG, "onRewardedVideoAdEnded");
        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            Log.i(TAG, "onRewardedVideoAdRewarded:" + placement.getPlacementName());
            _isShowComplete = true;
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
            Log.i(TAG, "onRewardedVideoAdShowFailed:" + ironSourceError.toString());
            // A show failure is reported immediately, with the SDK error's string form as the
            // message.
            _advertisementListener.onShowResult(false, true, PlatformEnum.Mediation.getPlatform(), ironSourceError.toString());
        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {
            Log.i(TAG, "onRewardedVideoAdClicked:" + placement.getPlacementName());

        }
    };



}
