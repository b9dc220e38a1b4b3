/*
 * Drives the study login screen: typing a mobile, solving the image-code dialog with the server's
 * captcha, entering the SMS code and accepting the agreement. Afterwards it checks the session
 * values in SPConfig and NetCommonParams, then logout, account cancellation and refused logins.
 * Helpers idle the main looper after clicks so posted work runs before assertions. The channel id
 * decides whether the cancel-account entry shows: hidden under T00004 from setUp, shown under
 * T000012.
 */
package cn.brimetec.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.app.study.ui.activity.login.StudyLoginActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog;
import standin.server.StandInServer;

import com.wjsm.chat.study.R;

@RunWith(RobolectricTestRunner.class)
public class StudyLoginTest {
    private StandInServer server;

    /**
     * Every test gets the server's reset tokens and channel T00004.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        NetCommonParams.channelId = "T00004";
    }

    /**
     * Idling runs the work the click handler posts to the main looper.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes started intents off the queue until one matches; those before the match are dropped,
     * so a later call won't see them.
     */
    private static boolean started(Activity a, Class<?> c) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(c.getName())) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * smsShift is added to the server's SMS code modulo 10000 and padded to four digits, so 0
     * sends the right code and 1 a wrong one, e.g. 9999 becomes "0000".
     */
    private StudyLoginActivity login(String mobile, int smsShift) {
        StudyLoginActivity a = Robolectric.buildActivity(StudyLoginActivity.class).setup().get();
        type(a, R.id.calc_et_mobile, mobile);
        assertTrue(a.findViewById(R.id.get_verification_code).isEnabled());
        click(a, R.id.get_verification_code);
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ImageAuthCodeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) d.findViewById(R.id.image_code_iv)).getDrawable());
        ((EditText) d.findViewById(R.id.image_code_et)).setText(server.captchaCode());
        d.findViewById(R.id.image_code_affirm_tv).performClick();
        TestSupport.waitUntil(() -> "发送验证码成功".equals(toast()));
        // One simulated second into the countdown the button reads "59s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(a, R.id.get_verification_code));
        type(a, R.id.login_et_code, String.format("%04d", (Integer.parseInt(server.smsCode(mobile)) + smsShift) % 10000));
        click(a, R.id.bind_iv_checkbox);
        click(a, R.id.login_btn);
        // Returns when the activity finishes on success, or when a new toast replaces the
        // send-success one on refusal.
        TestSupport.waitUntil(() -> a.isFinishing() || !"发送验证码成功".equals(toast()));
        return a;
    }

    private StudyMainActivity userTab() {
        StudyMainActivity home = Robolectric.buildActivity(StudyMainActivity.class).setup().get();
        click(home, R.id.ll_user);
        return home;
    }

    /**
     * Logged out means the login prompt shows, the login screen was started, and the word token,
     * mobile and ID are empty in memory and in SPConfig.
     */
    private static void assertLoggedOut(Activity home) {
        assertEquals("请登录", text(home, R.id.user_mobile));
        assertTrue(started(home, StudyLoginActivity.class));
        assertEquals("", NetCommonParams.wordtoken);
        assertEquals("", SPConfig.getString("sp_key_word_token"));
        assertEquals("", SPConfig.getString("sp_key_word_mobile"));
        assertEquals("", SPConfig.getString("sp_key_word_ID"));
    }

    @Test
    public void loginStoresWordToken() {
        StudyMainActivity home = userTab();
        // privacy_sagree is filled during startup; the login screen's privacy link must open the
        // web view with that URL.
        TestSupport.waitUntil(() -> !SPConfig.getString("privacy_sagree").isEmpty());
        click(home, R.id.user_mobile);
        assertTrue(started(home, StudyLoginActivity.class));
        StudyLoginActivity a = login("13800000401", 0);
        assertEquals(SPConfig.getString("sp_key_word_token"), NetCommonParams.wordtoken);
        assertFalse(NetCommonParams.wordtoken.isEmpty());
        assertEquals("13800000401", SPConfig.getString("sp_key_word_mobile"));
        assertFalse(SPConfig.getString("sp_key_word_ID").isEmpty());
        assertTrue(started(a, StudyMainActivity.class));
        StudyLoginActivity b = Robolectric.buildActivity(StudyLoginActivity.class).setup().get();
        click(b, R.id.bind_privacy_protocol);
        Intent web = shadowOf(b).getNextStartedActivity();
        assertEquals(WfcWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SPConfig.getString("privacy_sagree"), web.getStringExtra("url"));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        login("13800000402", 0);
        StudyMainActivity home = userTab();
        assertEquals("13800000402", text(home, R.id.user_mobile));
        assertTrue(text(home, R.id.tv_version_info).startsWith("V"));
        assertEquals(View.GONE, home.findViewById(R.id.unsubscribe).getVisibility());
        click(home, R.id.me_my_log_out);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您将退出登录", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        d.findViewById(R.id.dialog_ok).performClick();
        assertLoggedOut(home);
    }

    @Test
    public void cancellationClosesAccount() {
        login("13800000403", 0);
        String id = SPConfig.getString("sp_key_word_ID");
        // Switching to T000012 makes the cancel-account entry visible.
        NetCommonParams.channelId = "T000012";
        StudyMainActivity home = userTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.unsubscribe).getVisibility());
        click(home, R.id.unsubscribe);
        TestSupport.waitUntil(() -> "注销成功".equals(toast()));
        assertLoggedOut(home);
        login("13800000403", 0);
        // Logging in again with the same mobile after cancellation gives a new ID.
        assertNotEquals(id, SPConfig.getString("sp_key_word_ID"));
    }

    @Test
    public void loginRefusals() {
        StudyLoginActivity a = Robolectric.buildActivity(StudyLoginActivity.class).setup().get();
        // A 10-digit number leaves the code button disabled.
        type(a, R.id.calc_et_mobile, "1380000040");
        assertFalse(a.findViewById(R.id.get_verification_code).isEnabled());
        type(a, R.id.calc_et_mobile, "");
        // The refusals show up in order: missing mobile, then missing code, then the unchecked
        // agreement, each with its own toast.
        type(a, R.id.login_et_code, "1234");
        click(a, R.id.login_btn);
        assertEquals("请输入手机号码", toast());
        type(a, R.id.login_et_code, "");
        type(a, R.id.calc_et_mobile, "13800000404");
        click(a, R.id.login_btn);
        assertEquals("请输入验证码", toast());
        type(a, R.id.login_et_code, "1234");
        click(a, R.id.login_btn);
        assertEquals("请同意并阅读协议", toast());
        // A wrong code keeps the screen open and leaves the word token null, as TestSupport reset
        // it, and the stored token empty.
        a = login("13800000404", 1);
        assertEquals("验证码错误", toast());
        assertFalse(a.isFinishing());
        assertTrue(SPConfig.getString("sp_key_word_token").isEmpty());
        assertNull(NetCommonParams.wordtoken);
    }
}
