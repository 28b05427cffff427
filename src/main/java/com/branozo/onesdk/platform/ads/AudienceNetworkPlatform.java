/*
 * Wraps the Audience Network SDK's rewarded video and interstitial ads and reports results under
 * the "audiencenetwork" name. init takes the rewarded placement and an optional interstitial
 * placement. When it gets both, it starts loading the interstitial at once and reloads it whenever
 * the interstitial activity is destroyed or, with growing delays, after load errors. The class
 * itself is the rewarded listener, and the flags mLoadingRewardAds and mShowingRewardAds route SDK
 * errors to load or show results. The close, error and resume paths report only while a show is
 * still outstanding. onResume is a fallback: if a show flag is still set 1.5 seconds after the
 * activity resumes, that show is reported as failed.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AudienceNetworkPlatform extends AdvertisementPlatform implements RewardedVideoAdListener {

    public static final String Platform = "audiencenetwork";
    private static final String TAG = "AudienceNetworkPlatform";
    /**
     * Caps interstitial reloads after consecutive errors: errors one to five each schedule a
     * reload, and from the sixth error in a row no reload is scheduled.
     */
    private static final int RETRY_LIMIT = 5;
    private RewardedVideoAd mRewardVideoAd = null;
    private InterstitialAd mInterstialAd = null;
    private String mRewardAdPlacement;
    private String mInsterstitialAdPlacement;

    /**
     * Counts consecutive interstitial load errors and scales the retry delay. onAdLoaded resets it
     * to zero.
     */
    private int mInterstitialRetry = 0;
    private int mRewardAdRetry = 0;

    /**
     * Set from loadAds until onAdLoaded or onError. While it is set, loadAds ignores new calls.
     */
    private boolean mLoadingRewardAds = false;
    /**
     * Set when show() succeeds. Completion, close, an error or the onResume fallback clears it,
     * and whichever runs first reports the result.
     */
    private boolean mShowingRewardAds = false;
    private boolean mShowingInterstitialAds = false;
    /**
     * Interstitial listener: only display, load success and errors report results; dismissal,
     * clicks and impressions only log.
     */
    private InterstitialAdListener mListener = new InterstitialAdExtendedListener() {
        @Override
        public void onInterstitialActivityDestroyed() {
            Log.w(TAG, "Interstitial Ad is destroyed.");
            // Reloading when the interstitial activity is destroyed prepares a fresh ad for the
            // next show.
            loadIntersitialAd();
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // Clearing the flag here keeps the onResume fallback from reporting a failure for an
            // interstitial that did display.
            mShowingInterstitialAds = false;
            Log.w(TAG, "Interstitial Ad is displayed.");
            _advertisementListener.onShowResult(true, false, Platform, "");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            Log.w(TAG, "Interstitial Ad is dismissed.");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.w(TAG, "Interstitial Ad is load error:" + adError.getErrorMessage());
            _advertisementListener.onLoadResult(false, false, Platform, adError.getErrorMessage());
            mInterstitialRetry++;
            if (mInterstitialRetry <= RETRY_LIMIT) {
                // The delay grows linearly: 2 s after the first error, 4 s after the second, up to
                // 10 s after the fifth.
                _handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadIntersitialAd();
                    }
                }, 2000 * mInterstitialRetry);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Success resets the backoff, so a later error starts again at 2 s.
            mInterstitialRetry = 0;
            Log.w(TAG, "Interstitial Ad is destroyed.");
            _advertisementListener.onLoadResult(true, false, Platform, "");
        }

        @Override
        public void onAdClicked(Ad ad) {
            Log.w(TAG, "Interstitial Ad is clicked.");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Log.w(TAG, "Interstitial Ad is impressing.");
        }
    };


    protected AudienceNetworkPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        // A repeat call returns without reporting any init result.
        if (_isInited) {
            return;
        }
        // With no parameters nothing is initialized and false is reported. Interstitials are
        // enabled only when exactly two parameters are given.
        if (params.length >= 1) {
            mRewardAdPlacement = params[0];
            AudienceNetworkAds.initialize(_activity);
            AdSettings.addTestDevice("5b9701da-719a-4fc2-bd9d-8188051a902f");
            AdSettings.addTestDevice("ca3935ad-766c-40f2-a555-4f62db078d48");
            _isInited = true;
            if (params.length == 2) {
                mInsterstitialAdPlacement = params[1];
                loadIntersitialAd();
            }
        }
        _advertisementListener.onInitResult(_isInited, Platform);
    }

    @Override
    protected void loadAds(String... params) {
        // While a load is in progress, repeat calls do nothing, so no duplicate load result is
        // sent.
        if (mLoadingRewardAds) {
            return;
        }
        // The previous ad is destroyed and replaced, so each load uses a new RewardedVideoAd with
        // this object as its listener.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
        mLoadingRewardAds = true;
        mRewardVideoAd = new RewardedVideoAd(_activity, mRewardAdPlacement);
        mRewardVideoAd.setAdListener(this);
        mRewardVideoAd.loadAd(false);
    }

    /**
     * Follows the same replace-and-load pattern as the rewarded path, but without an in-progress
     * guard. Results arrive through mListener.
     */
    private void loadIntersitialAd() {
        if (mInterstialAd != null) {
            mInterstialAd.destroy();
            mInterstialAd = null;
        }
        mInterstialAd = new InterstitialAd(_activity, mInsterstitialAdPlacement);
        mInterstialAd.setAdListener(mListener);
        mInterstialAd.loadAd();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isRewarded) {
            if (mRewardVideoAd != null && mRewardVideoAd.isAdLoaded()) {
                // A false return from show() is reported as a failure immediately. A true return
                // only marks the show as outstanding; the result comes later from a callback or
                // from onResume.
                if (!mRewardVideoAd.show()) {
                    _advertisementListener.onShowResult(false, isRewarded, Platform, "RewardVideoAd is not load.");
                } else {
                    mShowingRewardAds = true;
                }
            } else {
                _advertisementListener.onShowResult(false, isRewarded, Platform, "RewardVideoAd is not ready");
            }
        } else {
            if (mInterstialAd != null && mInterstialAd.isAdLoaded()) {
                if (!mInterstialAd.show()) {
                    _advertisementListener.onShowResult(false, isRewarded, Platform, "InterstialAd is not ready");
                } else {
                    // Interstitial success is reported by onInterstitialDisplayed, which also
                    // clears this flag.
                    mShowingInterstitialAds = true;
                }
            } else {
                _advertisementListener.onShowResult(false, isRewarded, Platform, "InterstialAd is not ready");
            }
        }
    }

    @Override
    protected void onResume() {
        // The 1.5 s delay lets callbacks that arrive soon after the activity resumes clear the
        // flags first. Any flag still set after that counts as a failed show.
        _handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mShowingRewardAds) {
                    mShowingRewardAds = false;
                    Log.w(TAG, "Rewarded video ad failed to show: callback is not called.");
                    _advertisementListener.onShowResult(false, true, Platform, "");
                }
                if (mShowingInterstitialAds) {
                    mShowingInterstitialAds = false;
                    Log.w(TAG, "Interstitial video ad failed to show: callback is not called.");
                    _advertisementListener.onShowResult(false, false, Platform, "");
                }
            }
        }, 1500);
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        if (isRewarded) {
            return (mRewardVideoAd != null && mRewardVideoAd.isAdLoaded());
        } else {
            return (mInterstialAd != null && mInterstialAd.isAdLoaded());
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.w(TAG, "Reward video play complete.");
        mShowingRewardAds = false;
        _advertisementListener.onShowResult(true, true, Platform, "");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The two flags are checked separately, so an error becomes a load failure, a show
        // failure, both, or nothing if no operation is outstanding.
        if (mLoadingRewardAds) {
            mLoadingRewardAds = false;
            Log.w(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
            _advertisementListener.onLoadResult(false, true, Platform, adError.getErrorMessage());
        }
        if (mShowingRewardAds) {
            mShowingRewardAds = false;
            Log.w(TAG, "Rewarded video ad failed to show: " + adError.getErrorMessage());
            _advertisementListener.onShowResult(false, true, Platform, adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        mLoadingRewardAds = false;
        Log.w(TAG, "Reward video is loaded.");
        _advertisementListener.onLoadResult(true, true, Platform, "");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.w(TAG, "Reward video is clicked.");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.w(TAG, "Reward video is impressing.");
    }

    /**
     * If the ad closes before completion, the flag is still set and the show is reported as
     * failed. After completion the flag is already clear and nothing more is sent.
     */
    @Override
    public void onRewardedVideoClosed() {
        Log.w(TAG, "Reward video is closed.");
        if (mShowingRewardAds) {
            mShowingRewardAds = false;
            _advertisementListener.onShowResult(false, true, Platform, "");
        }
    }

}
