/*
 * Test listener for both ads and login. Each ad or login callback becomes a colon-joined string,
 * so a test can compare a whole ordered sequence with a single list equality. The other login
 * callbacks record nothing.
 */
package com.branozo.onesdk;

import com.branozo.onesdk.platform.ads.AdvertisementListener;
import com.branozo.onesdk.platform.login.LoginListener;

import java.util.ArrayList;
import java.util.List;

/** Records the results a game's listeners get, one "kind:values" line each. */
public class Recorder implements AdvertisementListener, LoginListener {
    /**
     * Callbacks append in the order they arrive.
     */
    public final List<String> results = new ArrayList<>();

    /**
     * Copies the list and then clears it, so each call returns only what arrived since the
     * previous call. For example, after init and load it returns two lines, and an immediate
     * second call returns an empty list.
     */
    public List<String> take() {
        List<String> taken = new ArrayList<>(results);
        results.clear();
        return taken;
    }

    public void onInitResult(boolean isOK, String name) {
        results.add("init:" + isOK + ":" + name);
    }

    public void onLoadResult(boolean isOK, boolean isRewardedAd, String name, String errorMsg) {
        // An empty errorMsg leaves a trailing colon, as in "load:true:true:admob:".
        results.add("load:" + isOK + ":" + isRewardedAd + ":" + name + ":" + errorMsg);
    }

    public void onShowResult(boolean isOK, boolean isRewardedAd, String name, String errorMsg) {
        results.add("show:" + isOK + ":" + isRewardedAd + ":" + name + ":" + errorMsg);
    }

    public void onLogin(boolean isSuccess, int errorCode, String platformOpenId, String jsonData) {
        // An empty open id shows up as "::", as in "login:false:<channel>::login fail:-102".
        results.add("login:" + isSuccess + ":" + errorCode + ":" + platformOpenId + ":" + jsonData);
    }

    /**
     * Not recorded, so no test can assert on these callbacks.
     */
    public void onAntiAddiction(String jsonData) {
    }

    public void onExtra(int flag) {
    }

    public void onGetFirends(String jsonData) {
    }

    public void onGetUserInfo(String jsonData) {
    }

    public void onShareResult(String jsonData) {
    }

    public void onUpdate(boolean needUpdate, int retCode, String msg) {
    }
}
