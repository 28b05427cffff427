/*
 * Detects which ad SDKs are on the classpath, builds one AdvertisementPlatform wrapper per
 * detected SDK in a map keyed by platform name, and routes init, load, show, readiness and
 * activity lifecycle calls to them. Requests carry optional JSON naming a platform and its string
 * parameters; when that JSON is empty or cannot be parsed, the call goes to every platform (or,
 * for show, the first ready one) with no parameters. The controller and every platform report
 * through one shared listener, which falls back to toast messages when none is given. The
 * constructor stores the instance in the static _controller field as its last step.
 */
package com.branozo.onesdk.platform.ads;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.branozo.onesdk.PlatformEnum;
import com.branozo.onesdk.utils.Utils;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertisementController {
    public static AdvertisementController _controller;
    private Activity _activity;
    private AdvertisementListener _advertisementListener;
    /**
     * Keyed by the string from PlatformEnum.getPlatform(), except Audience Network, which uses a
     * literal key; one wrapper per key, so the two mediation wrappers share a single slot.
     */
    private Map<String, AdvertisementPlatform> _platformMaps;
    /**
     * Used when the caller passes no listener; each callback shows a short toast on _activity, and
     * show results leave out the error message.
     */
    private AdvertisementListener _defaultAdvertisementListener = new AdvertisementListener() {
        @Override
        public void onInitResult(boolean isOK, String advertisementName) {
            Toast.makeText(_activity, advertisementName + " init result:" + isOK, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoadResult(boolean isOK, boolean isRewardedAd, String advertisementName, String errorMsg) {
            Toast.makeText(_activity, advertisementName + " load result:" + isOK + ", isRewardAd:" + isRewardedAd +
                    ", error msg:" + errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShowResult(boolean isOK, boolean isRewardedAd, String advertisementName, String errorMsg) {
            Toast.makeText(_activity, advertisementName + " show result:" + isOK + ", isRewardAd:" + isRewardedAd,
                    Toast.LENGTH_SHORT).show();
        }
    };

    public AdvertisementController(Activity activity, AdvertisementListener advertisementListener) {
        _platformMaps = new HashMap<String, AdvertisementPlatform>();
        _activity = activity;
        if (null == advertisementListener)
            _advertisementListener = _defaultAdvertisementListener;
        else
            _advertisementListener = advertisementListener;
        // platforms get the same listener, including the default one
        advertisementListener = _advertisementListener;

        // Each standalone network is registered only when its SDK class is present and none of its
        // listed mediation adapter classes are, so a network reached through AdMob or ironSource
        // mediation is not also wrapped directly.
        if (Utils.hasClass("com.google.android.gms.ads.reward.RewardedVideoAd") &&
                !Utils.hasClass("com.ironsource.adapters.admob.AdMobAdapter")) {
            _platformMaps.put(PlatformEnum.Admob.getPlatform(), new AdmobPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.vungle.publisher.VunglePub") &&
                !Utils.hasClass("com.vungle.mediation.VungleAdapter") &&
                !Utils.hasClass("com.ironsource.adapters.vungle.VungleAdapter")) {
            _platformMaps.put(PlatformEnum.Vungle.getPlatform(), new VunglePlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.unity3d.ads.UnityAds") &&
                !Utils.hasClass("com.google.ads.mediation.unity.UnityAdapter") &&
                !Utils.hasClass("com.ironsource.adapters.unityads.UnityAdsAdapter")) {
            _platformMaps.put(PlatformEnum.UnityAds.getPlatform(), new UnityadsPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.applovin.sdk.AppLovinSdk") &&
                !Utils.hasClass("com.applovin.mediation.ApplovinAdapter") &&
                !Utils.hasClass("com.ironsource.adapters.applovin.AppLovinAdapter")) {
            _platformMaps.put(PlatformEnum.Applovin.getPlatform(), new ApplovinPlatform(activity, advertisementListener));
        }
        // InMobi is skipped only when the AdMob InMobi adapter is present; no ironSource adapter
        // is checked.
        if (Utils.hasClass("com.inmobi.sdk.InMobiSdk") && !Utils.hasClass("com.google.ads.mediation.inmobi.InMobiAdapter")) {
            _platformMaps.put(PlatformEnum.Inmobi.getPlatform(), new InmobiPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.adcolony.sdk.AdColony") &&
                !Utils.hasClass("com.jirbo.adcolony.AdColonyAdapter") &&
                !Utils.hasClass("com.ironsource.adapters.adcolony.AdColonyAdapter")) {
        }
        // From here each SDK is registered on class presence alone, with no adapter exclusions.
        if (Utils.hasClass("com.mobvista.msdk.MobVistaSDK")) {
            _platformMaps.put(PlatformEnum.Mobvista.getPlatform(), new MobvistaPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("cn.sirius.nga.NGASDK")) {
            _platformMaps.put(PlatformEnum.Ngad.getPlatform(), new NgadPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.yumi.android.sdk.ads.publish.YumiMedia")) {
            _platformMaps.put(PlatformEnum.Yumiad.getPlatform(), new YumiPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.ksc.ad.sdk.KsyunAdSdk")) {
            _platformMaps.put(PlatformEnum.Kscad.getPlatform(), new KscadPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.shenqi.sqsdk.SQVideo")) {
            _platformMaps.put(PlatformEnum.Shenqiad.getPlatform(), new ShenqiadPlatform(activity, advertisementListener));
            // Returning here stops registration of every later platform, including the mediation
            // and reflection-built ones, and skips the assignment of _controller.
            return;
        }
        if (Utils.hasClass("com.oppo.mobad.api.MobAdManager")) {
            _platformMaps.put(PlatformEnum.Oppoad.getPlatform(), new OppoadPlatform(activity, advertisementListener));
        }
        // mediation platform: upltv, otherwise ironSource
        if (Utils.hasClass("com.avidly.ads.AvidlyAdsSdk")) {
            // Sharing the Mediation key means at most one mediation wrapper is registered.
            _platformMaps.put(PlatformEnum.Mediation.getPlatform(), new UpltvPlatform(activity, advertisementListener));
        } else if (Utils.hasClass("com.ironsource.mediationsdk.IronSource")) {
            _platformMaps.put(PlatformEnum.Mediation.getPlatform(), new IronSourcePlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.ak.torch.shell.TorchAd")) {
            _platformMaps.put(PlatformEnum.Qihooad.getPlatform(), new QihooadPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.facebook.ads.AudienceNetworkAds")) {
            // A literal key rather than a PlatformEnum value; JSON requests must name a platform
            // that lowercases to this string to reach it.
            _platformMaps.put("audiencenetwork", new AudienceNetworkPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.qq.e.ads.rewardvideo.RewardVideoAD")) {
            _platformMaps.put(PlatformEnum.Tencentad.getPlatform(), new TencentadPlatform(activity, advertisementListener));
        }
        if (Utils.hasClass("com.bytedance.sdk.openadsdk.TTAdSdk")) {
            try {
                // These wrappers are built by reflection from their class name; a missing class,
                // no (Activity, AdvertisementListener) constructor, or a constructor that throws
                // is printed and the platform is left unregistered.
                Class<?> targetClass = Class.forName("com.branozo.onesdk.platform.ads.ToutiaoadPlatform");
                Constructor<?> cons = targetClass.getConstructor(Activity.class, AdvertisementListener.class);
                AdvertisementPlatform platform = (AdvertisementPlatform) cons.newInstance(_activity, advertisementListener);

                _platformMaps.put(PlatformEnum.Toutiaoad.getPlatform(), platform);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Utils.hasClass("com.vivo.mobilead.manager.VivoAdManager")) {
            try {
                Class<?> targetClass = Class.forName("com.branozo.onesdk.platform.ads.VivoadPlatform");
                Constructor<?> cons = targetClass.getConstructor(Activity.class, AdvertisementListener.class);
                AdvertisementPlatform platform = (AdvertisementPlatform) cons.newInstance(_activity, advertisementListener);

                _platformMaps.put(PlatformEnum.Vivoad.getPlatform(), platform);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Utils.hasClass("com.miui.zeus.mimo.sdk.MimoSdk")) {
            try {
                Class<?> targetClass = Class.forName("com.branozo.onesdk.platform.ads.XiaomiadPlatform");
                Constructor<?> cons = targetClass.getConstructor(Activity.class, AdvertisementListener.class);
                AdvertisementPlatform platform = (AdvertisementPlatform) cons.newInstance(_activity, advertisementListener);

                _platformMaps.put(PlatformEnum.Xiaomiad.getPlatform(), platform);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        _controller = this;
    }

    /**
     * Expects a JSON array of objects such as [{"platform":"Admob","parameters":["app-id"]}]; that
     * element looks up key "admob" and calls init("app-id"). Empty input calls init() with no
     * arguments on every platform.
     */
    public void initAds(String advertisementParameter) {
        if (TextUtils.isEmpty(advertisementParameter)) {
            for (String key : _platformMaps.keySet()) {
                _platformMaps.get(key).init();
            }
        } else {
            try {
                JSONArray platforms = new JSONArray(advertisementParameter);
                for (int i = 0; i < platforms.length(); ++i) {
                    JSONObject subPlatformElement = platforms.getJSONObject(i);
                    if (subPlatformElement != null) {
                        String platform = subPlatformElement.optString("platform", "");
                        JSONArray parameters = subPlatformElement.optJSONArray("parameters");

                        // A missing or empty parameters array gives a zero-length array, never
                        // null, so platforms can rely on params.length.
                        String[] _paramArray = new String[parameters == null || parameters.length() == 0 ? 0 : parameters.length()];
                        for (int j = 0; j < _paramArray.length; ++j) {
                            // optString turns each entry into text, e.g. the number 5 becomes "5".
                            _paramArray[j] = parameters.optString(j);
                        }

                        if (_platformMaps.containsKey(platform.toLowerCase())) {
                            _platformMaps.get(platform.toLowerCase()).init(_paramArray);
                        } else {
                            // An unregistered name is reported as an init failure under its
                            // lowercased name.
                            _advertisementListener.onInitResult(false, platform.toLowerCase());
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as malformed JSON or a non-object element, falls back to a
                // parameterless init of every platform, including ones already initialized by
                // earlier elements; AdmobPlatform ignores the repeat through its _isInited check.
                for (String key : _platformMaps.keySet()) {
                    _platformMaps.get(key).init();
                }
            }
        }
    }

    /**
     * Takes the same JSON shape as initAds; outcomes come back through the listener, not a return
     * value.
     */
    public void loadAds(String advertisementParameter) {
        Log.i("test123456", "loadParameter: " + advertisementParameter);
        Log.i("test123456", "keySet: " + _platformMaps.keySet().toString());
        if (TextUtils.isEmpty(advertisementParameter)) {
            for (String key : _platformMaps.keySet()) {
                _platformMaps.get(key).loadAds();
            }
        } else {
            try {
                JSONArray arrayAds = new JSONArray(advertisementParameter);
                for (int i = 0; i < arrayAds.length(); ++i) {
                    JSONObject subPlatformElement = arrayAds.getJSONObject(i);
                    if (subPlatformElement != null) {
                        String platform = subPlatformElement.optString("platform", "");
                        JSONArray parameters = subPlatformElement.optJSONArray("parameters");

                        String[] _paramArray = new String[parameters == null || parameters.length() == 0 ? 0 : parameters.length()];
                        for (int j = 0; j < _paramArray.length; ++j) {
                            _paramArray[j] = parameters.optString(j);
                        }

                        // Unlike initAds, an unregistered platform name is skipped without any
                        // callback.
                        if (_platformMaps.containsKey(platform.toLowerCase())) {
                            _platformMaps.get(platform.toLowerCase()).loadAds(_paramArray);
                        }
                    }
                }
            } catch (Exception e) {
                // On any parse error every platform loads with no parameters, which AdmobPlatform
                // answers with a "unit id is null!" failure.
                for (String key : _platformMaps.keySet()) {
                    _platformMaps.get(key).loadAds();
                }
            }
        }
    }

    /**
     * Here the parameter is a single JSON object, not an array, e.g.
     * {"platform":"Admob","parameters":[]}.
     */
    public void showAds(boolean isRewardedAd, String advertisementParameter) {
        if (TextUtils.isEmpty(advertisementParameter)) {
            // Shows only the first ready platform in HashMap iteration order, which is
            // unspecified, then stops.
            for (String key : _platformMaps.keySet()) {
                if (_platformMaps.get(key).isReady(isRewardedAd)) {
                    _platformMaps.get(key).showAds(isRewardedAd);
                    return;
                }
            }
            // The same text fills both the platform-name and error-message arguments.
            _advertisementListener.onShowResult(false, isRewardedAd, "no ads is ready.", "no ads is ready.");
        } else {
            try {
                JSONObject subPlatformElement = new JSONObject(advertisementParameter);
                String platform = subPlatformElement.optString("platform", "");
                JSONArray parameters = subPlatformElement.optJSONArray("parameters");

                String[] _paramArray = new String[parameters == null || parameters.length() == 0 ? 0 : parameters.length()];
                for (int j = 0; j < _paramArray.length; ++j) {
                    _paramArray[j] = parameters.optString(j);
                }

                if (_platformMaps.containsKey(platform.toLowerCase())) {
                    _platformMaps.get(platform.toLowerCase()).showAds(isRewardedAd, _paramArray);
                } else {
                    // Reports the name as given, not lowercased.
                    _advertisementListener.onShowResult(false, isRewardedAd, platform, "no this ad platform:" + platform);
                }
            } catch (Exception e) {
                // A parse error falls back to the same first-ready search used for an empty
                // parameter.
                for (String key : _platformMaps.keySet()) {
                    if (_platformMaps.get(key).isReady(isRewardedAd)) {
                        _platformMaps.get(key).showAds(isRewardedAd);
                        return;
                    }
                }
                _advertisementListener.onShowResult(false, isRewardedAd, "json error and no ads is ready.", "json error and no ads is ready.");
            }
        }
    }

    /**
     * Returns the key of a ready platform, or "" when none is ready or the name is unknown. A
     * named lookup uses the name exactly as given, without the lowercasing that the JSON entry
     * points apply.
     */
    public String isAdReady(boolean isRewardedAd, String advertisementName) {
        if (TextUtils.isEmpty(advertisementName)) {
            for (String key : _platformMaps.keySet()) {
                if (_platformMaps.get(key).isReady(isRewardedAd)) {
                    return key;
                }
            }
        } else if (_platformMaps.containsKey(advertisementName)) {
            return _platformMaps.get(advertisementName).isReady(isRewardedAd) ? advertisementName : "";
        }
        return "";
    }

    /**
     * Empty or unknown names do nothing; lookup is exact, without lowercasing.
     */
    public void showDebugActivity(String platform) {
        if (!TextUtils.isEmpty(platform)) {
            if (_platformMaps.containsKey(platform)) {
                _platformMaps.get(platform).showDebugActivity();
            }
        }
    }

    /**
     * Each lifecycle method forwards the matching activity event to every registered platform in
     * map order, without checking whether that platform was initialized.
     */
    public void onCreate() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onCreate();
        }
    }

    public void onStart() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onStart();
        }
    }

    public void onResume() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onResume();
        }
    }

    public void onPause() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onPause();
        }

    }

    public void onStop() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onStop();
        }
    }

    public void onRestart() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onRestart();
        }
    }

    public void onDestroy() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onDestroy();
        }
    }

    public void onBackPressed() {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onNewIntent(intent);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onConfigurationChanged(newConfig);
        }
    }

    /**
     * Every platform receives every activity result, with the request and result codes unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (String key : _platformMaps.keySet()) {
            _platformMaps.get(key).onActivityResult(requestCode, resultCode, data);
        }
    }
}
