/*
 * Wraps the Mimo rewarded-video SDK as an advertisement platform. init takes an app ID and a
 * position ID from its arguments or from manifest meta-data, starts the SDK, and loads the first
 * ad once the SDK reports success. loadAds builds one reward video worker and gives it the shared
 * rewardVideoListener, whose callbacks clear isLoading and report load results. showAds plays the
 * worker's ad; the listener records a finished video in mIsReward and reports it when the ad is
 * dismissed. Every result goes back through the inherited advertisement listener, tagged with the
 * Xiaomiad platform.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.branozo.onesdk.PlatformEnum;
import com.branozo.onesdk.utils.AndroidUtil;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

public class XiaomiadPlatform extends AdvertisementPlatform {
	private static final String TAG = "XiaomiadPlatform";
	
	private String _appID = null;
	private String _posID = null;
	/**
	 * A new worker is created on each load attempt, and this stays null until the first load, so
	 * isReady reports false before then.
	 */
	private IRewardVideoAdWorker videoAdWorker = null;
	/**
	 * Set while a load is in flight and cleared by onAdLoaded, onAdFailed or a thrown exception;
	 * while set, loadAds refuses to start another load.
	 */
	private boolean isLoading = false;
	/**
	 * Reward flag for the current showing: cleared just before show, set by onVideoComplete and
	 * read by onAdDismissed.
	 */
	private boolean mIsReward = false;
	
	public XiaomiadPlatform(Activity activity,
			AdvertisementListener listener) {
		super(activity, listener);
	}

	@Override
	protected void init(String... values) {
		super.init(values);
		
		if(this._isInited) {
			Log.w(TAG, "It has inited!");
			return;
		}
		
		super.init(values);
		
		// Positional arguments win when at least two are given; a missing or empty ID falls back
		// to the manifest meta-data key below.
		if(values.length >= 2) {
			this._appID = values[0];
			this._posID = values[1];
		}
		if(TextUtils.isEmpty(this._appID)) {
			this._appID = AndroidUtil.getMetaValue(this._activity, "xiaomiad_adid");
		}
		if(TextUtils.isEmpty(this._posID)) {
			this._posID = AndroidUtil.getMetaValue(this._activity, "xiaomiad_posid");
		}
		
		// Without both IDs the SDK is never started and _isInited stays false, so later loads
		// report "ad has not init!".
		if(TextUtils.isEmpty(this._appID)
				|| TextUtils.isEmpty(this._posID)) {
			this._advertisementListener.onInitResult(false, PlatformEnum.Xiaomiad.getPlatform());
			return;
		}
			
		MimoSdk.init(this._activity, this._appID, "fake_app_key", "fake_app_token", new IMimoSdkListener() {
			@Override
			public void onSdkInitSuccess() {
				_isInited = true;
				_advertisementListener.onInitResult(true, PlatformEnum.Xiaomiad.getPlatform());
				
				// _isInited is set on the line above this call because loadAds refuses to run
				// without it.
				loadAds();
			}

			@Override
			public void onSdkInitFailed() {
				_advertisementListener.onInitResult(false, PlatformEnum.Xiaomiad.getPlatform());
			}
		});
	}
	
	@Override
	protected void loadAds(String... values) {
		Log.i(TAG, "loadAds");
		// Checks run in this order: a load in flight, then an ad already loaded, then init state;
		// the first two report a result without creating a new worker.
		if(this.isLoading) {
			this._advertisementListener.onLoadResult(false, true, PlatformEnum.Xiaomiad.getPlatform(), "ad is loading!");
			return;
		}
		if(this.isReady(true)) {
			this._advertisementListener.onLoadResult(true, true, PlatformEnum.Xiaomiad.getPlatform(), "ad has loaded!");
			return;
		}
		if(!this._isInited) {
			this._advertisementListener.onLoadResult(false, true, PlatformEnum.Xiaomiad.getPlatform(), "ad has not init!");
			return;
		}
		Log.i(TAG, "start to load ad");
		this.isLoading = true;
		try {
			// A new worker replaces any previous one; the listener's onAdLoaded or onAdFailed ends
			// this load later.
			this.videoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(this._activity.getApplicationContext(), this._posID, AdType.AD_REWARDED_VIDEO);
			this.videoAdWorker.setListener(this.rewardVideoListener);
			this.videoAdWorker.load();
		} catch(Exception e) {
			e.printStackTrace();
			this.isLoading = false;
			this._advertisementListener.onLoadResult(false, true, PlatformEnum.Xiaomiad.getPlatform(), "ad load failed!");
		}
	}

	@Override
	protected void showAds(boolean isRewarded, String... values) {
		// The isRewarded argument only travels into the reported result; readiness always comes
		// from the single reward video worker.
		if(this.isReady(isRewarded)) {
			this.mIsReward = false;
			try {
				this.videoAdWorker.show();
			} catch(Exception e) {
				e.printStackTrace();
				this._advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Xiaomiad.getPlatform(), "ad show failed!");
			}
		} else {
			this._advertisementListener.onShowResult(false, isRewarded, PlatformEnum.Xiaomiad.getPlatform(), "ad is not ready");
		}
	}

	@Override
	protected boolean isReady(boolean isRewarded) {
		if(this.videoAdWorker == null) {
			return false;
		} else {
			return this.videoAdWorker.isReady();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// When no load ever created a worker, this call throws, and the exception is caught
			// and printed.
			this.videoAdWorker.recycle();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private MimoRewardVideoListener rewardVideoListener = new MimoRewardVideoListener() {
		@Override
		public void onVideoStart() {
			Log.i(TAG, "onVideoStart");
		}

		@Override
		public void onVideoPause() {
			Log.i(TAG, "onVideoPause");
		}

		@Override
		public void onVideoComplete() {
			Log.i(TAG, "onVideoComplete");
			mIsReward = true;
		}

		@Override
		public void onAdPresent() {
			Log.i(TAG, "onAdPresent");
		}

		@Override
		public void onAdClick() {
			Log.i(TAG, "onAdClick");
		}

		@Override
		public void onAdDismissed() {
			Log.i(TAG, "onAdDismissed");
			// Reports success only if onVideoComplete ran during this showing; closing the ad
			// earlier reports false.
			_advertisementListener.onShowResult(mIsReward, true, PlatformEnum.Xiaomiad.getPlatform(), "");
		}

		@Override
		public void onAdFailed(String msg) {
			Log.i(TAG, String.format("onAdFailed: %s", msg));
			isLoading = false;
			_advertisementListener.onLoadResult(false, true, PlatformEnum.Xiaomiad.getPlatform(), String.format("onAdFailed: %s", msg));
		}

		@Override
		public void onAdLoaded(int size) {
			Log.i(TAG, "onAdLoaded");
			isLoading = false;
			_advertisementListener.onLoadResult(true, true, PlatformEnum.Xiaomiad.getPlatform(), "");
		}

		@Override
		public void onStimulateSuccess() {
			Log.i(TAG, "onStimulateSuccess");
		}
	};

}
