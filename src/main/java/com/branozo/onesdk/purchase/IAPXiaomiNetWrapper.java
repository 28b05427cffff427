/*
 * Xiaomi game-center purchase wrapper. Each instance built records itself as the shared instance,
 * so the login code can find it and pass on the user's consent to the SDK's terms.
 */
package com.branozo.onesdk.purchase;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

/**
 * Xiaomi game-center purchases. The game creates it; login tells it when the user has agreed to
 * the SDK's terms.
 */
public class IAPXiaomiNetWrapper {
    private static IAPXiaomiNetWrapper _instance;
    private Activity _activity;

    public IAPXiaomiNetWrapper(Activity activity) {
        _activity = activity;
        // The last instance built wins. getInstance returns null until one has been built.
        _instance = this;
    }

    public static IAPXiaomiNetWrapper getInstance() {
        return _instance;
    }

    public void callMiOnUserAgreed(boolean agreed) {
        // Consent is passed on only when it is given. A refusal does nothing.
        if (agreed) {
            MiCommplatform.getInstance().onUserAgreed(_activity);
        }
    }
}
