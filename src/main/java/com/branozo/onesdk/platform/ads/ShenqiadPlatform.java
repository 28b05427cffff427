/*
 * Wraps one Shenqi SQVideo built from the app id. init creates it with a listener that maps SDK
 * events to load and show results, then reports success at once. Load, show and isReady all act on
 * that same object. _isCompleted is reset before each show, set when playback completes and
 * reported as the result when the video closes.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.shenqi.sqsdk.SQVideo;
import com.shenqi.sqsdk.SQVideoListener;

/**
 * Shenqi rewarded video. init takes the app id and makes the one SQVideo every load reuses; a
 * video played to its end is reported as the show result when it closes.
 */
public class ShenqiadPlatform extends AdvertisementPlatform {
    private static final String TAG = "ShenqiadPlatform";
    private SQVideo _sqVideo = null;
    private boolean _isCompleted = false;

    public ShenqiadPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        // Only the first param is read; an absent or empty app id fails init.
        String appId = params.length >= 1 ? params[0] : "";
        if (TextUtils.isEmpty(appId)) {
            _advertisementListener.onInitResult(false, PlatformEnum.Shenqiad.getPlatform());
            return;
        }
        _sqVideo = new SQVideo(_activity, appId, new SQVideoListener() {
            @Override
            public void onVideoLoadSuccess() {
                _advertisementListener.onLoadResult(true, true, PlatformEnum.Shenqiad.getPlatform(), "");
            }

            @Override
            public void onVideoLoadFail(String msg) {
                _advertisementListener.onLoadResult(false, true, PlatformEnum.Shenqiad.getPlatform(), msg);
            }

            @Override
            public void onVideoPlayStart() {
                Log.i(TAG, "onVideoPlayStart");
            }

            @Override
            public void onVideoPlayComplete() {
                _isCompleted = true;
            }

            @Override
            public void onVideoClose() {
                // A video closed before onVideoPlayComplete reports a failed show, because
                // _isCompleted stays false after the reset in showAds.
                _advertisementListener.onShowResult(_isCompleted, true, PlatformEnum.Shenqiad.getPlatform(), "");
            }
        });
        _isInited = true;
        _advertisementListener.onInitResult(true, PlatformEnum.Shenqiad.getPlatform());
    }

    @Override
    protected void loadAds(String... params) {
        // _isInited is set only after _sqVideo is built, so this check also keeps load from
        // touching a null object.
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Shenqiad.getPlatform(), "init error!");
            return;
        }
        _sqVideo.load();
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            // Cleared so that completion from an earlier show cannot count for this one.
            _isCompleted = false;
            _sqVideo.show();
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Shenqiad.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        return _sqVideo != null && _sqVideo.isReady();
    }
}
