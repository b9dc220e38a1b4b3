/*
 * Robolectric tests that drive the word-study screens against the local server srv. Most tests
 * first sign in a fresh mobile number through the login service and seed study or collection
 * records through the app's services. They then start screens with start() and check views,
 * started intents and played audio. Every controller started is kept in open and destroyed in
 * tearDown, and every media source a player is given is recorded in played. Sticky EventBus events
 * are cleared before and after each test, so a SkipEven posted by one test cannot pick the tab in
 * another.
 */
package cn.brimetec.chat;

import static cn.brimetec.chat.TestSupport.waitUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.manager.event.SkipEven;
import cn.brimetec.chat.app.study.logic.lexicon.LexiconService;
import cn.brimetec.chat.app.study.logic.learnwords.LearnWordsService;
import cn.brimetec.chat.app.study.logic.login.StudyLoginService;
import cn.brimetec.chat.app.study.model.LearnWordsModel;
import cn.brimetec.chat.app.study.model.LoginModel;
import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.app.study.ui.activity.login.StudyLoginActivity;
import cn.brimetec.chat.app.study.ui.activity.myword.MyWordActivity;
import cn.brimetec.chat.app.study.ui.activity.search.SearchWordActivity;
import cn.brimetec.chat.app.study.ui.activity.study.DetailsWordActivity;
import cn.brimetec.chat.app.study.ui.activity.study.StudyActivity;
import cn.brimetec.chat.app.study.ui.fragment.LexiconFragment;
import cn.brimetec.chat.app.study.ui.fragment.UserFragment;
import cn.brimetec.chat.app.study.ui.fragment.wordclassify.GraspFragment;
import cn.brimetec.chat.app.study.ui.fragment.wordclassify.CollectFragment;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import standin.server.StandInServer;

import com.blankj.utilcode.util.TimeUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wjsm.chat.study.R;

/** Word study: home, search, details, word books, the study list and my words. */
@RunWith(RobolectricTestRunner.class)
public class WordStudyTest {
    /**
     * Made fresh in setUp; its port builds the expected audio URLs, and signIn reads captcha and
     * SMS codes from it.
     */
    private StandInServer srv;
    /**
     * Controllers in the order they were started; myWords reuses the last one when it is a
     * MyWordActivity, and get(0) is the first screen a test opened.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    /**
     * Each data source given to any shadow MediaPlayer during the test, in order, so get(0) is the
     * first sound played.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        srv = TestSupport.server();
        EventBus.getDefault().removeAllStickyEvents();
        // Granted on the shadow application before any activity is built, so permission checks for
        // these two succeed from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // The provider is consulted for each data source a shadow player is set to; recording the
        // source before returning an empty MediaInfo lets tests assert the URL without playing
        // audio.
        ShadowMediaPlayer.setMediaInfoProvider(d -> {
            played.add(d);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    @After
    public void tearDown() {
        // Destroys every activity this test started, so none carries into the next test.
        for (ActivityController<?> c : open) {
            c.destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void homeShowsProgressSwitchesBookAndStartsStudy() throws Exception {
        // Clears DbController's static "instance" field by reflection, so this test does not reuse
        // whatever object an earlier test left there.
        Field db = DbController.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        String id = signIn("13900000501");
        // The start time is 180500 ms before now, a little over three minutes, which is why the
        // study-time label below expects 3.
        study(id, "apple", TimeUtils.millis2String(System.currentTimeMillis() - 180500));
        Activity a = start(StudyMainActivity.class, null);
        waitUntil(() -> text(a, R.id.lexicon_name_tv).equals("小学英语核心词汇"));
        // open.get(0) is the home screen, the only controller started so far in this test.
        open.get(0).pause().resume();
        waitUntil(() -> text(a, R.id.clock_time).equals("累计打卡天数  1天"));
        // Joining five labels with "/" checks them in one assertion, and a failure shows all five
        // values together.
        assertEquals("1/50/1/apple/累计学习  3分钟", text(a, R.id.grasp_count_tv) + "/" + text(a, R.id.number_words_tv)
                + "/" + text(a, R.id.today_master_number_tv) + "/" + text(a, R.id.learning_tag_tv) + "/" + text(a, R.id.learning_time_tv));
        ProgressBar pb = a.findViewById(R.id.master_schedule_pb);
        // Packing max*1000+progress compares both in one assertion: 50 words with 1 mastered gives
        // 50001; this holds only while progress stays under 1000.
        assertEquals(50 * 1000 + 1, pb.getMax() * 1000 + pb.getProgress());

        tap(a, R.id.into_the_study);
        // opened consumes started intents up to its match, so later calls only see activities
        // started after this one.
        assertEquals("1", opened(StudyActivity.class).getStringExtra("catalogid"));
        tap(a, R.id.switch_thesaurus);
        waitUntil(() -> shown(a) instanceof LexiconFragment);

        waitUntil(() -> SPConfig.getBoolean("init_area_finish", false));
        // Flag 0 is OPEN_READWRITE; the file is read directly only after the init flag is set, and
        // try-with-resources closes it.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(a.getDatabasePath("appChat.db").getPath(), null, 0)) {
            assertEquals(9, DatabaseUtils.queryNumEntries(d, "area"));
        }
    }

    @Test
    public void homeSearchListsOpensAndHides() {
        signIn("13900000502");
        Activity a = start(StudyMainActivity.class, null);
        EditText box = a.findViewById(R.id.search_tv_hint);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        box.setText("app");
        // Typing "app" must make the list visible with two matches before row 1 is clicked.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        click(list, 1, R.id.item_word);
        Intent i = opened(DetailsWordActivity.class);
        // The details intent carries the whole result list under "word" and the chosen index under
        // "position"; index 1 must be "happy", the clicked row.
        assertEquals("happy", words(i).get(i.getIntExtra("position", 0)).getWord());
        box.setText("");
        // Clearing the box hides the list at once, so this is asserted without waiting.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void homeSearchKeyOpensSearchScreenOnTheTypedWord() {
        signIn("13900000503");
        EditText box = start(StudyMainActivity.class, null).findViewById(R.id.search_tv_hint);
        box.setText("ab");
        // Acts as pressing the keyboard's search key on "ab".
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Builds the search screen from the captured intent, so the typed word arrives exactly as
        // the home screen sent it.
        SearchWordActivity a = start(SearchWordActivity.class, opened(SearchWordActivity.class));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("ab", text(a, R.id.word_et_search));
    }

    @Test
    public void searchScreenPagesReplacesAndCancels() {
        SearchWordActivity a = start(SearchWordActivity.class, null);
        EditText box = a.findViewById(R.id.word_et_search);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        box.setText("a");
        // The first page holds 20 results; load-more must append a second 20, giving 40.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        ((RefreshLayout) a.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 40);
        // A new query replaces the list instead of appending: "ab" yields 5.
        box.setText("ab");
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        tap(a, R.id.cancel_tv);
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailsMovesStopsAtEndsCollectsPlaysAndSendsStudyTime() {
        signIn("13900000504");
        ArrayList<LearnWordsModel.DataBean> l = new ArrayList<>();
        for (String w : new String[] {"apple", "happy"}) {
            LearnWordsModel.DataBean b = new LearnWordsModel.DataBean();
            b.setWord(w);
            l.add(b);
        }
        // No "position" extra is passed, and the test expects details to open on the first word.
        Activity a = start(DetailsWordActivity.class, new Intent().putExtra("word", l));
        waitUntil(() -> text(a, R.id.word_tv).equals("apple"));
        RecyclerView analyses = a.findViewById(R.id.mRecyclerView);
        assertEquals("n. 苹果", text(row(analyses, 0), R.id.explain_tv));
        // Previous on the first word leaves the progress at 1/2: moving stops at the start.
        tap(a, R.id.previous_tv);
        assertEquals("1/2", text(a, R.id.progress_tv));
        tap(a, R.id.word_play_iv);
        // The URL is built from srv's port and the word id 1001.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + srv.port() + "/audio/1001-uk.wav"), played.get(0));

        View star = a.findViewById(R.id.collect_iv);
        tap(a, R.id.collect_iv);
        // The star's background is compared by the resource it was created from; the second tap
        // must switch it back.
        waitUntil(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.mipmap.iocn_word_collected);
        tap(a, R.id.collect_iv);
        waitUntil(() -> shadowOf(star.getBackground()).getCreatedFromResId() == R.mipmap.icon_unbookmark_words);

        tap(a, R.id.next_tv);
        waitUntil(() -> text(a, R.id.word_tv).equals("happy"));
        // Next on the last word keeps 2/2: moving stops at the end.
        tap(a, R.id.next_tv);
        assertEquals("2/2", text(a, R.id.progress_tv));
        tap(a, R.id.previous_tv);
        waitUntil(() -> text(a, R.id.word_tv).equals("apple"));
        assertEquals("1/2", text(a, R.id.progress_tv));
        // Tab 2 is the mastered tab; the expected count of two matches the two words shown in this
        // session.
        Activity g = myWords(2);
        waitUntil(() -> text(g, R.id.grasp_tv).equals("已掌握(2)"));
    }

    @Test
    public void studyListPagesRefreshesPlaysAndOpensDetails() {
        signIn("13900000505");
        StudyActivity a = start(StudyActivity.class, new Intent().putExtra("catalogid", "2"));
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        RefreshLayout r = a.findViewById(R.id.mSwipeRefreshLayout);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Pointing qml.server at port 1 on localhost makes this load-more request fail; settle
        // waits for that call to end before the server is restored.
        System.setProperty("qml.server", "http://127.0.0.1:1");
        a.onLoadMore(r);
        settle();
        System.setProperty("qml.server", "http://127.0.0.1:" + srv.port());
        // With the server restored, load-more must append the remaining 5 rows, giving 25.
        r.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 25);
        // Refresh drops back to the first page of 20.
        a.onRefresh(r);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        // Row 3 must play the audio of word id 2004.
        click(list, 3, R.id.word_play);
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + srv.port() + "/audio/2004-uk.wav"), played.get(0));
        click(list, 3, R.id.item_word);
        Intent i = opened(DetailsWordActivity.class);
        assertEquals("afraid", words(i).get(i.getIntExtra("position", 0)).getWord());
    }

    @Test
    public void wordBooksResetChooseAndOpenOnlyTheStudiedBook() {
        String id = signIn("13900000506");
        study(id, "apple", "");
        Activity a = start(StudyMainActivity.class, null);
        tap(a, R.id.ll_lexicon);
        // Waits for the word-book tab and its four books.
        waitUntil(() -> shown(a) instanceof LexiconFragment && books(a).getAdapter().getItemCount() == 4);
        RecyclerView b = books(a);
        // Expects book 0 to have 50 words and 1 mastered, and its studying mark at 0
        // (View.VISIBLE) while book 1's is 8 (View.GONE).
        assertEquals("50/1/0/8", text(row(b, 0), R.id.number_words_tv) + "/" + text(row(b, 0), R.id.grasp_count_tv)
                + "/" + row(b, 0).findViewById(R.id.be_studying_iv).getVisibility() + "/" + row(b, 1).findViewById(R.id.be_studying_iv).getVisibility());

        click(b, 0, R.id.word_reset);
        // Reset asks first; the latest dialog's confirm button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        waitUntil(() -> text(row(b, 0), R.id.grasp_count_tv).equals("0"));

        click(b, 1, R.id.study_this_book);
        waitUntil(() -> text(a, R.id.lexicon_name_tv).equals("初中英语必备词汇"));
        // Choosing book 1 saves catalog id "2" and shows its name on the home screen.
        assertEquals("2", SPConfig.getString("catalogid_id"));
        waitUntil(() -> row(b, 1).findViewById(R.id.be_studying_iv).getVisibility() == View.VISIBLE);
        // Book 2 is not the studied book, so tapping it must start no StudyActivity and opened
        // returns null.
        click(b, 2, R.id.item_learn_words);
        assertNull(opened(StudyActivity.class));
        click(b, 1, R.id.item_learn_words);
        assertEquals("2", opened(StudyActivity.class).getStringExtra("catalogid"));
    }

    @Test
    public void myWordsListCollectedAndMasteredWithCountsAndPaging() {
        String id = signIn("13900000507");
        int[] n = {0};
        // Ids 1001 to 1021 give 21 collect requests; the counter is a one-element array because
        // the callback must capture an effectively final variable.
        for (int w = 1001; w < 1022; w++) {
            LearnWordsService.Instance().requestaddCollet(id, "" + w, "1", "1", new LearnWordsService.addColletCallback() {
                public void onUiSuccess(String m) {
                    n[0]++;
                }

                public void onUiFailure(int c, String m) {
                }
            });
        }
        // One study record for "cat" is the single mastered word expected below.
        study(id, "cat", "");
        waitUntil(() -> n[0] == 21);
        Activity a = myWords(1);
        Fragment c = shown(a);
        // The first page shows 20 collected words; load-more must bring the count to 21.
        waitUntil(() -> text(a, R.id.collect_tv).equals("收藏(20)"));
        ((RefreshLayout) c.getView().findViewById(R.id.mSwipeRefreshLayout)).autoLoadMore();
        waitUntil(() -> text(a, R.id.collect_tv).equals("收藏(21)"));
        assertEquals(21, ((RecyclerView) c.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        // The last controller is this MyWordActivity, so myWords reuses it and only switches the
        // tab.
        myWords(2);
        waitUntil(() -> text(a, R.id.grasp_tv).equals("已掌握(1)"));
        // Resets catalog "1" for this user; settle waits for the call, then a manual refresh must
        // show 0 mastered.
        LexiconService.Instance().resultRestStudy("1", id, new LexiconService.restStudyCallback() {
            public void onUiSuccess() {
            }

            public void onUiFailure(int c, String m, String d) {
            }
        });
        settle();
        Fragment g = shown(a);
        ((GraspFragment) g).onRefresh(g.getView().findViewById(R.id.mSwipeRefreshLayout));
        waitUntil(() -> text(a, R.id.grasp_tv).equals("已掌握(0)"));
    }

    @Test
    public void expiredTokenLeadsToLogin() {
        // Each screen is started with the token set to "expired" and must open the login screen;
        // after the first, the token is expected to be cleared.
        NetCommonParams.wordtoken = "expired";
        start(StudyMainActivity.class, null);
        waitUntil(() -> opened(StudyLoginActivity.class) != null);
        assertEquals("", NetCommonParams.wordtoken);
        NetCommonParams.wordtoken = "expired";
        start(StudyActivity.class, null);
        waitUntil(() -> opened(StudyLoginActivity.class) != null);
        NetCommonParams.wordtoken = "expired";
        myWords(1);
        waitUntil(() -> opened(StudyLoginActivity.class) != null);
    }

    @Test
    public void homeOpensRequestedTabAndSurvivesRecreation() {
        signIn("13900000508");
        // Posted sticky before the activity is built, so it is already there when the home screen
        // starts; 3 is expected to select UserFragment.
        EventBus.getDefault().postSticky(new SkipEven(3));
        ActivityController<StudyMainActivity> c = Robolectric.buildActivity(StudyMainActivity.class).setup();
        open.add(c);
        assertTrue(shown(c.get()) instanceof UserFragment);
        FragmentManager fm = c.get().getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("study");
        // Detaching and reattaching the home fragment, then recreating, must still leave exactly
        // two fragments with one visible.
        fm.beginTransaction().detach(home).commitNow();
        fm.beginTransaction().attach(home).commitNow();

        c.recreate();
        List<Fragment> tabs = c.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertEquals(1, tabs.stream().filter(Fragment::isVisible).count());
    }

    /** Runs the main looper until every request sent so far has been answered. */
    private static void settle() {
        // No running call on the app's shared OkHttp client means every request has ended; idling
        // then runs the callbacks they posted to the main thread.
        waitUntil(() -> OKHttpHelper.getClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> c, Intent i) {
        // setup() runs the lifecycle through resume and makes the window visible; a null intent
        // lets Robolectric use a default one.
        ActivityController<T> ctl = Robolectric.buildActivity(c, i).setup();
        open.add(ctl);
        return ctl.get();
    }

    private Activity myWords(int tab) {
        // Reuses the last started activity when it is a MyWordActivity, so tab switches happen in
        // one screen.
        Activity a = open.isEmpty() || !(open.get(open.size() - 1).get() instanceof MyWordActivity)
                ? start(MyWordActivity.class, null) : open.get(open.size() - 1).get();
        // Tab 1 is the collected tab; any other value selects the mastered tab.
        tap(a, tab == 1 ? R.id.collect_ll : R.id.grasp_ll);
        return a;
    }

    private String signIn(String m) {
        StudyLoginService s = StudyLoginService.Instance();
        // The SMS request is sent only after the image code succeeds, using the captcha that srv
        // reports.
        s.getImageCode(m, new StudyLoginService.ImageCodeCallback() {
            public void onUiSuccess(String png) {
                s.requestSmsAuthCode(m, srv.captchaCode(), new StudyLoginService.SmsAuthCodeCallback() {
                    public void onUiSuccess() {
                    }

                    public void onUiFailure(int c, String e) {
                    }
                });
            }

            public void onUiFailure(int c, String e) {
            }
        });
        // srv records the SMS code it issued for this number; binding cannot start before it
        // exists.
        waitUntil(() -> srv.smsCode(m) != null);
        LoginModel[] u = {null};
        s.bindAccount(m, srv.smsCode(m), new StudyLoginService.BindCallback() {
            public void onUiSuccess(LoginModel l) {
                u[0] = l;
            }

            public void onUiFailure(int c, String e, String d) {
            }
        });
        waitUntil(() -> u[0] != null);
        SPConfig.setValue("sp_key_word_ID", u[0].getId());
        SPConfig.setValue("sp_key_word_mobile", m);
        // The assignment sets the token both in NetCommonParams and in the saved preferences in
        // one step.
        SPConfig.setValue("sp_key_word_token", NetCommonParams.wordtoken = u[0].getToken());
        return u[0].getId();
    }

    private void study(String id, String word, String from) {
        boolean[] done = {false};
        // Blocks until the server confirms the record, so later screens see it.
        LearnWordsService.Instance().requestAddStudyTime(id, "1", word, from, new LearnWordsService.addStudyTimeCallback() {
            public void onUiSuccess() {
                done[0] = true;
            }

            public void onUiFailure(int c, String m) {
            }
        });
        waitUntil(() -> done[0]);
    }

    private static Intent opened(Class<?> c) {
        // getNextStartedActivity removes each intent it returns, so non-matching intents are
        // dropped; null means none matched.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<LearnWordsModel.DataBean> words(Intent i) {
        // Unchecked cast of the serializable list the screens put under "word".
        return (List<LearnWordsModel.DataBean>) i.getSerializableExtra("word");
    }

    private static Fragment shown(Activity a) {
        // Returns the first visible fragment in the manager's order, or null when none is visible.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView books(Activity a) {
        return shown(a).getView().findViewById(R.id.mRecyclerView);
    }

    private static View row(RecyclerView list, int pos) {
        // Measures and lays out at 1080×9000 so rows are bound; findViewHolderForAdapterPosition
        // gives null for a row not laid out, and this line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 9000);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs tasks the click posted to the main looper so their effects can be checked right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(RecyclerView list, int pos, int id) {
        // Unlike tap, this does not idle the looper, so callers wait for any effects themselves.
        row(list, pos).findViewById(id).performClick();
    }

    private static String text(Object in, int id) {
        // Looks the id up in an Activity or in a View, such as a row returned by row().
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
