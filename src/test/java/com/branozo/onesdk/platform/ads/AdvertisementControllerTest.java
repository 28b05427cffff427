/*
 * Tests how AdvertisementController routes JSON commands to its platforms. It checks name matching
 * in init and load, what happens with bad or empty JSON, how show and isAdReady choose a platform,
 * and that lifecycle calls pass through without results. Every check reads Recorder output after
 * idling the main looper.
 */
package com.branozo.onesdk.platform.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.branozo.onesdk.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementControllerTest {
    private static final String ADMOB_INIT = "[{\"platform\":\"Admob\",\"parameters\":[\"app-id\"]}]";
    private static final String ADMOB_LOAD = "[{\"platform\":\"Admob\",\"parameters\":[\"unit-id\",\"placement\"]}]";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();
    private final AdvertisementController controller = new AdvertisementController(activity, recorder);

    private List<String> results() {
        shadowOf(Looper.getMainLooper()).idle();
        return recorder.take();
    }

    /**
     * Leaves Admob inited and loaded, with the results drained, so a test starts from a ready ad.
     */
    private AdvertisementController withAdmobLoaded() {
        controller.initAds(ADMOB_INIT);
        controller.loadAds(ADMOB_LOAD);
        results();
        return controller;
    }

    @Test
    public void constructionRegistersPresentSdksAndNullListenerToasts() {
        // An empty string inits every registered platform with no ids. The seven keys show which
        // SDKs are registered in this build.
        controller.initAds("");
        // Each platform inited with no ids fails, under its key.
        TreeSet<String> inited = new TreeSet<>(results());
        assertEquals(new TreeSet<>(Arrays.asList("init:false:admob", "init:false:inmobi", "init:false:mobvista",
                "init:false:ngad", "init:false:yumiad", "init:false:kscad", "init:false:shenqiad")), inited);

        // With a null listener the result goes to a toast. The unknown name still appears,
        // lowercased.
        new AdvertisementController(activity, null).initAds("[{\"platform\":\"Nope\"}]");
        assertEquals("nope init result:false", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initAdsMatchesNamesAndFallsBackOnBadJson() {
        // Init matches "ADMOB" regardless of case. An unknown name still gets a failed init under
        // its lowercased name.
        controller.initAds("[{\"platform\":\"ADMOB\",\"parameters\":[\"app-id\"]},{\"platform\":\"Nope\"}]");
        assertEquals(Arrays.asList("init:true:admob", "init:false:nope"), results());
        // Bad JSON inits every platform with no params; Admob, already inited, ignores it.
        controller.initAds("[{");
        List<String> all = results();
        // Seven platforms minus Admob gives six results.
        assertEquals(6, all.size());
        assertTrue(all.toString(), !all.toString().contains("admob"));
    }

    @Test
    public void loadAdsSkipsUnknownNamesAndFallsBackOnBadJson() {
        controller.initAds(ADMOB_INIT);
        results();
        // Unlike init, an unknown name in load produces no result at all.
        controller.loadAds("[{\"platform\":\"Nope\",\"parameters\":[\"unit-id\",\"placement\"]}]");
        assertEquals(Collections.emptyList(), results());
        // Bad JSON makes every platform load with no params, so Admob reports that its unit id is
        // missing.
        controller.loadAds("{bad");
        assertTrue(results().contains("load:false:true:admob:unit id is null!"));
    }

    @Test
    public void showAdsFindsTheReadyPlatformOrFails() {
        controller.showAds(true, "");
        controller.showAds(true, "{\"platform\":\"Nope\"}");
        controller.showAds(true, "{bad");
        // With no match, the failure text is used both as the name and as the message. An unknown
        // name comes back in its original case.
        assertEquals(Arrays.asList("show:false:true:no ads is ready.:no ads is ready.",
                "show:false:true:Nope:no this ad platform:Nope",
                "show:false:true:json error and no ads is ready.:json error and no ads is ready."), results());
        // An empty request shows whichever platform is ready.
        withAdmobLoaded().showAds(true, "");
        assertEquals(Arrays.asList("show:true:true:admob:"), results());
    }

    @Test
    public void isAdReadyNamesTheReadyPlatform() {
        // "" means no platform is ready.
        assertEquals("", controller.isAdReady(true, ""));
        assertEquals("", controller.isAdReady(true, "admob"));
        withAdmobLoaded();
        assertEquals("admob", controller.isAdReady(true, ""));
        // Here the name filter is case-sensitive, so "Admob" does not match the key "admob".
        assertEquals("", controller.isAdReady(true, "Admob"));
    }

    @Test
    public void lifecycleReachesThePlatforms() {
        withAdmobLoaded();
        controller.onCreate();
        controller.onStart();
        controller.onResume();
        controller.onConfigurationChanged(new Configuration());
        controller.onNewIntent(new Intent());
        controller.onActivityResult(1, Activity.RESULT_OK, null);
        controller.onBackPressed();
        controller.showDebugActivity("admob");
        controller.showDebugActivity("nope");
        controller.onPause();
        controller.onStop();
        controller.onRestart();
        // None of the lifecycle calls before onDestroy drops the loaded ad. onDestroy does, and no
        // result is sent on the way.
        assertEquals("admob", controller.isAdReady(true, "admob"));
        controller.onDestroy();
        assertEquals("", controller.isAdReady(true, "admob"));
        assertEquals(Collections.emptyList(), results());
    }
}
