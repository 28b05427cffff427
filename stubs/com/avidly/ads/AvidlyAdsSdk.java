// Stand-in for the UPLTV (Avidly) mediation SDK: its entry point. Init fails without an app key
// and succeeds with one; the result is posted to the main looper.
package com.avidly.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AvidlyAdsSdk {
    public interface AvidlyAdsSdkInitCallback {
        void onSuccess();

        void onError(String msg);
    }

    public static void init(Context context, String appKey, AvidlyAdsSdkInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                callback.onError("invalid app key");
            } else {
                callback.onSuccess();
            }
        });
    }
}
