/*
 * Robolectric tests of the chat side's photo albums, the notification and group-mute switches, and
 * its small dialogs. Accounts, albums and photos are set up through the app's own service
 * singletons against the StandInServer. Each async callback is caught by Done and waited on by
 * await. Activities are then built on that state and checked through their RecyclerView tiles,
 * switches and started intents. seq gives every test two fresh mobiles, so accounts from one test
 * do not meet another's.
 */
package cn.brimetec.chat;

import static com.wjsm.chat.study.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import cn.brimetec.chat.app.calc.model.BindUser;
import cn.brimetec.chat.app.logic.init.AppInitService;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.logic.luck.ApiLuckService;
import cn.brimetec.chat.app.logic.photo.PhotoService;
import cn.brimetec.chat.app.logic.photo.request.PicAddRequest;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.group.manage.GroupMuteFragment;
import cn.brimetec.chat.kit.photo.*;
import cn.brimetec.chat.kit.photo.model.*;
import cn.brimetec.chat.kit.settings.MessageNotifySettingActivity;
import cn.brimetec.chat.kit.widget.dialog.*;
import cn.wildfirechat.remote.ChatManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import standin.server.StandInServer;

/** Albums, notify and group-mute switches, the chat screens' dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    /**
     * seq counts up across setUp calls. The first test gets 13880081000 for me and 13880081001 for
     * the friend, and the next test gets 13880081002 and 13880081003.
     */
    private static int seq;
    private StandInServer server;
    private String me, friend, myId, base;
    private int hits;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // The server's base URL, used for image URLs and to check the VIP payment link.
        base = "http://127.0.0.1:" + server.port();
        me = "1388008" + (1000 + seq++);
        friend = "1388008" + (1000 + seq++);
    }

    /**
     * Hands call a one-slot box, then polls until some callback fills it and returns the value
     * cast to the caller's type. An answer of null is never seen as done.
     */
    private static <T> T await(Consumer<Object[]> call) {
        Object[] box = {null};
        call.accept(box);
        TestSupport.waitUntil(() -> box[0] != null);
        return (T) box[0];
    }

    /** Any callback's answer, into b[0]. */
    private static class Done implements ApiLuckService.BindCallback, AppLoginService.LoginCallback, AppInitService.InitCallback,
            PhotoService.PhotoQueryCallback, PhotoService.AddUrlCallback, PhotoService.SendUserPrivateCallback,
            PhotoService.SharePhotoAlbumCallback, PhotoService.MyPrivacyPhotoCallback {
        /**
         * Every callback writes into b[0], so await sees any answer as done, success or failure.
         * The value is 0 for plain success, the account id for a bind, the LoginResult, the user's
         * picture list, a plain list, or the failure message.
         */
        final Object[] b;
        Done(Object[] b) { this.b = b; }
        public void onUiSuccess() { b[0] = 0; }
        public void onUiSuccess(BindUser x) { b[0] = x.getAccountid(); }
        public void onUiSuccess(LoginResult x) { b[0] = x; }
        public void onUiSuccess(HomePhotoModel x) { b[0] = x.mypics; }
        public void onUiSuccess(List x) { b[0] = x; }
        public void onUiFailure(int c, String m) { b[0] = m; }
        public void onUiFailure(int c, String m, String d) { b[0] = m; }
    }

    private String bind(String mobile) {
        // The result is the account id on success, but on failure it is the failure message, since
        // both land in the same box.
        return await(b -> ApiLuckService.instance().bindAccount(mobile, "246810", new Done(b)));
    }

    /**
     * Binds, pays VIP, logs in with the same fixed code and connects the chat manager with the
     * returned user id and token. Returns the user id.
     */
    private String login(String mobile) {
        bind(mobile);
        TestSupport.payVip(mobile);
        LoginResult r = await(b -> AppLoginService.Instance().loginByMobileAndPwd(mobile, "246810", new Done(b)));
        ChatManagerHolder.gChatManager.connect(r.getUserId(), r.getToken());
        return r.getUserId();
    }

    private static List<HomePhotoModel.PicModel> mine(String uid) {
        return await(b -> PhotoService.Instance().queryHomePhoto(uid, new Done(b)));
    }

    private void add(String album, int n) {
        // Adds n copies of one request, each pointing at base/img/<album>.png, to the album with
        // that id.
        await(b -> PhotoService.Instance().addQiniuImgUrlToUser(Collections.nCopies(n, new PicAddRequest(album, base + "/img/" + album + ".png")), new Done(b)));
    }

    /** Friend sends me a photo, shares his empty VIP album; my privacy album gets 21. */
    private void makeAlbums() {
        myId = bind(me);
        String fid = login(friend);
        var f = mine(fid);
        // One photo goes into the friend's first album so the privacy query below returns an item
        // to send.
        add(f.get(0).id, 1);
        List<PrivacyPhotoModel> p = await(b -> PhotoService.Instance().getMyPrivacy(f.get(0).id, 0, 20, new Done(b)));
        await(b -> PhotoService.Instance().sendUserPrivate(fid, myId, p.get(0).id, new Done(b)));
        await(b -> PhotoService.Instance().sharePhotoAlbum(f.get(1).id, null, new Done(b)));
        // After logging in as me, 21 photos go into my first album. This is one more than the page
        // size of 20 that the paging check below relies on.
        login(me);
        add(mine(myId).get(0).id, 21);
    }

    private static View tile(Activity a, int grid, int pos) {
        RecyclerView rv = a.findViewById(grid);
        // Waits until the RecyclerView has laid out a view holder at pos, then returns its item
        // view.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String name(Activity a, int grid, int pos) {
        return text(tile(a, grid, pos).findViewById(home_photo_name));
    }

    private static Intent click(Activity a, int grid, int pos) {
        // Returns the next started intent, or null when the click started nothing.
        tile(a, grid, pos).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void shows(Activity a, int n) {
        RecyclerView rv = a.findViewById(privacy_photo_rv);
        // Polls until the privacy_photo_rv adapter holds n items.
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == n);
    }

    @Test
    public void discoverShowsAlbumsAndOpensTheirPhotos() {
        makeAlbums();
        Activity a = Robolectric.buildActivity(DiscoverPhotoActivity.class).setup().get();
        // In my grid, tile 1 is expected to carry this album name and tile 0 opens my privacy
        // photos.
        assertEquals("共享相册", name(a, my_photo_rv, 1));
        // The friend's tile name uses his mobile from the eighth character on; 13880081001 gives
        // 1001.
        String f = "用户" + friend.substring(7) + "发来的照片";
        assertEquals(f, name(a, friend_photo_rv, 1));
        Intent open = click(a, my_photo_rv, 0);
        assertEquals(PrivacyPhotoActivity.class.getName(), open.getComponent().getClassName());
        Activity p = Robolectric.buildActivity(PrivacyPhotoActivity.class, open).setup().get();
        // The first page shows 20 of the 21 photos. Forcing a load-more and moving the main looper
        // one second on brings in the last one.
        shows(p, 20);
        ((SmartRefreshLayout) p.findViewById(privacy_photo_refresh)).autoLoadMore();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shows(p, 21);
        open = click(a, friend_photo_rv, 1);
        // The extra's default is true, so the assert also fails when isOpreation is missing.
        assertFalse(open.getBooleanExtra("isOpreation", true));
        p = Robolectric.buildActivity(MySharePhotoActivity.class, open).setup().get();
        assertEquals(f, text(p.findViewById(toolbar_title)));
        shows(p, 1);
    }

    @Test
    public void notifySwitchesShowAndChangeSettings() {
        var m = ChatManager.Instance();
        // With global silent on, the message switch starts unchecked, and one click on each switch
        // flips both settings.
        m.setGlobalSilent(true);
        Activity a = Robolectric.buildActivity(MessageNotifySettingActivity.class).setup().get();
        Switch msg = a.findViewById(switchMsgNotification), detail = a.findViewById(switchShowMsgDetail);
        assertFalse(msg.isChecked());
        // The detail switch starts checked and one click makes details hidden, so checked means
        // details are shown.
        assertTrue(detail.isChecked());
        msg.performClick();
        detail.performClick();
        assertFalse(m.isGlobalSilent());
        assertTrue(m.isHiddenNotificationDetail());
    }

    @Test
    public void groupMuteSwitchShowsAndChangesSetting() {
        var m = ChatManager.Instance();
        m.setGroupMuted("g1", true);
        var a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its switch exists before it is looked
        // up.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GroupMuteFragment.newInstance("g1")).commitNow();
        CompoundButton s = a.findViewById(muteSwitchButton);
        assertTrue(s.isChecked());
        s.performClick();
        assertFalse(m.isGroupMuted("g1"));
    }

    /**
     * Shows the dialog and clicks each action id in turn. After every click the dialog must still
     * be showing, and in the end hits must equal the number of actions. Then the cancel id must
     * close it. hits is reset here, so earlier clicks do not count.
     */
    private void route(Dialog d, int cancel, int... actions) {
        d.show();
        hits = 0;
        for (int id : actions) {
            d.findViewById(id).performClick();
            assertTrue(d.isShowing());
        }
        assertEquals(actions.length, hits);
        d.findViewById(cancel).performClick();
        TestSupport.waitUntil(() -> !d.isShowing());
    }

    @Test
    public void dialogsRouteTheirButtons() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A single listener counts actions for every dialog below; route resets the count for each
        // dialog.
        View.OnClickListener hit = v -> hits++;
        var black = new AddBlackDialog(a);
        black.setOnBtnConfirmClickListener(hit);
        route(black, dialog_btn_cancel, dialog_btn_confirm);
        var bg = new ChatBackgroundDialog(a);
        bg.setMeBackgroundClick(hit);
        bg.setMeAndFriendBackgroundClick(hit);
        bg.setDefaultBackgroundClick(hit);
        route(bg, dialog_btn_cancel, dialog_set_me, dialog_set_me_and_friend, dialog_set_recover);
        var close = new CloseAccountDialog(a);
        close.setOkOnClickListener(hit);
        route(close, dialog_cancel, dialog_ok);
        var delete = new DeleteFriendDialog(a);
        delete.setConfirmClick(hit);
        route(delete, dialog_btn_cancel, dialog_btn_confirm);
        var affirm = new AffirmCancelDialog(a);
        affirm.setOkOnClickListener("好", hit);
        route(affirm, dialog_cancel, dialog_ok);
        // The progress dialog has no buttons to route; setProgress(42) must show as 42%.
        var progress = new DownloadProgressDialog(a);
        progress.show();
        progress.setProgress(42);
        assertEquals("42%", text(progress.findViewById(dialog_progress)));
    }

    private void expire(String mobile) throws Exception {
        // Reaches into the server's private chatByMobile map by reflection and sets that user's
        // vipUntil to 0. This depends on those exact field names.
        Field f = StandInServer.class.getDeclaredField("chatByMobile");
        f.setAccessible(true);
        Object u = ((Map<?, ?>) f.get(server)).get(mobile);
        f = u.getClass().getDeclaredField("vipUntil");
        f.setAccessible(true);
        f.setLong(u, 0);
    }

    @Test
    public void discoverClickRules() throws Exception {
        makeAlbums();
        // The test waits for appInit to report back before the discover screen is built.
        await(b -> AppInitService.Instance().appInit(RuntimeEnvironment.getApplication(), new Done(b)));
        var c = Robolectric.buildActivity(DiscoverPhotoActivity.class).setup();
        Activity a = c.get();
        // Tile 1 of my grid opens with my first album's id as privatePhotoId.
        assertEquals(mine(myId).get(0).id, click(a, my_photo_rv, 1).getStringExtra("privatePhotoId"));

        // The friend's empty album tile starts nothing and shows a tips dialog instead.
        assertNull(click(a, friend_photo_rv, 0));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("好友还没有在这个相册里放照片", text(tips.findViewById(dialog_message)));
        tips.findViewById(dialog_ok).performClick();
        assertFalse(tips.isShowing());

        expire(me);
        expire(friend);
        RecyclerView rv = a.findViewById(my_photo_rv);
        Object grid = rv.getAdapter();
        // Pausing and resuming makes the grids reload. Waiting for a new adapter object shows the
        // reload with expired VIP has landed.
        c.pause().resume();
        TestSupport.waitUntil(() -> rv.getAdapter() != grid);
        assertNull(click(a, friend_photo_rv, 0));
        // The empty friend album still gives only that same tips dialog; no new dialog is shown.
        assertSame(tips, ShadowDialog.getLatestDialog());
        // My album tile now starts nothing and shows the VIP dialog. Its OK opens a page whose url
        // starts with the vip-pay path for my id.
        assertNull(click(a, my_photo_rv, 1));
        Dialog vip = ShadowDialog.getLatestDialog();
        assertEquals("VIP已过期，请先开通VIP", text(vip.findViewById(vip_photo_message)));
        vip.findViewById(vip_photo_ok).performClick();
        String url = shadowOf(a).getNextStartedActivity().getStringExtra("url");
        assertTrue(url.startsWith(base + "/pages/vip-pay.html?uid=" + myId));
    }
}
