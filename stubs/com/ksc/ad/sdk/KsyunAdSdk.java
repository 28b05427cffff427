// Stand-in for the Ksyun (Kingsoft Cloud) ad SDK: no network, no UI. Init fails without an app id
// and unloads every slot; a load fills a named slot, and a show plays it once.
package com.ksc.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ksc.ad.sdk.listener.IKsyunAdInitResultListener;
import com.ksc.ad.sdk.listener.IKsyunAdListener;
import com.ksc.ad.sdk.listener.IKsyunAdLoadListener;

import java.util.HashSet;

public class KsyunAdSdk {
    private static final KsyunAdSdk INSTANCE = new KsyunAdSdk();
    private final HashSet<String> _loadedSlots = new HashSet<>();
    private IKsyunAdListener _adListener;

    public static KsyunAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String appId, IKsyunAdInitResultListener listener) {
        _loadedSlots.clear();
        post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailure(1001, "invalid app id");
            } else {
                listener.onSuccess();
            }
        });
    }

    public void setAdListener(IKsyunAdListener listener) {
        _adListener = listener;
    }

    public void loadAd(String adSlotId, IKsyunAdLoadListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(adSlotId)) {
                listener.onAdInfoFailed(2001, "invalid ad slot id");
                return;
            }
            _loadedSlots.add(adSlotId);
            listener.onAdLoaded(adSlotId);
        });
    }

    public boolean hasAd(String adSlotId) {
        return _loadedSlots.contains(adSlotId);
    }

    public void showAd(Activity activity, String adSlotId) {
        if (!_loadedSlots.remove(adSlotId)) {
            return;
        }
        post(() -> {
            _adListener.onShowSuccess(adSlotId);
            _adListener.onADComplete(adSlotId);
            _adListener.onADClose(adSlotId);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
