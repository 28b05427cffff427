/*
 * End-to-end run of what a game does, using one Recorder as both the ad listener and the login
 * listener. First it inits, loads, checks and shows a rewarded Admob ad. Then it logs in through
 * the Xiaomi platform and takes apart the login JSON. Idling the main looper delivers callbacks
 * that were posted instead of called directly.
 */
package com.branozo.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.branozo.onesdk.platform.ads.AdvertisementController;
import com.branozo.onesdk.platform.login.LoginController;
import com.branozo.onesdk.platform.login.XiaomiNetPlatform;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The README's game Activity: one rewarded Admob ad from init to a watched show, and one login. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {
    @Test
    public void gameActivityWatchesAnAdAndLogsIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        AdvertisementController ads = new AdvertisementController(activity, recorder);
        LoginController login = new LoginController(activity, recorder);
        ads.onCreate();
        login.onCreate();

        ads.initAds("[{\"platform\":\"Admob\",\"parameters\":[\"app-id\"]}]");
        // Admob reads two load parameters. With only the unit id, the platform test expects "unit
        // id is null!".
        ads.loadAds("[{\"platform\":\"Admob\",\"parameters\":[\"unit-id\",\"vungle-placement\"]}]");
        shadowOf(Looper.getMainLooper()).idle();
        // The ready platform is reported by its lowercase key "admob", even though the JSON named
        // it "Admob".
        assertEquals("admob", ads.isAdReady(true, "admob"));
        ads.showAds(true, "{\"platform\":\"Admob\",\"parameters\":[]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("init:true:admob", "load:true:true:admob:", "show:true:true:admob:"), recorder.take());

        login.login("");
        shadowOf(Looper.getMainLooper()).idle();
        String uid = XiaomiNetPlatform.getInstance().getMiUid();
        // The login line carries the Xiaomi channel in the errorCode slot and the Mi uid as the
        // open id, then the JSON text.
        String prefix = "login:true:" + PlatformEnum.XiaomiNet.getChannel() + ":" + uid + ":";
        String result = recorder.take().get(0);
        assertTrue(result, !uid.isEmpty() && result.startsWith(prefix));
        // The remainder after the prefix must be JSON whose id is the uid and whose name is
        // "player" followed by the uid.
        JSONObject user = new JSONObject(result.substring(prefix.length()));
        assertEquals(uid, user.getString("id"));
        assertEquals("player" + uid, user.getString("name"));
    }
}
