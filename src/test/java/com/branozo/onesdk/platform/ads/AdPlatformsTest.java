/*
 * Drives each ad platform directly, in the orders the controller might use: load or show before
 * init, init without ids, repeated init, and reloads. Each test checks the exact sequence of
 * results. results() idles the main looper first, so posted callbacks are included. Delayed
 * behaviour is reached by moving the looper's fake clock forward. SDK callbacks are fired through
 * a private field read by reflection. Manifest meta-data is injected through the package manager
 * shadow.
 */
package com.branozo.onesdk.platform.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.branozo.onesdk.Recorder;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Each platform's own rules, driven as the controller drives it. */
@RunWith(RobolectricTestRunner.class)
public class AdPlatformsTest {
    /**
     * JUnit makes a new test object for each method, so every test gets a new activity and
     * recorder.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();

    /**
     * idle runs only tasks that are already due. Delayed tasks need idleFor.
     */
    private List<String> results() {
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.take();
    }

    @Test
    public void admob() {
        AdmobPlatform admob = new AdmobPlatform(activity, recorder);
        // init with no id fails, and the load that follows is refused with "init error!".
        admob.init();
        admob.loadAds("unit-id", "placement");
        // The second init with the same id adds no result; the expected list has only one
        // "init:true".
        admob.init("app-id");
        admob.init("app-id");
        admob.loadAds("unit-id");
        admob.showAds(true);
        // An empty unit id with a placement is expected to fail with the message shown last in the
        // list.
        admob.loadAds("", "placement");
        assertEquals(Arrays.asList("init:false:admob", "load:false:true:admob:init error!", "init:true:admob",
                "load:false:true:admob:unit id is null!", "show:false:true:admob:Ad is not ready",
                "load:false:true:admob:1"), results());
        // With both parameters and a successful init, the load succeeds and the show that follows
        // succeeds too.
        admob.loadAds("unit-id", "placement");
        assertEquals(Arrays.asList("load:true:true:admob:"), results());
        admob.showAds(true);
        assertEquals(Arrays.asList("show:true:true:admob:"), results());
    }

    @Test
    public void unityAds() {
        UnityadsPlatform unity = new UnityadsPlatform(activity, recorder);
        // A load before init produces nothing until 60 seconds of fake time pass, and then it
        // fails with the timeout message.
        unity.loadAds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        unity.showAds(true);
        unity.init();
        assertEquals(Arrays.asList("load:false:true:unityads:Time out 60s!",
                "show:false:true:unityads:Ad is not ready", "init:false:unityads"), results());
        unity.init("game-id");
        unity.loadAds();
        assertEquals(Arrays.asList("init:true:unityads", "load:true:true:unityads:"), results());
        // The show parameter comes back as the show message. A fresh load success follows at once.
        unity.showAds(true, "video");
        assertEquals(Arrays.asList("show:true:true:unityads:video", "load:true:true:unityads:"), results());
        // Sixty more seconds give nothing, so a load that succeeded leaves no timeout pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(Collections.emptyList(), recorder.take());
    }

    @Test
    public void applovin() {
        ApplovinPlatform applovin = new ApplovinPlatform(activity, recorder);
        // A load before init fails with "rewardInterstitial is null". An init with no parameters
        // still succeeds here.
        applovin.loadAds();
        applovin.showAds(true);
        applovin.init();
        applovin.loadAds();
        assertEquals(Arrays.asList("load:false:true:applovin:rewardInterstitial is null",
                "show:false:true:applovin:Ad is not ready", "init:true:applovin", "load:true:true:applovin:"), results());
        applovin.showAds(true);
        assertEquals(Arrays.asList("show:true:true:applovin:"), results());
    }

    @Test
    public void ironSource() throws Exception {
        IronSourcePlatform ironSource = new IronSourcePlatform(activity, recorder);
        ironSource.init();
        ironSource.init("app-key");
        // The first load result is a failure. The success arrives later than the failed
        // showAds(false), as the last entry shows.
        ironSource.loadAds();
        ironSource.showAds(false);
        assertEquals(Arrays.asList("init:false:mediation", "init:true:mediation", "load:false:true:mediation:",
                "show:false:false:mediation:Ad is not ready", "load:true:true:mediation:"), results());
        // A video closed after it started but before its reward is not complete.
        Field field = IronSourcePlatform.class.getDeclaredField("_rewardedVideoListener");
        field.setAccessible(true);
        RewardedVideoListener callbacks = (RewardedVideoListener) field.get(ironSource);
        callbacks.onRewardedVideoAdStarted();
        callbacks.onRewardedVideoAdClosed();
        // The close result comes 1.5 seconds after the close. The ad had started but earned no
        // reward, so it counts as a failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("show:false:true:mediation:"), recorder.take());
        ironSource.onPause();
        ironSource.onResume();
        // Passing a placement name gives no immediate result. Success shows up only after the
        // 1.5-second delay.
        ironSource.showAds(true, "Level_End");
        assertEquals(Collections.emptyList(), results());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("show:true:true:mediation:"), recorder.take());
    }

    @Test
    public void audienceNetwork() {
        AudienceNetworkPlatform audience = new AudienceNetworkPlatform(activity, recorder);
        audience.init();
        audience.init("rewarded-placement", "interstitial-placement");
        // The first load is expected to report an interstitial (false) and the second a rewarded
        // ad (true).
        audience.loadAds();
        audience.loadAds();
        assertEquals(Arrays.asList("init:false:audiencenetwork", "init:true:audiencenetwork",
                "load:true:false:audiencenetwork:", "load:true:true:audiencenetwork:"), results());
        // The expected list puts a failed interstitial show first and a successful one second,
        // followed by the rewarded show.
        audience.showAds(false);
        audience.showAds(false);
        audience.showAds(true);
        assertEquals(Arrays.asList("show:false:false:audiencenetwork:InterstialAd is not ready",
                "show:true:false:audiencenetwork:", "show:true:true:audiencenetwork:"), results());
        // A show whose ad is replaced before its callbacks come is reported failed 1.5 s after resume.
        audience.loadAds();
        results();
        audience.showAds(true);
        audience.loadAds();
        // onResume starts the 1.5-second wait, after which the replaced show is reported.
        audience.onResume();
        assertEquals(Arrays.asList("load:true:true:audiencenetwork:"), results());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Arrays.asList("show:false:true:audiencenetwork:"), recorder.take());
    }

    @Test
    public void xiaomiad() {
        XiaomiadPlatform xiaomi = new XiaomiadPlatform(activity, recorder);
        // A load before init is refused with "ad has not init!", and init with no ids and no
        // meta-data fails.
        xiaomi.loadAds();
        xiaomi.init();
        assertEquals(Arrays.asList("load:false:true:xiaomiad:ad has not init!", "init:false:xiaomiad"), results());
        // Ids missing from init are read from the manifest's meta-data.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("xiaomiad_adid", "app-id");
        info.applicationInfo.metaData.putString("xiaomiad_posid", "pos-id");
        xiaomi.init();
        // Runs only the first posted task. The expected sequence then refuses the explicit load
        // with "ad is loading!" before a load success arrives.
        shadowOf(Looper.getMainLooper()).runOneTask();
        xiaomi.loadAds();
        assertEquals(Arrays.asList("init:true:xiaomiad", "load:false:true:xiaomiad:ad is loading!",
                "load:true:true:xiaomiad:"), results());
        // Loading again over an ad already loaded reports success with the message "ad has
        // loaded!".
        xiaomi.loadAds();
        xiaomi.showAds(true);
        assertEquals(Arrays.asList("load:true:true:xiaomiad:ad has loaded!", "show:true:true:xiaomiad:"), results());
        xiaomi.loadAds();
        results();
        // After onDestroy a loaded ad no longer counts as ready.
        xiaomi.onDestroy();
        assertFalse(xiaomi.isReady(true));
    }

    @Test
    public void addedPlatformsInitLoadAndShow() {
        AdvertisementPlatform[] platforms = {new VunglePlatform(activity, recorder), new InmobiPlatform(activity, recorder),
                new MobvistaPlatform(activity, recorder), new NgadPlatform(activity, recorder),
                new YumiPlatform(activity, recorder), new KscadPlatform(activity, recorder),
                new ShenqiadPlatform(activity, recorder), new OppoadPlatform(activity, recorder),
                new UpltvPlatform(activity, recorder), new QihooadPlatform(activity, recorder),
                new TencentadPlatform(activity, recorder)};
        // Result keys in the same order as the platforms. UpltvPlatform reports under "mediation".
        String[] keys = {"vungle", "inmobi", "mobvista", "ngad", "yumiad", "kscad", "shenqiad", "oppoad", "mediation",
                "qihooad", "tencentad"};
        for (int i = 0; i < platforms.length; ++i) {
            AdvertisementPlatform platform = platforms[i];
            platform.showAds(true);
            platform.loadAds();
            platform.init();
            // Every platform gets the same three ids. Vungle reads the first two and Yumi reads
            // only the first.
            platform.init("app-id", "123", "unit-id");
            assertEquals(Arrays.asList("show:false:true:" + keys[i] + ":Ad is not ready", "load:false:true:" + keys[i]
                    + ":init error!", "init:false:" + keys[i], "init:true:" + keys[i]), results());
            platform.loadAds();
            assertEquals(Arrays.asList("load:true:true:" + keys[i] + ":"), results());
            platform.showAds(true);
            assertEquals(Arrays.asList("show:true:true:" + keys[i] + ":"), results());
            // After a successful show the ad is used up, so another loadAds is needed before the
            // next show.
            assertFalse(keys[i], platform.isReady(true));
        }
    }
}
