// Stand-in for the ironSource mediation SDK: no network, no UI. init with an app key makes a
// rewarded video available, as the SDK loads on its own; a show plays it to its reward and uses it
// up. Callbacks are posted to the main looper.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String DEFAULT_PLACEMENT = "DefaultRewardedVideo";
    private static final Handler _handler = new Handler(Looper.getMainLooper());
    private static RewardedVideoListener _listener;
    private static boolean _isAvailable = false;

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        _listener = listener;
    }

    public static void init(Activity activity, String appKey) {
        _handler.post(() -> {
            _isAvailable = !TextUtils.isEmpty(appKey);
            _listener.onRewardedVideoAvailabilityChanged(_isAvailable);
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return _isAvailable;
    }

    public static void showRewardedVideo() {
        showRewardedVideo(DEFAULT_PLACEMENT);
    }

    public static void showRewardedVideo(String placementName) {
        if (!_isAvailable) {
            _handler.post(() -> _listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show")));
            return;
        }
        _isAvailable = false;
        _handler.post(() -> {
            _listener.onRewardedVideoAdOpened();
            _listener.onRewardedVideoAdStarted();
            _listener.onRewardedVideoAdEnded();
            _listener.onRewardedVideoAdRewarded(new Placement(placementName));
            _listener.onRewardedVideoAdClosed();
        });
    }

    // Nothing plays here, so the activity's pause and resume change nothing.
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
