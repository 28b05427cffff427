/*
 * Tests LoginController with the Xiaomi game-center platform. Before each login the code
 * MiCommplatform answers with is set, which decides the outcome. MiCommplatform and the
 * LoginController and XiaomiNetPlatform instances are shared singletons. The @After hook therefore
 * restores code 0, and every test builds its own controller. Tests that need other behaviour put a
 * null or stub platform into the private field by reflection.
 */
package com.branozo.onesdk.platform.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.branozo.onesdk.PlatformEnum;
import com.branozo.onesdk.R;
import com.branozo.onesdk.Recorder;
import com.branozo.onesdk.purchase.IAPXiaomiNetWrapper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder recorder = new Recorder();
    /**
     * Login results carry this channel in the listener's errorCode slot.
     */
    private final int channel = PlatformEnum.XiaomiNet.getChannel();

    @After
    public void signInAgain() {
        // The MiCommplatform singleton outlives each test, so code 0 is restored for the next one.
        MiCommplatform.getInstance().setLoginCode(0);
    }

    /**
     * Idles the main looper so a login result that was posted reaches the listener before the test
     * asserts.
     */
    private void login(LoginController controller, int code, String input) {
        MiCommplatform.getInstance().setLoginCode(code);
        controller.login(input);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void constructionPicksXiaomiAndDefaultListenerToasts() {
        // Without a listener the controller shows results as toasts. Building it also sets up the
        // shared platform with this activity.
        LoginController controller = new LoginController(activity);
        assertSame(controller, LoginController.getInstance());
        assertSame(activity, XiaomiNetPlatform.getInstance()._activity);
        login(controller, -12, "");
        assertEquals("Login result: isSuc=false, socialType=" + channel + ",openId=,originalData=user cancel:-12",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFailuresAndSilentLogin() {
        LoginController controller = new LoginController(activity, recorder);
        final boolean[] agreed = {false};
        // Building this subclass replaces the wrapper's shared instance, so a consent call lands
        // in the override and sets the flag instead of reaching MiCommplatform.
        new IAPXiaomiNetWrapper(activity) {
            @Override
            public void callMiOnUserAgreed(boolean userAgreed) {
                agreed[0] = userAgreed;
            }
        };
        // -102, -12 and any other non-zero code give "login fail", "user cancel" and "login
        // error", each followed by the code.
        login(controller, -102, "");
        login(controller, -12, "");
        login(controller, 7, "");
        // At least one of these logins passed consent on as true.
        assertTrue(agreed[0]);
        assertEquals(Arrays.asList("login:false:" + channel + "::login fail:-102", "login:false:" + channel
                + "::user cancel:-12", "login:false:" + channel + "::login error:7"), recorder.take());

        // Here the flag tells the platform to skip the callback. The login still succeeds and
        // stores a non-empty uid and session id.
        login(controller, 0, XiaomiNetPlatform.NOT_CALLBACK_FLAG);
        assertEquals(Collections.emptyList(), recorder.take());
        assertFalse(XiaomiNetPlatform.getInstance().getMiUid().isEmpty());
        assertFalse(XiaomiNetPlatform.getInstance().getMiSessionId().isEmpty());
    }

    @Test
    public void withNoPlatformLoginFailsAndLogoutOnlyToasts() throws Exception {
        LoginController controller = new LoginController(activity, recorder);
        // A build whose login SDK has no wrapper here leaves the controller with no platform.
        Field platform = LoginController.class.getDeclaredField("platform");
        platform.setAccessible(true);
        // This makes the controller take its no-platform branch.
        platform.set(controller, null);
        String message = activity.getString(R.string.onesdk_login_platform_not_found);

        controller.login("");
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // With no platform, login fails on channel -1 with an empty open id, and the message goes
        // to both the toast and the listener.
        assertEquals(Arrays.asList("login:false:-1::" + message), recorder.take());
        ShadowToast.reset();
        // Logout without a platform only shows the toast and sends no callback.
        controller.logout();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), recorder.take());
        assertFalse(controller.exitGame());
        assertEquals("", controller.whereAPKFrom());
    }

    @Test
    public void inviteFriendsReachesThePlatform() throws Exception {
        LoginController controller = new LoginController(activity, recorder);
        final String[] called = {""};
        Field platform = LoginController.class.getDeclaredField("platform");
        platform.setAccessible(true);
        // A stub that records which hooks run. initStatistic is overridden so that any call to it
        // would show up in called.
        platform.set(controller, new LoginPlatform(activity, recorder) {
            protected void login(String inputJsonString) {
            }

            protected void initStatistic() {
                called[0] += "statistic;";
            }

            protected void inviteFriends(String invitationMessage) {
                called[0] += "invite:" + invitationMessage + ";";
            }
        });
        controller.inviteFriends("join me");
        // Only the invite was recorded, so inviteFriends reaches the platform unchanged and does
        // not trigger initStatistic.
        assertEquals("invite:join me;", called[0]);
    }

    @Test
    public void forwardersAnswerPlatformDefaults() {
        // Every forwarder is called on the Xiaomi platform. The checks expect the base defaults
        // and no listener callbacks.
        LoginController controller = new LoginController(activity, recorder);
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.onStart();
        controller.onResume();
        controller.onConfigurationChanged(landscape);
        controller.onNewIntent(new Intent());
        controller.onActivityResult(1, Activity.RESULT_OK, null);
        controller.onPause();
        controller.onStop();
        controller.onRestart();
        controller.onDestroy();
        controller.logout();
        controller.checkUpdate();
        controller.startUpdate();
        controller.reportRoleInfo("{}");
        assertFalse(controller.canShare());
        assertFalse(controller.exitGame());
        // Null share listeners are allowed, because the defaults return false without calling
        // them.
        assertFalse(controller.shareLinkContent(0, "title", "content", "url", "img", null));
        assertFalse(controller.shareImageFile(0, "img", null));
        assertEquals("", controller.whereAPKFrom());
        assertEquals(Collections.emptyList(), recorder.take());
    }
}
