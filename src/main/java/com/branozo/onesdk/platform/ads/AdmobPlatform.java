/*
 * Wraps the Google Mobile Ads rewarded-video instance as one ad platform behind the shared
 * AdvertisementPlatform contract. init takes the app id, creates the single rewarded instance and
 * installs a listener that turns SDK callbacks into load and show results on the shared
 * AdvertisementListener. loadAds needs a unit id and a Vungle placement id, and builds a request
 * with Unity, Vungle and AppLovin mediation extras; showAds plays the ad only once it reports
 * loaded. The _bWatchComplete flag is cleared on each show, set by the reward callback and read on
 * close, so the show result tells whether a reward was granted. Lifecycle calls pause, resume and
 * destroy the instance once it exists.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.ApplovinAdapter;
import com.google.ads.mediation.unity.UnityAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.branozo.onesdk.PlatformEnum;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

public class AdmobPlatform extends AdvertisementPlatform {
    private final String TAG = "AdmobPlatform";
    /**
     * Created only by a successful init; until then every load, show, readiness and lifecycle path
     * treats it as absent.
     */
    private RewardedVideoAd _mRewardedVideoAd = null;
    private boolean _bWatchComplete = false;

    public AdmobPlatform(Activity activity, AdvertisementListener advertisementListener) {
        super(activity, advertisementListener);
    }

    @Override
    protected void init(String... params) {
        // _isInited is set only after the listener is installed, so a failed init (no params or an
        // empty app id) leaves it false and a later init can try again.
        if (_isInited) {
            Log.i(TAG, "It's already initialized. Don't reinitialize!!");
            return;
        }
        super.init(params);
        // params[0] is the Admob app id. With no params at all, or an empty app id, no ad instance
        // is created and init failure is reported.
        if (params.length >= 1) {
            String appId = params[0];
            if (!TextUtils.isEmpty(appId)) {
                MobileAds.initialize(_activity, appId);
            } else {
                _advertisementListener.onInitResult(false, PlatformEnum.Admob.getPlatform());
                return;
            }

            // The single rewarded instance that every later load and show reuses.
            _mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(_activity);
            //video ad callback
            _mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.i(TAG, "onRewardedVideoAdLoaded");
                    // Every callback from this listener reports isRewardedAd as true, since only
                    // the rewarded-video instance is used.
                    _advertisementListener.onLoadResult(true, true, PlatformEnum.Admob.getPlatform(), "");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    Log.i(TAG, "onRewardedVideoAdOpened");
                }

                @Override
                public void onRewardedVideoStarted() {
                    Log.i(TAG, "onRewardedVideoStarted");
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    Log.i(TAG, "onRewardedVideoAdClosed");
                    // Success here means onRewarded arrived between show and close; closing before
                    // a reward reports false.
                    _advertisementListener.onShowResult(_bWatchComplete, true, PlatformEnum.Admob.getPlatform(), "");
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    Log.i(TAG, "onRewarded:" + rewardItem.toString());
                    _bWatchComplete = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    Log.i(TAG, "onRewardedVideoAdLeftApplication");
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    Log.i(TAG, "onRewardedVideoAdFailedToLoad:" + errorCode);
                    // The SDK's numeric error code becomes the error message text, e.g. 3 is
                    // passed as "3".
                    _advertisementListener.onLoadResult(false, true, PlatformEnum.Admob.getPlatform(), String.valueOf(errorCode));
                }
            });
            _isInited = true;
            _advertisementListener.onInitResult(true, PlatformEnum.Admob.getPlatform());
        } else {
            _advertisementListener.onInitResult(false, PlatformEnum.Admob.getPlatform());
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded only when init created the instance and an activity is held; the same check
        // guards resume and destroy.
        if (null != _mRewardedVideoAd && _activity != null) {
            _mRewardedVideoAd.pause(_activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != _mRewardedVideoAd && _activity != null) {
            _mRewardedVideoAd.resume(_activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != _mRewardedVideoAd && _activity != null) {
            _mRewardedVideoAd.destroy(_activity);
        }
    }

    @Override
    protected void loadAds(String... params) {
        // Needs at least two values: params[0] is the ad unit id and params[1] the Vungle
        // placement id. With zero or one value nothing is requested and a load failure is
        // reported.
        if (params.length > 1) {
            loadRewardedVideoAd(params[0], params[1]);
        } else {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Admob.getPlatform(), "unit id is null!");
        }
    }

    @Override
    protected void showAds(boolean isRewardedAd, String... params) {
        // Cleared before showing so a reward from an earlier show cannot make this one report
        // success.
        _bWatchComplete = false;
        // With no instance or nothing loaded, failure is reported at once and the ad is not shown.
        if (null != _mRewardedVideoAd && _mRewardedVideoAd.isLoaded()) {
            _mRewardedVideoAd.show();
        } else {
            _advertisementListener.onShowResult(false, isRewardedAd, PlatformEnum.Admob.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewardedAd) {
        // isRewardedAd is ignored; readiness is only whether the rewarded instance holds a loaded
        // ad.
        return (null != _mRewardedVideoAd && _mRewardedVideoAd.isLoaded());
    }

    private void loadRewardedVideoAd(final String unitId, final String placementId) {
        if (null != _mRewardedVideoAd) {
            // Vungle receives a placement list holding just the one given id.
            final String[] allPlacements = {placementId};
            // Setup Vungle with the given placementId
            Bundle vungleExtras = new VungleExtrasBuilder(allPlacements)
                    .setSoundEnabled(true)
                    .build();
            // Unity and AppLovin are registered with null extras bundles; only Vungle gets
            // settings.
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(UnityAdapter.class, null)
                    .addNetworkExtrasBundle(VungleAdapter.class, vungleExtras)
                    .addNetworkExtrasBundle(ApplovinAdapter.class, null)
                    .build();

            // The outcome arrives asynchronously through onRewardedVideoAdLoaded or
            // onRewardedVideoAdFailedToLoad.
            _mRewardedVideoAd.loadAd(unitId, adRequest);
        } else {
            // Reached when init never created the instance, e.g. after an empty app id or no
            // params.
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Admob.getPlatform(), "init error!");
        }
    }
}
