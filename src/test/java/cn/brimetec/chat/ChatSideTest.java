/*
 * Robolectric tests of the chat side, reached through the study app by typing codes into the study
 * home's search field. Depending on the code and stored state, typing opens binding, logs in to
 * the chat home, closes it or starts nothing. setUp resets the static GlobalValue flags, the user
 * manager's login result and invalid flag, and the privacy agreement, so each test starts logged
 * out. Accounts are seeded straight on the server by HTTP posts. Started activities are read from
 * the application's queue, with any study login start skipped.
 */
package cn.brimetec.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.brimetec.chat.app.MarketActivity;
import cn.brimetec.chat.app.calc.BindSecretActivity;
import cn.brimetec.chat.app.calc.VipInterceptActivity;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.app.study.ui.StudyWelcomeActivity;
import cn.brimetec.chat.app.study.ui.activity.login.StudyLoginActivity;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.photo.DiscoverPhotoActivity;
import cn.brimetec.chat.kit.settings.MessageNotifySettingActivity;
import cn.wildfirechat.remote.ChatManager;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonParser;
import com.wjsm.chat.study.R;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The hidden chat side: bind, secret login, chat home, relaunch. */
@RunWith(RobolectricTestRunner.class)
public class ChatSideTest {
    /**
     * The study home's search field. type builds it once per test and reuses it, so every code in
     * a test goes to the same screen.
     */
    private EditText search;

    @Before
    public void setUp() {
        TestSupport.server();
        GlobalValue.isRunning = GlobalValue.isMainToBack = GlobalValue.isHandPassword = false;
        GlobalValue.loginPassword = null;
        UserManager.instance().setLoginResult(null);
        UserManager.instance().setInvalidFlag(0);
        SPConfig.setValue("h5_privacy_agree", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // Cleared so the first type call of each test builds a fresh study home.
        search = null;
    }

    @Test
    public void zerosOpenBindAndBindingStoresMobile() {
        // Typing 0000 starts the bind screen, which is then built from that very intent.
        type("0000");
        BindSecretActivity b = Robolectric.buildActivity(BindSecretActivity.class, next(BindSecretActivity.class)).setup().get();
        bind(b, "13800000001", "123456");
        TestSupport.waitUntil(b::isFinishing);
        assertEquals("13800000001", SPConfig.getString("bind_mobile"));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // With a mobile bound, 0000 starts nothing apart from any skipped study login.
        type("0000");
        assertNull(next());
    }

    @Test
    public void bindRefusesBadInputAndWrongCodeAndSkipsWithSession() throws Exception {
        seed("13800000002", "111111");
        BindSecretActivity b = Robolectric.buildActivity(BindSecretActivity.class).setup().get();
        // A five-digit code is refused locally with a toast.
        bind(b, "13800000002", "12345");
        assertEquals("请输入6位数字密码", ShadowToast.getTextOfLatestToast());
        // A wrong code waits for the server's reply. The screen stays open and no mobile is
        // stored.
        bind(b, "13800000002", "222222");
        TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
        assertEquals("", SPConfig.getString("bind_mobile"));
        // With an id and token in the config preferences, typing 0000 no longer opens binding.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("id", "1").putString("token", "t").commit();
        type("0000");
        assertNull(next());
    }

    @Test
    public void sixDigitsLogInAndOpenChatHome() throws Exception {
        String uid = login("13800000003", "135790");
        // A successful login spreads the id and token over the config preferences, SPConfig,
        // NetCommonParams and the chat manager. It sets the VIP type and invalid flag, and it
        // stores only the SHA-256 of the code.
        String token = config().getString("token", null);
        assertEquals(uid, config().getString("id", null));
        assertEquals(uid, ChatManager.Instance().getUserId());
        assertNotNull(token);
        assertEquals(token, SPConfig.getString("sp_key_user_token"));
        assertEquals(token, NetCommonParams.token);
        assertEquals(1, SPConfig.getInt("user_vip_type", 0));
        assertEquals(1, UserManager.instance().getInvalidFlag());
        assertEquals("1", SPConfig.getString("scode_nonuse_back"));
        assertEquals(EncryptUtils.encryptSHA256ToString("135790"), SPConfig.getString("user_password"));
    }

    @Test
    public void otherCodeClosesChatHomeAndDisconnectsFirst() throws Exception {
        // Builds the old session: a remembered password, an open chat home, and a connection as
        // user 1. type("") only builds the search field.
        GlobalValue.loginPassword = "111111";
        type("");
        Activity old = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatManager.Instance().connect("1", "t");
        String uid = open("13800000004", "246802");
        TestSupport.waitUntil(old::isFinishing);
        // Right after the old home finishes, no user is connected. The new connection appears only
        // once MainActivity is started again.
        assertNull(ChatManager.Instance().getUserId());
        assertNull(next());
        waitFor(MainActivity.class);
        assertEquals(uid, ChatManager.Instance().getUserId());
    }

    @Test
    public void loginBranches() throws Exception {
        seed("13800000005", "112233");
        SPConfig.setValue("bind_mobile", "13800000005");
        SPConfig.setValue("scode_keep_secret_time", "1//00:00//24:00");
        // The first 112233 is typed while the secret-time setting is present, and the setting is
        // cleared afterwards. 999999 is wrong, and after settle nothing at all has been started.
        type("112233");
        SPConfig.setValue("scode_keep_secret_time", "");
        type("999999");
        settle();
        assertNull(next());
        // This account was never paid with payVip, so the right code now leads to the VIP
        // intercept screen.
        type("112233");
        Activity v = Robolectric.buildActivity(VipInterceptActivity.class, waitFor(VipInterceptActivity.class)).setup().get();
        assertEquals("您的VIP已过期，请续费后使用", text(v, R.id.vip_intercept_message));
        assertNull(next());
    }

    @Test
    public void chatHomeShowsUserOpensPagesAndClosesAccount() throws Exception {
        String uid = login("13800000006", "808080");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(uid, text(main, R.id.chat_home_uid_tv));
        assertEquals("13800000006", text(main, R.id.chat_home_mobile_tv));
        // A paid account shows its uid, its mobile and a monthly VIP label.
        assertEquals("月度VIP", text(main, R.id.chat_home_vip_tv));
        click(main, R.id.chat_home_photo);
        assertNotNull(next(DiscoverPhotoActivity.class));
        click(main, R.id.chat_home_notify_setting);
        assertNotNull(next(MessageNotifySettingActivity.class));
        click(main, R.id.chat_home_close_account);
        // Confirming the close finishes the chat home, opens the study home, disconnects and
        // clears the bound mobile. The server then answers the old credentials with code 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestSupport.waitUntil(main::isFinishing);
        assertNotNull(next(StudyMainActivity.class));
        assertNull(ChatManager.Instance().getUserId());
        assertEquals("", SPConfig.getString("bind_mobile"));
        assertTrue(post("/login", "{mobile:'13800000006',password:'808080'}").contains("\"code\":1"));
    }

    @Test
    public void relaunchReconnectsOnlyWithDisguiseSwitch() throws Exception {
        String uid = login("13800000007", "909090");
        ChatManager.Instance().disconnect(true);
        // The result of the first welcome run is not checked. The second run must open
        // MainActivity and reconnect as uid.
        welcome();
        assertEquals(MainActivity.class.getName(), welcome());
        assertEquals(uid, ChatManager.Instance().getUserId());
        SPConfig.setValue("scode_keep_secret_time", "1//00:00//24:00");
        // The secret-time setting, and separately scode_nonuse_back set to 0, each send a relaunch
        // to the study home.
        assertEquals(StudyMainActivity.class.getName(), welcome());
        SPConfig.setValue("scode_keep_secret_time", "");
        SPConfig.setValue("scode_nonuse_back", "0");
        assertEquals(StudyMainActivity.class.getName(), welcome());
    }

    @Test
    public void marketChannelGoesThroughMarketActivity() {
        String channel = NetCommonParams.channelId;
        // Channel C00002 routes the welcome screen through MarketActivity. The static channel id
        // is restored in finally so later tests see the old value.
        NetCommonParams.channelId = "C00002";
        try {
            assertEquals(MarketActivity.class.getName(), welcome());
            Robolectric.buildActivity(MarketActivity.class).setup();
            assertNotNull(next(StudyMainActivity.class));
        } finally {
            NetCommonParams.channelId = channel;
        }
    }

    private String login(String mobile, String code) throws Exception {
        String uid = open(mobile, code);
        waitFor(MainActivity.class);
        return uid;
    }

    /** Binds the account with a disguise-switch setting on the server, pays it and types the code. */
    private String open(String mobile, String code) throws Exception {
        // The setting, the bound mobile and the VIP payment are all in place before the code is
        // typed, because typing is what triggers the login.
        String uid = seed(mobile, code);
        post("/setUserSettings", "{uid:'" + uid + "',scope:34,key:'k',value:'1'}");
        SPConfig.setValue("bind_mobile", mobile);
        TestSupport.payVip(mobile);
        type(code);
        return uid;
    }

    private String seed(String mobile, String code) throws Exception {
        // The account id is read from result.accountid in the JSON reply.
        return JsonParser.parseString(post("/loginPretend", "{mobile:'" + mobile + "',code:'" + code + "'}"))
                .getAsJsonObject().getAsJsonObject("result").get("accountid").getAsString();
    }

    private String post(String path, String json) throws Exception {
        // Posts synchronously to the URL in the qml.server system property and returns the
        // response body as text.
        return new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("qml.server") + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
    }

    private void bind(Activity b, String mobile, String code) {
        ((EditText) b.findViewById(R.id.bind_et_mobile)).setText(mobile);
        ((EditText) b.findViewById(R.id.bind_et_secret)).setText(code);
        click(b, R.id.bind_btn);
    }

    private void type(String text) {
        // The study home is built on first use only. After setting the text, the main looper is
        // moved 300 ms on so delayed reactions to the typed text run.
        if (search == null) {
            search = Robolectric.buildActivity(StudyMainActivity.class).setup().get().findViewById(R.id.search_tv_hint);
        }
        search.setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private String welcome() {
        Robolectric.buildActivity(StudyWelcomeActivity.class).setup();
        // Returns the class name of the next activity the welcome screen started, skipping study
        // login starts.
        return name(next());
    }

    /** Waits, moving the clock on, until an activity of that class is started. */
    private static Intent waitFor(Class<?> cls) {
        // The array lets the lambda hand the found intent out of the poll.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (found[0] = next(cls)) != null;
        });
        return found[0];
    }

    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep plus a main looper idle, about half a second in all. This
        // lets replies from other threads be posted and run before a test checks that nothing was
        // started.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Intent next() {
        return next(null);
    }

    /**
     * The next started activity (if of that class; else left in place), passing over the study
     * login that the study home opens without a word session.
     */
    private static Intent next(Class<?> cls) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent i;
        // Drops any StudyLoginActivity starts at the head of the queue.
        while ((i = app.peekNextStartedActivity()) != null && name(i).equals(StudyLoginActivity.class.getName())) {
            app.getNextStartedActivity();
        }
        // The next intent is taken off the queue only when it matches cls, or when cls is null. A
        // non-matching intent stays queued for a later call.
        return i != null && (cls == null || cls.getName().equals(name(i))) ? app.getNextStartedActivity() : null;
    }

    private static String name(Intent i) {
        return i.getComponent().getClassName();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idles the main looper so work posted by the click runs before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static SharedPreferences config() {
        // These are the "config" preferences, where a session's id and token are read and written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
