// Stand-in for the AppLovin SDK's incentivized interstitial: no network, no UI. A preload gets an
// ad, and a show plays it fully and verifies the reward. Callbacks are posted to the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private AppLovinAd _ad = null;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        _handler.post(() -> {
            _ad = new AppLovinAd() {
            };
            listener.adReceived(_ad);
        });
    }

    public boolean isAdReadyToDisplay() {
        return _ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener rewardListener,
            AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        final AppLovinAd ad = _ad;
        _ad = null;
        _handler.post(() -> {
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
            playbackListener.videoPlaybackEnded(ad, 100, true);
            rewardListener.userRewardVerified(ad, new HashMap<String, String>());
            displayListener.adHidden(ad);
        });
    }
}
