/*
 * Wraps the NGA video SDK for one app and position. init builds the video properties with the
 * shared listener and starts the SDK, marking the platform ready only in the success callback. A
 * load hands the properties to the SDK, and the ready callback stores a controller. That
 * controller both marks the ad ready and is used to show it. Showing consumes the controller, so
 * each load allows one show, and _isCompleted tracks whether that show's video finished.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;

import java.util.HashMap;
import java.util.Map;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

/**
 * NGA (UC) rewarded video. init takes the app id and the position id.
 */
public class NgadPlatform extends AdvertisementPlatform {
    private static final String TAG = "NgadPlatform";
    private NGAVideoProperties _videoProperties = null;
    private NGAVideoController _videoController = null;
    private boolean _isCompleted = false;

    public NgadPlatform(Activity activity, AdvertisementListener listener) {
        super(activity, listener);
    }

    @Override
    protected void init(String... params) {
        if (_isInited) {
            Log.w(TAG, "It had inited!");
            return;
        }
        super.init(params);
        if (params.length < 2 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
            _advertisementListener.onInitResult(false, PlatformEnum.Ngad.getPlatform());
            return;
        }
        // The properties are built and given the listener before the SDK init call, so they are
        // already set up when a load uses them.
        _videoProperties = new NGAVideoProperties(_activity, params[0], params[1]);
        _videoProperties.setListener(_videoListener);
        Map<String, Object> args = new HashMap<>();
        // The SDK init map carries only the app id; the position id lives in the properties.
        args.put("appId", params[0]);
        NGASDKFactory.getNGASDK().init(_activity, args, new NGASDK.InitCallback() {
            @Override
            public void success() {
                // Set only here. A fail callback leaves _isInited false, so a later init call
                // retries.
                _isInited = true;
                _advertisementListener.onInitResult(true, PlatformEnum.Ngad.getPlatform());
            }

            @Override
            public void fail(Throwable e) {
                _advertisementListener.onInitResult(false, PlatformEnum.Ngad.getPlatform());
            }
        });
    }

    @Override
    protected void loadAds(String... params) {
        if (!_isInited) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Ngad.getPlatform(), "init error!");
            return;
        }
        NGASDKFactory.getNGASDK().loadAd(_videoProperties);
    }

    @Override
    protected void showAds(boolean isRewarded, String... params) {
        if (isReady(isRewarded)) {
            _isCompleted = false;
            _videoController.showAd();
            // Dropping the controller makes isReady false until the next onReadyAd, so one loaded
            // ad cannot be shown twice.
            _videoController = null;
        } else {
            _advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Ngad.getPlatform(), "Ad is not ready");
        }
    }

    @Override
    protected boolean isReady(boolean isRewarded) {
        // Ready means a controller from onReadyAd is held and has not yet been used.
        return _videoController != null;
    }

    /**
     * As a field initialiser, it exists before init runs, and it is the one listener that every
     * load reports through.
     */
    private final NGAVideoListener _videoListener = new NGAVideoListener() {
        @Override
        public void onReadyAd(NGAVideoController controller) {
            _videoController = controller;
            _advertisementListener.onLoadResult(true, true, PlatformEnum.Ngad.getPlatform(), "");
        }

        @Override
        public void onErrorAd(int code, String message) {
            _advertisementListener.onLoadResult(false, true, PlatformEnum.Ngad.getPlatform(), message);
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onCompletedAd() {
            _isCompleted = true;
        }

        @Override
        public void onCloseAd() {
            _advertisementListener.onShowResult(_isCompleted, true, PlatformEnum.Ngad.getPlatform(), "");
        }
    };
}
