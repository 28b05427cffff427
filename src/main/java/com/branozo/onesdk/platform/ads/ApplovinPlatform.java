/*
 * Adapts the AppLovin incentivized interstitial to the AdvertisementPlatform contract and reports
 * every outcome to the shared AdvertisementListener under the Applovin platform name. init
 * initializes the SDK and creates one interstitial. loadAds preloads that interstitial, and the
 * load listener reports the outcome. showAds plays the ad with three listeners attached: the
 * playback listener stores in _isShowComplete whether the video was fully watched, and the display
 * listener reads that flag when the ad is hidden. Load results and listener callbacks are always
 * reported as rewarded; only the not-ready show failure echoes the caller's flag.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.branozo.onesdk.PlatformEnum;

import java.util.Map;

public class ApplovinPlatform extends AdvertisementPlatform {
    private static final String TAG = "ApplovinPlatform";

    /**
     * The only ad object. It stays null until init runs, and while null, loadAds reports a failure
     * and isReady returns false.
     */
    private AppLovinIncentivizedInterstitial _rewardInterstitial = null;
    /**
     * Whether the last playback ended fully watched. It is reset before each show and read when
     * the ad is hidden.
     */
    private boolean _isShowComplete = false;

    public ApplovinPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        // Repeat calls return early, so the SDK is initialized and the interstitial is created
        // only once.
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);

        AppLovinSdk.initializeSdk(_activity);
        _rewardInterstitial = AppLovinIncentivizedInterstitial.create(_activity);
        // Initialization is reported as successful as soon as the interstitial exists; no SDK
        // result is awaited.
        _isInited = true;

        _advertisementListener.onInitResult(true, PlatformEnum.Applovin.getPlatform());
    }

    @Override
    protected void loadAds(String... params) {
        if (this._rewardInterstitial != null) {
            this._rewardInterstitial.preload(_appLovinAdLoadListener);
        } else {
            _advertisementListener.onLoadResult(false,true, PlatformEnum.Applovin.getPlatform(), "rewardInterstitial is null");
        }

    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            // Cleared before showing so that a full watch from an earlier show cannot carry over.
            // If the ad is hidden without videoPlaybackEnded having run, the show is reported as
            // not complete.
            _isShowComplete = false;
            this._rewardInterstitial.show(_activity, _appLovinAdRewardListener, _appLovinAdVideoPlaybackListener, _appLovinAdDisplayListener);
        } else {
            _advertisementListener.onShowResult(false,isRewarded, PlatformEnum.Applovin.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // The isRewarded flag is ignored, because the same interstitial serves both cases.
        return this._rewardInterstitial != null && this._rewardInterstitial.isAdReadyToDisplay();
    }

    /**
     * A verified reward reports nothing here, while over-quota, rejection, failed validation and a
     * declined view each report a failed rewarded show with a fixed message.
     */
    private final AppLovinAdRewardListener _appLovinAdRewardListener = new AppLovinAdRewardListener() {
        public void userRewardVerified(AppLovinAd ad, Map<String, String> map) {

        }

        public void userOverQuota(AppLovinAd ad, Map<String, String> map) {
            _advertisementListener.onShowResult(false, true, PlatformEnum.Applovin.getPlatform(),  "User has already earned the max amount you allowed for the day at this point");
        }

        public void userRewardRejected(AppLovinAd ad, Map<String, String> map) {
            _advertisementListener.onShowResult(false, true, PlatformEnum.Applovin.getPlatform(),  "User couldn't be granted a reward for this view");
        }

        public void validationRequestFailed(AppLovinAd ad, int i) {
            _advertisementListener.onShowResult(false, true, PlatformEnum.Applovin.getPlatform(),  "validationRequestFailed");
        }

        public void userDeclinedToViewAd(AppLovinAd ad) {
            _advertisementListener.onShowResult(false, true, PlatformEnum.Applovin.getPlatform(),  "The user selected no when asked if they want to view an ad");
        }

    };



    private final AppLovinAdDisplayListener _appLovinAdDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(AppLovinAd ad) {

        }

        @Override
        public void adHidden(AppLovinAd ad) {
            // The only success path for a show: it reports true only if videoPlaybackEnded
            // recorded a full watch before the ad was hidden.
            _advertisementListener.onShowResult(_isShowComplete,true, PlatformEnum.Applovin.getPlatform(), "");
        }
    };

    private final AppLovinAdVideoPlaybackListener _appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {

        public void videoPlaybackBegan(AppLovinAd ad) {

        }

        public void videoPlaybackEnded(AppLovinAd ad, double v, boolean fullyWatched) {
            // A fullyWatched value of false, for example when the video is left halfway, makes the
            // later adHidden report failure.
            _isShowComplete = fullyWatched;
        }
    };

    private final AppLovinAdLoadListener _appLovinAdLoadListener = new AppLovinAdLoadListener() {
        public void adReceived(AppLovinAd appLovinAd) {
            _advertisementListener.onLoadResult(true,true, PlatformEnum.Applovin.getPlatform(), "");
        }

        public void failedToReceiveAd(int errorCode) {
            // The numeric SDK error code is passed on in the message, so a code of -1 yields
            // "error:-1".
            _advertisementListener.onLoadResult(false,true, PlatformEnum.Applovin.getPlatform(), "error:" + errorCode);
        }
    };
}
