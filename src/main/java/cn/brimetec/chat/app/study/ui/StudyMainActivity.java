/*
 * Hosts a three-tab study screen (study, lexicon, user) inside one fragment container. Bottom-bar
 * clicks via onViewClicked and sticky SkipEven events from EventBus both go through
 * setBottomNavigation. That method hides every fragment created so far, then adds or shows the
 * chosen one and recolours the bar through setTabColor. The three fragment fields are the shared
 * state: each is created lazily on first selection, or recovered by tag in onCreate after a
 * recreation. onCreate also fires a sign-in request and an app init request. A successful init
 * stores the returned server users and may open the privacy page.
 */
package cn.brimetec.chat.app.study.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.init.AppInitService;
import cn.brimetec.chat.app.manager.event.MessageEvent;
import cn.brimetec.chat.app.manager.event.SkipEven;
import cn.brimetec.chat.app.study.logic.SignInService;
import cn.brimetec.chat.app.study.model.SignInModel;
import cn.brimetec.chat.app.study.ui.fragment.LexiconFragment;
import cn.brimetec.chat.app.study.ui.fragment.StudyFragment;
import cn.brimetec.chat.app.study.ui.fragment.UserFragment;
import cn.brimetec.chat.kit.dao.DbController;
import cn.brimetec.chat.kit.dao.ServerUserRecord;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.NavigationBarUtil;
import cn.brimetec.chat.kit.utils.StatusBarUtil;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.web.TransparentFullWebActivity;

import com.wjsm.chat.study.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyMainActivity extends AppCompatActivity {

    private String TAG = StudyMainActivity.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreate, so any use before that call finds null.
     */
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.iv_study)
    ImageView ivStudy;
    @BindView(R.id.tv_study)
    TextView tvStudy;
    @BindView(R.id.iv_lexicon)
    ImageView ivLexicon;
    @BindView(R.id.tv_lexicon)
    TextView tvLexicon;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user)
    TextView tvUser;

    /**
     * Null until the tab is first chosen or restored by tag; once non-null the fragment is already
     * in the container, so setBottomNavigation shows it instead of adding it again.
     */
    private StudyFragment studyFragment;
    private LexiconFragment lexiconFragment;
    private UserFragment userFragment;



    /**
     * Sends the sign-in request for the user id stored under "sp_key_word_ID"; an unset key is
     * sent as an empty string. Success is ignored and failure is only logged.
     */
    private void pushDay(){
        String userId= SPConfig.getString(AppConstant.SPKey.userWordId,"");
        SignInService.Instance().requestSignIn(userId, new SignInService.SignInCallback() {
            @Override
            public void onUiSuccess(SignInModel model) {

            }

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG,"-->打卡请求失败：code="+code+"，msg = "+msg);
            }
        });
    }

    /**
     * Position 1 is study, 2 is lexicon and 3 is user. Any other value, for example one carried by
     * a SkipEven, still hides every fragment but changes neither the colours nor what is added, so
     * the container is left with nothing visible.
     */
    private void setBottomNavigation(int position){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding all first leaves exactly one fragment visible after the commit, because the
        // chosen one is shown or added in the same transaction.
        hideAllFragment(fragmentTransaction);
        switch (position) {
            case 1:
                // Posted every time the study tab is chosen, including the default selection in
                // onCreate, before its fragment is added or shown.
                EventBus.getDefault().post(new MessageEvent(105,"",true));
                setTabColor(ivStudy,tvStudy);
                if (studyFragment == null) {
                    studyFragment =  new StudyFragment();
                    // This tag must match the findFragmentByTag lookup in onCreate, or a recreated
                    // activity would add a second study fragment.
                    fragmentTransaction.add(R.id.fragment_container, studyFragment, "study");
                } else {
                    fragmentTransaction.show(studyFragment);
                }
                break;
            case 2:
                setTabColor(ivLexicon,tvLexicon);
                if (lexiconFragment == null) {
                    lexiconFragment =  new LexiconFragment();
                    fragmentTransaction.add(R.id.fragment_container, lexiconFragment, "lexicon");
                } else {
                    fragmentTransaction.show(lexiconFragment);
                }
                break;
             case 3:
                setTabColor(ivUser,tvUser);
                if (userFragment == null) {
                    userFragment =  new UserFragment();
                    fragmentTransaction.add(R.id.fragment_container, userFragment, "user");
                } else {
                    fragmentTransaction.show(userFragment);
                }
                break;
             default:
                 break;
        }
        // Unlike commit, this does not throw when called after the state is saved, for example
        // when a sticky event arrives late; in that case the tab change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Runs before setContentView in onCreate. The navigation-bar adjustment is applied only on
     * devices that report a navigation bar.
     */
    private void setStatusBar(){
        if(NavigationBarUtil.hasNavigationBar(this)){
            NavigationBarUtil.initActivity(findViewById(android.R.id.content));
        }

        StatusBarUtil.setLightMode(this);
        // 透明状态栏
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Resets all three tabs to grey and unselected, then marks only the given icon and label blue
     * and selected, so exactly one tab looks active after each call.
     */
    private void setTabColor(ImageView imageView,TextView textView){
        tvStudy.setTextColor(UIUtils.getColor(R.color.color_ff999999));
        ivStudy.setSelected(false);
        tvLexicon.setTextColor(UIUtils.getColor(R.color.color_ff999999));
        ivLexicon.setSelected(false);
        tvUser.setTextColor(UIUtils.getColor(R.color.color_ff999999));
        ivUser.setSelected(false);
        textView.setTextColor(UIUtils.getColor(R.color.color_254CDD));
        imageView.setSelected(true);
    }

    /**
     * Skips any fragment still null, i.e. never created or restored, since hide needs an existing
     * fragment.
     */
    public void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (studyFragment != null) {
            fragmentTransaction.hide(studyFragment);
        }
        if (lexiconFragment != null) {
            fragmentTransaction.hide(lexiconFragment);
        }
        if (userFragment != null) {
            fragmentTransaction.hide(userFragment);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        setContentView(R.layout.activity_study_main);
        ButterKnife.bind(this);
        // After a recreation the fragment manager has restored the tabs' fragments already.
        studyFragment = (StudyFragment) getSupportFragmentManager().findFragmentByTag("study");
        lexiconFragment = (LexiconFragment) getSupportFragmentManager().findFragmentByTag("lexicon");
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag("user");
        // Study is the default tab on every create, including recreations.
        setBottomNavigation(1);
        // Registered after the default tab, so a sticky SkipEven posted earlier picks the tab.
        // EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 获取到默认ID  打卡
        pushDay();

        // 初始化
        requestInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops SkipEven events, sticky ones included, from reaching a destroyed activity; the
        // check mirrors the one used when registering.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery hands over the latest SkipEven on registration on the main thread. The
     * handler never removes the event, so a recreated activity receives it again and switches to
     * that tab.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onResultEven(SkipEven event) {
        setBottomNavigation(event.getNavigationPosition());
    }

    /**
     * The three bar containers map to positions 1, 2 and 3 of setBottomNavigation.
     */
    @OnClick({R.id.ll_study, R.id.ll_lexicon, R.id.ll_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_study:
                setBottomNavigation(1);
                break;
            case R.id.ll_lexicon:
                setBottomNavigation(2);
                break;
            case R.id.ll_user:
                setBottomNavigation(3);
                break;
            default:
                break;
        }
    }

    /**
     * On success a non-empty user list is written to the database, and only then is the privacy
     * page considered. A failure is only logged, so the privacy page is not shown in that case.
     */
    void requestInit(){
        AppInitService.Instance().appInit(this, new AppInitService.InitCallback() {
            @Override
            public void onUiSuccess(List<ServerUserRecord> list) {
                VLog.d(TAG,"-->初始化成功");
                if(list != null && list.size()>0){
                    DbController.getInstance(StudyMainActivity.this).insertServerUsers(list);
                }

                showPrivacyAgreeWindow();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG,"-->初始化失败，code："+code+"，msg："+msg);
            }
        });
    }

    /**
     * The stored flag defaults to 0 when unset. The page opens only while it is still 0 and a
     * privacy URL has been configured; any other flag value or an empty URL skips it.
     */
    void showPrivacyAgreeWindow(){
        int agree = SPConfig.getInt(AppConstant.SPKey.h5_privacy_agree,0);
        String configUrl = SPConfig.getString(AppConstant.SPKey.privacy_agree_dialog_url);
        if(agree == 0 && StringUtils.isNotEmpty(configUrl)){
            TransparentFullWebActivity.loadUrl(this,configUrl,false);
        }
    }
}
