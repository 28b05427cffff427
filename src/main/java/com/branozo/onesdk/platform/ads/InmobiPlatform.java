/*
 * Wraps an InMobi interstitial that is used as rewarded video. init starts the SDK and builds the
 * single interstitial, whose listener turns SDK events into load and show results; load and show
 * then act on that object. _isRewarded is cleared before each show, set when rewards unlock and
 * read when the ad is dismissed. A dismissal therefore reports whether that viewing earned a
 * reward.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

/**
 * InMobi rewarded video. init takes the account id and the numeric placement id.
 */
public class InmobiPlatform extends AdvertisementPlatform {
    private static final String TAG = "InmobiPlatform";
    private InMobiInterstitial _interstitial = null;
    private boolean _isRewarded = false;

    public InmobiPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        // A second init is ignored and sends no result, so callers waiting on onInitResult hear
        // only once.
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // Needs at least two params and a non-empty account id. A blank placement is caught by the
        // parse below instead.
        if (params.length < 2 || TextUtils.isEmpty(params[0])) {
            _advertisementListener.onInitResult(false, PlatformEnum.Inmobi.getPlatform());
            return;
        }
        long placementId;
        try {
            // The placement id must parse as a long. For example, "1234" passes, while "abc" fails
            // init before any SDK call.
            placementId = Long.parseLong(params[1]);
        } catch (NumberFormatException e) {
            _advertisementListener.onInitResult(false, PlatformEnum.Inmobi.getPlatform());
            return;
        }
        InMobiSdk.init(_activity, params[0]);
        _interstitial = new InMobiInterstitial(_activity, placementId, new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Inmobi.getPlatform(), "");
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                _advertisementListener.onLoadResult(false, true, PlatformEnum.Inmobi.getPlatform(), status.getMessage());
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
                _isRewarded = true;
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                // Reported as rewarded video, with success equal to whether rewards unlocked
                // during this show.
                _advertisementListener.onShowResult(_isRewarded, true, PlatformEnum.Inmobi.getPlatform(), "");
            }
        });
        _isInited = true;
        _advertisementListener.onInitResult(true, PlatformEnum.Inmobi.getPlatform());
    }

    @Override
    protected void loadAds(String... params) {
        // A failed or skipped init leaves _interstitial null, so loading answers with an init
        // error.
        if (_interstitial == null) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Inmobi.getPlatform(), "init error!");
            return;
        }
        _interstitial.load();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            // Cleared before showing so that a reward from an earlier viewing cannot count for
            // this one.
            _isRewarded = false;
            _interstitial.show();
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Inmobi.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        return _interstitial != null && _interstitial.isReady();
    }
}
