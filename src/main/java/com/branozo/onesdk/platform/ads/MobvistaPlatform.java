/*
 * Wraps a Mobvista reward video handler for one unit. init configures the SDK from the app id and
 * key, creates the handler for the unit id, and attaches a listener that maps SDK events to load
 * and show results. init then reports success at once. Completion comes straight from the close
 * callback, so no reward state is kept between calls.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.RewardVideoListener;

/**
 * Mobvista rewarded video. init takes the app id, the app key and the unit id.
 */
public class MobvistaPlatform extends AdvertisementPlatform {
    private static final String TAG = "MobvistaPlatform";
    private MVRewardVideoHandler _rewardVideoHandler = null;

    public MobvistaPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // All three ids are required. Any missing or empty one fails init before the SDK is
        // touched.
        if (params.length < 3 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])
                || TextUtils.isEmpty(params[2])) {
            _advertisementListener.onInitResult(false, PlatformEnum.Mobvista.getPlatform());
            return;
        }
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        // The configuration map is built from the app id and app key. The SDK is initialised
        // before the handler is created from the unit id.
        sdk.init(sdk.getMVConfigurationMap(params[0], params[1]), _activity);
        _rewardVideoHandler = new MVRewardVideoHandler(_activity, params[2]);
        _rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String unitId) {
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Mobvista.getPlatform(), "");
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                _advertisementListener.onLoadResult(false, true, PlatformEnum.Mobvista.getPlatform(), errorMsg);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                // isCompleteView alone decides success; the reward name and amount are not passed
                // on.
                _advertisementListener.onShowResult(isCompleteView, true, PlatformEnum.Mobvista.getPlatform(), "");
            }

            @Override
            public void onShowFail(String errorMsg) {
                // A failed show is reported as a failed rewarded show, carrying the SDK's message.
                _advertisementListener.onShowResult(false, true, PlatformEnum.Mobvista.getPlatform(), errorMsg);
            }
        });
        _isInited = true;
        _advertisementListener.onInitResult(true, PlatformEnum.Mobvista.getPlatform());
    }

    @Override
    protected void loadAds(String... params) {
        // The handler exists only after a successful init, so null means init never succeeded.
        if (_rewardVideoHandler == null) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Mobvista.getPlatform(), "init error!");
            return;
        }
        _rewardVideoHandler.load();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            // The portal's default reward id.
            _rewardVideoHandler.show("1");
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Mobvista.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        return _rewardVideoHandler != null && _rewardVideoHandler.isReady();
    }
}
