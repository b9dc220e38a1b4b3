/*
 * Drives the app's network services end to end against the local server from TestSupport, and in
 * one test against a throwaway JDK HttpServer. Each service method is found by name through
 * reflection and receives a dynamic-proxy callback as its last argument. The proxy records every
 * callback name in calls and keeps the last non-progress callback and its arguments in res. answer
 * runs the main looper until res is set, and ok, js and fail unwrap the first argument. Since res
 * and calls are single shared fields, each call must be read by one of these helpers before the
 * next call starts.
 */
package cn.brimetec.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.chat.ChatBackgroundService;
import cn.brimetec.chat.app.logic.init.AppInitService;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.logic.luck.ApiLuckService;
import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.logic.photo.request.PicAddRequest;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.study.logic.login.StudyLoginService;
import cn.brimetec.chat.app.study.model.LoginModel;
import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.logic.chat.AppChatService;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.net.download.download.FileDownLoadHelper;
import cn.brimetec.chat.kit.photo.model.HomePhotoModel;
import cn.brimetec.chat.kit.photo.model.PrivacyPhotoModel;
import standin.server.StandInServer;

import com.google.gson.Gson;
import com.wjsm.chat.study.R;
import com.zealfi.statissdk.core.StatisInterface;

/** Init, sign-in, chat, photo and download services against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ServicesTest {
    /**
     * Synchronized because callbacks can arrive on other threads while the test thread reads the
     * list; emptied by every cb.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so a callback thread's write is seen by the waitUntil poll on the test thread;
     * holds {callbackName, argumentsArray}, with null meaning nothing has answered yet.
     */
    private volatile Object[] res;
    private StandInServer server;
    private Context ctx;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        ctx = RuntimeEnvironment.getApplication();
        base = "http://127.0.0.1:" + server.port();
    }

    /**
     * Clears res and calls first, so the next answer waits for a fresh callback. The handler
     * returns null for every method, so it only suits callback methods returning void or a
     * reference type; a primitive return would throw on unboxing.
     */
    private <T> T cb(Class<T> c) {
        res = null;
        calls.clear();
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, (p, m, a) -> {
            calls.add(m.getName());
            // Start and progress callbacks are recorded but not stored, so res ends on the
            // outcome, e.g. onStart, onProgress, onResult leaves res as {"onResult", args}.
            if (!m.getName().matches("onProgress|onStart")) {
                res = new Object[]{m.getName(), a};
            }
            return null;
        }));
    }

    /**
     * Invokes every public method named n with the given arguments plus a new proxy typed after
     * the parameter that follows them, so the target must take exactly a.length + 1 parameters.
     * Boxed values such as 3 are unboxed by reflection. If several overloads share the name, each
     * gets its own proxy and only the last one's answers are kept.
     */
    private void call(Object s, String n, Object... a) throws Exception {
        for (Method m : s.getClass().getMethods()) {
            if (m.getName().equals(n)) {
                Object[] all = Arrays.copyOf(a, a.length + 1);
                all[a.length] = cb(m.getParameterTypes()[a.length]);
                m.invoke(s, all);
            }
        }
    }

    /**
     * Waits up to 15 seconds; only onUiSuccess and onResult count as success, and a mismatch
     * prints the arguments. May return null when the callback had no arguments.
     */
    private Object[] answer(boolean ok) {
        TestSupport.waitUntil(() -> res != null);
        assertEquals(Arrays.toString((Object[]) res[1]), ok, res[0].equals("onUiSuccess") || res[0].equals("onResult"));
        return (Object[]) res[1];
    }

    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong type fails there with a
     * ClassCastException.
     */
    private <T> T ok() {
        Object[] a = answer(true);
        return a == null ? null : (T) a[0];
    }

    /**
     * Casting to Object makes Gson serialize the runtime class, so tests can match JSON substrings
     * whatever model type came back.
     */
    private String js() {
        return new Gson().toJson((Object) ok());
    }

    /**
     * The first failure argument is the error code, such as -1, 500 or 404.
     */
    private int fail() {
        return (Integer) answer(false)[0];
    }

    /**
     * Random 11-digit number "13" plus 100000000..999999999, e.g. nextInt 23456789 gives
     * "13123456789", so each run signs up a fresh account.
     */
    private static String mobile() {
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    /**
     * Order matters: payVip looks the account up by mobile, so it needs bindAccount first and
     * fails on an unknown number; login must come after it to be accepted. The token is kept in
     * NetCommonParams for the calls that follow.
     */
    private String chat(String m) throws Exception {
        call(ApiLuckService.instance(), "bindAccount", m, "123456");
        ok();
        TestSupport.payVip(m);
        call(AppLoginService.Instance(), "loginByMobileAndPwd", m, "123456");
        LoginResult r = ok();
        ChatManagerHolder.gChatManager.connect(r.getUserId(), r.getToken());
        NetCommonParams.token = r.getToken();
        return r.getUserId();
    }

    /**
     * Uploads a three-byte file from the cache directory and returns the URL from the callback;
     * the upload also reports onProgress, which one test checks.
     */
    private String upload() throws Exception {
        File f = new File(ctx.getCacheDir(), "bg.png");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        call(ChatBackgroundService.instance(), "uploadBackgroudImg", f.getPath());
        return ok();
    }

    /**
     * Reads an object the app serialized into its private files and converts it to JSON for
     * substring checks.
     */
    private String read(String name) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(ctx.openFileInput(name))) {
            return new Gson().toJson(in.readObject());
        }
    }

    @Test
    public void startSignsInStoresInitAndOpensPrivacyPageUntilAgreed() throws Exception {
        String m = mobile();
        StudyLoginService s = StudyLoginService.Instance();
        call(s, "getImageCode", m);
        ok();
        call(s, "requestSmsAuthCode", m, server.captchaCode());
        ok();
        call(s, "bindAccount", m, server.smsCode(m));
        LoginModel u = ok();
        SPConfig.setValue("sp_key_word_ID", u.getId());
        NetCommonParams.wordtoken = u.getToken();
        // DbController's instance and StatisInterface's uploadUrl are cleared so the asserts below
        // show that the activity start set them again.
        Field db = DbController.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        Field url = StatisInterface.class.getDeclaredField("uploadUrl");
        url.setAccessible(true);
        url.set(null, null);

        // First launch with no stored agreement: the home opens the privacy notice page and stores
        // the URLs that init returns.
        StudyMainActivity a = Robolectric.buildActivity(StudyMainActivity.class).setup().get();
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        String p = base + "/pages/";
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(p + "privacy-notice.html", web.getStringExtra("url"));
        // Key and page-name pairs read two at a time, e.g. i = 0 expects SPConfig "vip_pay" to be
        // base + "/pages/pay.html".
        String[] kv = {"vip_pay", "pay", "register_agree", "register-agreement", "privacy_agree", "privacy",
                "hyb_h5_setting", "setting", "share_root_url", "invite"};
        for (int i = 0; i < kv.length; i += 2) {
            assertEquals(p + kv[i + 1] + ".html", SPConfig.getString(kv[i]));
        }
        assertEquals("你我的亲密空间&&亲密聊APP，和亲密的人一起用！", SPConfig.getString("share_weixin_content"));
        assertTrue(SPConfig.getString("share_sms_content").contains(p + "invite.html"));
        assertEquals(base + "/stat/report", url.get(null));
        assertTrue(read("ActiveBannerBean").contains(p + "activity.html"));
        assertTrue(read("DiscoverBannerBean").matches(".*每日一词.*学习打卡.*"));
        // Three rows in server_user after init.
        assertEquals(3, SQLiteDatabase.openDatabase(ctx.getDatabasePath("appChat.db").getPath(), null, 0)
                .rawQuery("select uid from server_user", null).getCount());

        // Second launch: the agreement is stored and about_us emptied, so waiting for about_us to
        // fill again shows that init ran again.
        SPConfig.setValue("h5_privacy_agree", 1);
        SPConfig.setValue("about_us", "");
        StudyMainActivity b = Robolectric.buildActivity(StudyMainActivity.class).setup().get();
        TextView days = b.findViewById(R.id.clock_time);
        TestSupport.waitUntil(() -> !SPConfig.getString("about_us").isEmpty() && days.getText().toString().contains("  "));
        // Drains all started intents; none may target the privacy page's component.
        for (Intent i; (i = shadowOf(b).getNextStartedActivity()) != null; ) {
            assertNotEquals(web.getComponent(), i.getComponent());
        }
        assertEquals("累计打卡天数  1天", days.getText().toString());
    }

    @Test
    public void initWithoutAgreeFailsAndHeadersAndHttpErrors() throws Exception {
        Map<String, Headers> seen = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port.
        HttpServer hs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same body; only paths ending in "init" get HTTP 200, the rest 500.
        // Each path's request headers are kept in seen.
        hs.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            seen.put(path, x.getRequestHeaders());
            byte[] b = "{\"code\":0,\"result\":{\"qmlpage\":{\"about\":{\"value\":\"A\"}}}}".getBytes();
            x.sendResponseHeaders(path.endsWith("init") ? 200 : 500, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        hs.start();
        String old = System.getProperty("qml.server");
        // qml.server points the app at this server until the finally block puts the old value
        // back.
        System.setProperty("qml.server", "http://127.0.0.1:" + hs.getAddress().getPort());
        try {
            NetCommonParams.token = "tk";
            NetCommonParams.wordtoken = "wt";
            call(AppInitService.Instance(), "appInit", ctx);
            assertEquals(-1, fail());
            assertEquals("A", SPConfig.getString("about_us"));
            Headers h = seen.get("/qml/sys/init");
            // Expects token, wordtoken, pid and pkg headers.
            assertEquals(List.of("tk", "wt", "1005", "com.wjsm.chat.study"),
                    List.of(h.getFirst("token"), h.getFirst("wordtoken"), h.getFirst("pid"), h.getFirst("pkg")));

            // With a null token and an empty word token, both headers are left out of the request.
            NetCommonParams.token = null;
            NetCommonParams.wordtoken = "";
            call(AppUserService.Instance(), "setUserSettings", "1", 3, "k", "1");
            assertEquals(-1, fail());
            h = seen.get("/qml/setUserSettings");
            assertNull(h.getFirst("token"));
            assertNull(h.getFirst("wordtoken"));
            call(AppChatService.Instance(), "clearCloudsMsg", "1", "2");
            assertEquals(-1, fail());
            // Unlike the two calls above, which report -1, this call passes the HTTP status 500
            // through as its code.
            call(AppUserService.Instance(), "getFriendList", "1", 0);
            assertEquals(500, fail());
        } finally {
            hs.stop(0);
            System.setProperty("qml.server", old);
        }
    }

    @Test
    public void chatServicesThenClosedAccountCodes() throws Exception {
        String m = mobile();
        String uid = chat(m);
        AppUserService us = AppUserService.Instance();
        call(us, "setUserSettings", uid, 3, "10000", "1");
        ok();
        call(us, "getUserSettings", uid, new int[]{3});
        assertTrue(js().contains("\"key\":\"10000\""));
        call(us, "getUserNotDisturb", uid);
        assertTrue(js().contains("\"targetId\":\"10000\""));
        call(us, "getUserInfo", uid, 0);
        assertTrue(js().contains(m));
        call(us, "getFriendUserInfo", "10000");
        assertTrue(js().contains("定制服务"));
        call(ApiLuckService.instance(), "getUserPretend", uid);
        assertTrue(js().contains(m));

        ChatBackgroundService bg = ChatBackgroundService.instance();
        call(bg, "getUserOnline", uid);
        assertTrue(js().contains("\"online\":1"));
        String url = upload();
        assertTrue(calls.contains("onProgress"));
        call(bg, "setBackground", uid, 1, "10000", url);
        ok();
        call(bg, "getBackground", uid, "10000");
        assertTrue(js().contains("\"image\":\"" + url));

        AppChatService cs = AppChatService.Instance();
        call(cs, "uploadPoint", uid, 5, 1);
        ok();
        call(cs, "clearCloudsMsg", uid, "10000");
        ok();
        call(us, "closeAccount", uid);
        assertTrue(js().contains("\"code\":0"));

        // After closeAccount the same calls fail with code 1; the three callback arguments are
        // code, message and a third empty value.
        call(us, "setUserSettings", uid, 3, "10000", "1");
        assertEquals(List.of(1, "用户不存在", ""), Arrays.asList(answer(false)));
        call(cs, "clearCloudsMsg", uid, "10000");
        assertEquals(List.of(1, "", ""), Arrays.asList(answer(false)));
    }

    @Test
    public void photoAddCopySendShareDelete() throws Exception {
        String uid = chat(mobile());
        PhotoService ps = PhotoService.Instance();
        call(ps, "getQiniuToken");
        assertTrue(((String) ok()).contains("\"up-"));
        call(ps, "queryHomePhoto", uid);
        HomePhotoModel h = ok();
        // The first album in mypics serves as the private album, the second as the shared one.
        String priv = h.mypics.get(0).id;
        String share = h.mypics.get(1).id;
        String url = upload();
        call(ps, "copyMedia", url, "1");
        String copy = ok();
        // The copy gets a URL of its own; after both are added, the copy is listed first.
        assertNotEquals(url, copy);
        call(ps, "addQiniuImgUrlToUser", List.of(new PicAddRequest(priv, url), new PicAddRequest(priv, copy)));
        ok();
        call(ps, "getMyPrivacy", priv, 0, 20);
        List<PrivacyPhotoModel> pics = ok();
        assertEquals(copy, pics.get(0).url);

        call(ps, "sendUserPrivate", uid, "10000", pics.get(0).id);
        ok();
        call(AppUserService.Instance(), "getFriendList", uid, 0);
        assertTrue(js().contains("\"uid\":\"10000\""));
        call(ps, "sharePhotoAlbum", share, List.of(pics.get(1).id));
        ok();
        // Sharing with a null list after sharing one picture; afterwards the shared album's psize
        // reads "1".
        call(ps, "sharePhotoAlbum", share, null);
        ok();
        call(ps, "queryShareFriendList", uid, share);
        assertTrue(((String) ok()).contains("\"uid\":\"10000\""));
        call(ps, "queryHomePhoto", uid);
        assertEquals("1", ((HomePhotoModel) ok()).mypics.get(1).psize);

        call(ps, "deleteImgs", List.of(pics.get(0).id, pics.get(1).id));
        ok();
        call(ps, "getMyPrivacy", priv, 0, 20);
        assertTrue(((List<?>) ok()).isEmpty());
        // Deleting an id that is already gone fails with code 1.
        call(ps, "deleteImgs", List.of(pics.get(0).id));
        assertEquals(1, fail());
    }

    @Test
    public void downloadWithProgressThenAtOnce() throws Exception {
        String dir = ctx.getCacheDir() + "/dl/";
        // The first download reports onStart and onProgress; the second index of a PNG signature
        // is 'P'.
        String url = "https://www.api-host.example/img/banner.png";
        FileDownLoadHelper.AsyDownloadFile(url, dir, "b.png", cb(FileDownLoadHelper.IDownloadListener.class));
        assertEquals(dir + "b.png", ok());
        assertTrue(calls.containsAll(List.of("onStart", "onProgress")));
        assertEquals('P', Files.readAllBytes(new File(dir, "b.png").toPath())[1]);
        // Same file to the same path again: only onResult is called.
        FileDownLoadHelper.AsyDownloadFile(url, dir, "b.png", cb(FileDownLoadHelper.IDownloadListener.class));
        assertEquals(List.of("onResult"), calls);
        FileDownLoadHelper.AsyDownloadFile(base + "/files/none.png", dir, "n.png", cb(FileDownLoadHelper.IDownloadListener.class));
        assertEquals(404, fail());
    }
}
