/*
 * Defines the contract every ad platform follows: init, loadAds, showAds and isReady. Each outcome
 * is delivered through the listener rather than returned. The expected order is init once, then
 * load, then check isReady before show. Each subclass answers a show that is not ready with a
 * failed show result. The empty lifecycle hooks let a caller forward Activity events to every
 * platform in the same way.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of every ad platform. Subclasses report every result to _advertisementListener under their
 * own key, and set _isInited once their SDK is set up. The lifecycle hooks do nothing unless a
 * platform needs them.
 */
public abstract class AdvertisementPlatform {
    protected Activity _activity;
    protected AdvertisementListener _advertisementListener;
    protected boolean _isInited = false;
    /**
     * Runs delayed results on the main thread, where SDK callbacks arrive too.
     */
    protected Handler _handler = new Handler(Looper.getMainLooper());

    protected AdvertisementPlatform(Activity activity, AdvertisementListener advertisementListener) {
        _activity = activity;
        _advertisementListener = advertisementListener;
    }

    /**
     * Does nothing here. Subclasses call it before their own checks, and params holds the
     * platform's keys in the order each subclass reads them.
     */
    protected void init(String... params) {
    }

    protected abstract void loadAds(String... params);

    protected abstract void showAds(boolean isRewardedAd, String... params);

    /**
     * Subclasses decide readiness from their own SDK state. The flag is passed through, but none
     * of these rewarded-video platforms branch on it.
     */
    protected abstract boolean isReady(boolean isRewardedAd);

    protected void showDebugActivity() {
    }

    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onRestart() {
    }

    protected void onDestroy() {
    }

    protected void onBackPressed() {
    }

    protected void onNewIntent(Intent intent) {
    }

    protected void onConfigurationChanged(Configuration newConfig) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
