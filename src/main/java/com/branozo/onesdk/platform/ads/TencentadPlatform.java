/*
 * Implements the Tencent reward video listener itself and passes this object to each RewardVideoAD
 * it creates. init only stores and checks the two ids; the SDK object is made per load. _isLoaded
 * becomes true once the video is cached. isReady also requires that the ad has not been shown and
 * is not within a second of expiring. _isRewarded is reset before each show, set by onReward and
 * reported when the ad closes, and SDK errors are reported as load failures.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * Tencent rewarded video. init takes the app id and the placement id; each load makes a new
 * RewardVideoAD, and the reward is reported as the show result when the ad closes.
 */
public class TencentadPlatform extends AdvertisementPlatform implements RewardVideoADListener {
    private static final String TAG = "TencentadPlatform";
    private String _appId = "";
    private String _posId = "";
    private RewardVideoAD _rewardVideoAD = null;
    private boolean _isLoaded = false;
    private boolean _isRewarded = false;

    public TencentadPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // With fewer than two params the ids keep their previous values, which start out empty.
        if (params.length >= 2) {
            _appId = params[0];
            _posId = params[1];
        }
        // An empty app id or placement id fails init and leaves _isInited false.
        _isInited = !TextUtils.isEmpty(_appId) && !TextUtils.isEmpty(_posId);
        _advertisementListener.onInitResult(_isInited, PlatformEnum.Tencentad.getPlatform());
    }

    @Override
    protected void loadAds(String... params) {
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Tencentad.getPlatform(), "init error!");
            return;
        }
        // Cleared before the ad is replaced, so isReady stays false until the new ad's video is
        // cached.
        _isLoaded = false;
        _rewardVideoAD = new RewardVideoAD(_activity, _appId, _posId, this);
        _rewardVideoAD.loadAD();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            _isRewarded = false;
            _rewardVideoAD.showAD();
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Tencentad.getPlatform(), "Ad is not ready");
        }
    }

    /**
     * The expiry test keeps a 1000 ms margin. For example, with an expire timestamp of 60000 the
     * ad counts as ready only while elapsedRealtime is below 59000.
     */
    @Override
    protected boolean isReady(boolean isRewarded) {
        // A loaded ad can be shown once, and only before it expires.
        return _rewardVideoAD != null && _isLoaded && !_rewardVideoAD.hasShown()
                && SystemClock.elapsedRealtime() < _rewardVideoAD.getExpireTimestamp() - 1000;
    }

    @Override
    public void onADLoad() {
        // A loaded but uncached ad is not treated as ready; only onVideoCached reports the load.
        Log.i(TAG, "onADLoad");
    }

    @Override
    public void onVideoCached() {
        // The video is shown only once it is cached.
        _isLoaded = true;
        _advertisementListener.onLoadResult(true, true, PlatformEnum.Tencentad.getPlatform(), "");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        _isRewarded = true;
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        _advertisementListener.onShowResult(_isRewarded, true, PlatformEnum.Tencentad.getPlatform(), "");
    }

    @Override
    public void onError(AdError adError) {
        // Whatever stage the error comes from, it is reported as a failed load with the SDK's
        // message.
        _advertisementListener.onLoadResult(false, true, PlatformEnum.Tencentad.getPlatform(), adError.getErrorMsg());
    }
}
