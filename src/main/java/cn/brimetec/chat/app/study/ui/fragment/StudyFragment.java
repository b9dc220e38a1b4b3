/*
 * Runs the study home screen: it shows study progress, searches words from the search box, and
 * sends some search-box inputs to a binding screen or to a mobile-and-password login instead.
 * onCreateView binds the views and registers for EventBus, then init reads the stored id and token
 * and either starts address loading and the settings request or asks for permissions;
 * onRequestPermissionsResult repeats those steps once all are granted. Each edit of the search
 * text goes through inputSearch, which picks binding, delayed login or search. A successful login
 * runs loginSuccess, which connects the chat manager, stores tokens and VIP flags, then fetches
 * user settings and opens MainActivity. onResume and event 103 reload progress through initData.
 */
package cn.brimetec.chat.app.study.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.calc.BindSecretActivity;
import cn.brimetec.chat.app.calc.VipInterceptActivity;
import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.login.AppLoginService;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.manager.AppActivityManager;
import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.app.manager.event.MessageEvent;
import cn.brimetec.chat.app.manager.event.SkipEven;
import cn.brimetec.chat.app.study.adapter.SearchWordAdapter;
import cn.brimetec.chat.app.study.logic.study.StudyService;
import cn.brimetec.chat.app.study.model.HomeStudyModel;
import cn.brimetec.chat.app.study.model.LearnWordsModel;
import cn.brimetec.chat.app.study.ui.activity.myword.MyWordActivity;
import cn.brimetec.chat.app.study.ui.activity.search.SearchWordActivity;
import cn.brimetec.chat.app.study.ui.activity.study.DetailsWordActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.init.InitManager;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.user.model.UserSettingModel;
import cn.brimetec.chat.kit.utils.BeanUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.FirstTimeGuidedDialog;
import cn.brimetec.chat.kit.widget.dialog.LoadingDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.umeng.commonsdk.statistics.common.MLog;
import com.wjsm.chat.study.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 首页
 */
public class StudyFragment extends Fragment {

    /**
     * Log tag for the VLog and MLog calls in this class.
     */
    private String TAG = StudyFragment.class.getSimpleName();

    /**
     * id and token come from the "config" preferences through initLoginInfo; keyword holds the
     * last trimmed search text and is what the search key passes on.
     */
    private String id, token, keyword;
    /**
     * Set in init and opened again in loginSuccess, which writes the id and token that
     * initLoginInfo reads back.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Read and reset only by checkInputPassword, which returns early while it is true.
     */
    private boolean isHandPassword;

    @BindView(R.id.click_search)
    FrameLayout clickSearch;
    @BindView(R.id.grasp_count_tv)
    TextView graspCountTv;
    @BindView(R.id.number_words_tv)
    TextView numberWordsTv;
    @BindView(R.id.master_schedule_pb)
    ProgressBar masterSchedulePb;
    @BindView(R.id.today_master_number_tv)
    TextView todayMasterNumberTv;
    @BindView(R.id.learning_tag_tv)
    TextView learningTagTv;
    @BindView(R.id.check_the_my_word)
    TextView checkTheMyWord;
    @BindView(R.id.learning_time_tv)
    TextView learningTimeTv;
    @BindView(R.id.clock_time)
    TextView clockTime;
    @BindView(R.id.lexicon_name_tv)
    TextView lexiconNametv;
    /**
     * Every edit of this field, including the clear() calls after leaving the screen, runs
     * inputSearch.
     */
    @BindView(R.id.search_tv_hint)
    EditText search_tv_hint;
    /**
     * Built over searchWordData itself, so clearing and refilling that list followed by
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private SearchWordAdapter mAdapter;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Page number sent with every word search request.
     */
    private int pageIndex = 0;
    /**
     * Current search results, shared with mAdapter and passed whole to DetailsWordActivity when a
     * row is tapped.
     */
    private List<LearnWordsModel.DataBean> searchWordData = new ArrayList<>();
    /**
     * All of these must be granted before address loading and the settings request start.
     */
    private static String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Null until the first home study response arrives; then handed to the study activity by
     * onInitStudy.
     */
    private String category;
    /**
     * Only dismissed here, by hideLoadingDialog, when it exists and is showing.
     */
    LoadingDialog loadingDialog;
    /**
     * Created on the first showGuideView call and reused by every later call.
     */
    private FirstTimeGuidedDialog firstTimeGuidedDialog;

    /**
     * Below Android M permissions are granted at install, so it returns true; otherwise it returns
     * false at the first permission the top activity lacks.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean success = true;
            for (String permission : permissions) {
                success = ActivityUtils.getTopActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                if (!success) {
                    return success;
                }
            }
            return success;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.main_fragment_study, container, false);
        // Fills the @BindView fields and hooks the listeners through StudyFragment_ViewBinding;
        // init depends on this, since it uses search_tv_hint and mRecyclerView.
        ButterKnife.bind(this, view);
        // The view is created again when the fragment returns, and EventBus throws on a second
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    private void init() {

        // Moves the cursor to the end of any text already in the box.
        search_tv_hint.setSelection(search_tv_hint.getText().length());


        initAdapter();

        // Same "config" file that loginSuccess writes the id and token to.
        sharedPreferences = ActivityUtils.getTopActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        initLoginInfo();

        // The settings request needs both id and token; needWait is false here, so MainActivity is
        // not opened from startup.
        if (checkPermission()) {
            loadingAddressData();
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token))
                requestUserSettings(id, false);
            checkInputPassword();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 is what onRequestPermissionsResult matches.
                requestPermissions(permissions, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks all permissions again instead of reading grantResults, so a partial grant starts
        // nothing.
        if (requestCode == 100 && checkPermission()) {
            loadingAddressData();
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token))
                requestUserSettings(id, false);
            checkInputPassword();
        }
    }

    private void initAdapter() {
        mAdapter = new SearchWordAdapter(R.layout.item_search_word, searchWordData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // Only taps on item_word reach onChildClick.
        mAdapter.addChildClickViewIds(R.id.item_word);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildClick(position, view));
    }

    private void initData() {
        // Sends the saved word-user id, or an empty string when none is stored.
        StudyService.Instance().requestHomeStudy(SPConfig.getString(AppConstant.SPKey.userWordId, ""), new StudyService.HomeStudyCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                // That error code logs the user out through exit; every failure is still logged.
                if (code == AppConstant.ErrorCode.LOGON_FAILURE_CODE_ERROR)
                    exit();
                VLog.e(TAG, "-->首页请求失败：code=" + code + "，msg = " + msg);
            }

            @Override
            public void onUiSuccess(HomeStudyModel model) {
                setStudyInfo(model);
            }
        });
    }

    private void loadingAddressData() {
        // 启动线程加载地址
        new Thread(new Runnable() {
            @Override
            public void run() {
                InitManager.initAreaList();
            }
        }).start();
    }

    private void setStudyInfo(HomeStudyModel model) {
        category = model.getCategory();

        // Saved so other screens can read the category under catalogid_id.
        SPConfig.setValue(AppConstant.SPKey.catalogid_id, category);

        lexiconNametv.setText(model.getName());
        // Max is set before progress; for example total 3000 and utotal 450 fill 15% of the bar.
        masterSchedulePb.setMax(model.getTotal());
        masterSchedulePb.setProgress(model.getUtotal());
        graspCountTv.setText(String.valueOf(model.getUtotal()));
        numberWordsTv.setText(String.valueOf(model.getTotal()));
        todayMasterNumberTv.setText(String.valueOf(model.getTodayCount()));
        // Shows "--" when there is no current word.
        learningTagTv.setText(!TextUtils.isEmpty(model.getUword()) ? model.getUword() : "--");
        learningTimeTv.setText("累计学习  " + model.getStudytime() + "分钟");
        clockTime.setText("累计打卡天数  " + model.getPushday() + "天");
    }

    @OnClick(R.id.check_the_my_word)
    void onCheckMyWord() {
        // An empty wordtoken is treated as logged out, so the user is logged out instead of
        // opening the screen.
        if (StringUtils.isEmpty(NetCommonParams.wordtoken)) {
            exit();
            return;
        }
        startActivity(new Intent(getActivity(), MyWordActivity.class));
    }

    @OnClick(R.id.switch_thesaurus)
    void onSwitchThesaurus() {
        if (StringUtils.isEmpty(NetCommonParams.wordtoken)) {
            exit();
            return;
        }
        // Posted sticky so a subscriber that registers later still receives SkipEven(2).
        EventBus.getDefault().postSticky(new SkipEven(2));
    }

    @OnClick(R.id.into_the_study)
    void onInitStudy() {
        // category may still be null if the home data has not arrived.
        AppActivityManager.toStudyActivity(getActivity(), category);
    }

    @OnTextChanged(value = R.id.search_tv_hint,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputSearch(Editable editable) {
        // Traces: "0000" goes to toBind and searches nothing; "123456" is six digits and logs in
        // after 200 ms; "abcdef" and "12345" are searched; empty text reaches toSearch, which
        // hides the list.
        keyword = editable.toString().trim();
        if (keyword.equals("0000")) {
            toBind();
        } else if (keyword.length() == 6) {
            if (StringUtils.isNumber(keyword)) {
                // The lambda reads the keyword field when it runs, so it uses whatever text is
                // current 200 ms later.
                UIUtils.getMainThreadHandler().postDelayed(() -> {
                    toLogin(keyword);
                }, 200);
            } else {
                toSearch(keyword);
            }
        } else {
            toSearch(keyword);
        }
    }

    @OnEditorAction(R.id.search_tv_hint)
    boolean onSearchKey(int actionId) {
        // Other editor actions return false so the text view handles them itself.
        if (actionId != EditorInfo.IME_ACTION_SEARCH)
            return false;
        startActivity(new Intent(getActivity(), SearchWordActivity.class).putExtra("keyword", keyword));
        return true;
    }

    private void showBindActivity() {
        // Hides the keyboard, opens the binding screen with the full-screen animation, then clears
        // the box.
        KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity());
        startActivity(new Intent(ActivityUtils.getTopActivity(), BindSecretActivity.class));
        ActivityUtils.getTopActivity().overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        // Clearing fires inputSearch with empty text, which hides the result list.
        search_tv_hint.getText().clear();
    }

    private void showGuideView(int type) {
        // A dialog built with one type keeps it; later calls with another type show the same
        // dialog.
        if (firstTimeGuidedDialog == null) {
            firstTimeGuidedDialog = new FirstTimeGuidedDialog(ActivityUtils.getTopActivity(), type);
        }
        firstTimeGuidedDialog.show();
    }
    private void showNewGuideView(int type) {
        // Builds a fresh dialog on every call, so the given type is always used.
        FirstTimeGuidedDialog firstTimeGuidedDialog = new FirstTimeGuidedDialog(ActivityUtils.getTopActivity(), type);
        firstTimeGuidedDialog.show();
    }
    private void showMainActivity() {

        KeyboardUtils.hideSoftInput(ActivityUtils.getTopActivity());
        // Both GlobalValue flags are reset before MainActivity starts.
        GlobalValue.isHiddentAll = false;
        GlobalValue.isNeedToHideCalc = false;
        startActivity(new Intent(getActivity(), MainActivity.class));
        ActivityUtils.getTopActivity().overridePendingTransition(R.anim.fullscreen_enter, R.anim.fullscreen_exit);
        search_tv_hint.getText().clear();
    }

    private void toSearch(String keyword) {
        // Empty text hides the list and sends no request.
        if (TextUtils.isEmpty(keyword)) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        StudyService.Instance().requestWordSearch(keyword, pageIndex, new StudyService.WordSearchCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "-->搜索单词请求失败：code=" + code + "，msg = " + msg);
                mRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onUiSuccess(LearnWordsModel model) {
                // The list stays hidden unless the model is non-null and has data.
                mRecyclerView.setVisibility(View.GONE);
                if (model == null) {
                    return;
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                List<LearnWordsModel.DataBean> data = model.getData();
                if (!BeanUtils.isEmpty(data)) {
                    // Replaces earlier results instead of appending; with empty data the old rows
                    // stay in the list but it is hidden.
                    if (!BeanUtils.isEmpty(searchWordData))
                        searchWordData.clear();
                    searchWordData.addAll(data);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    void toBind() {
        // Opens the binding screen only when the id or token is missing and no mobile is bound;
        // otherwise "0000" does nothing.
        if (StringUtils.isEmpty(id) || StringUtils.isEmpty(token)) {
            if (StringUtils.isEmpty(SPConfig.getString("bind_mobile"))) {
                showBindActivity();
            }
        }
    }

    void toInterceptActivity(String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        // The failure message goes to VipInterceptActivity under the "message" key, and the search
        // box is cleared.
        AppActivityManager.forwardActivity(getActivity(), VipInterceptActivity.class, args, false);
        search_tv_hint.getText().clear();
    }


    /**
     * VIP type and test flag go to SPConfig, while the validity flag is handed to UserManager.
     */
    void setCacheVIPInfo(int viptype, int testFlag, int validityFlag) {
        SPConfig.setValue("user_vip_type", viptype);
        SPConfig.setValue("user_test_type", testFlag);
        UserManager.instance().setInvalidFlag(validityFlag);
    }

    void toLogin(String pass) {
        // Login needs a bound mobile number and is skipped while UIUtils.isKeepSecretTime returns
        // true.
        String number = SPConfig.getString("bind_mobile");
        if (StringUtils.isEmpty(number))
            return;

        if (UIUtils.isKeepSecretTime())
            return;

        requestLogin(number, pass);
    }

    void loginSuccess(LoginResult result, String password) {

        // Connects with the new user id and token first and logs the result.
        boolean ok = ChatManagerHolder.gChatManager.connect(result.getUserId(), result.getToken());
        MLog.e(TAG, "-->isConnect：" + ok);
        sharedPreferences = ActivityUtils.getTopActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        // Writes id and token to "config", where initLoginInfo reads them.
        sharedPreferences.edit().putString("id", result.getUserId()).putString("token", result.getToken()).apply();
        SPConfig.setValue(AppConstant.SPKey.userToken, result.getToken());
        SPConfig.setValue(AppConstant.SPKey.socket_toekn, result.getSocketToekn());
        setCacheVIPInfo(result.getViptype(), result.getTestFlag(), result.getValidityFlag());
        NetCommonParams.token = result.getToken();
        // Only a digest is kept: the welcome screen needs to know that a password was entered.
        SPConfig.setValue(AppConstant.SPKey.userPassword, EncryptUtils.encryptSHA256ToString(password));
        // The plain password is kept in memory so requestLogin can compare it with the next login.
        GlobalValue.loginPassword = password;
        GlobalValue.isHandPassword = false;
        // needWait is true, so MainActivity opens once settings return, whether or not the request
        // succeeds.
        requestUserSettings(result.getUserId(), true);

    }

    void requestLogin(final String mobile, final String password) {

        AppLoginService.Instance().loginByMobileAndPwd(mobile, password, new AppLoginService.LoginCallback() {

            @Override
            public void onUiFailure(int code, String msg, String data) {
                // Nothing is done if the top activity is already finishing.
                if (ActivityUtils.getTopActivity().isFinishing())
                    return;
                switch (code) {
                    // Code 23 opens the intercept screen with the server message; every other code
                    // is ignored.
                    case 23:
                        toInterceptActivity(msg);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onUiSuccess(final LoginResult result) {
                if (ActivityUtils.getTopActivity().isFinishing())
                    return;

                // Becomes 1 when the new password differs from the last one, e.g. "111111" then
                // "222222": MainActivity is removed, the chat manager disconnects, and
                // loginSuccess waits 2000 ms.
                int count = 0;
                if (StringUtils.isNotEmpty(GlobalValue.loginPassword)) {
                    if (!password.equals(GlobalValue.loginPassword)) {
                        AppActivityManager.removeActivity(MainActivity.class);
                        ChatManagerHolder.gChatManager.disconnect(true);
                        count = 1;
                    }
                }

                if (count != 0) {
                    UIUtils.getMainThreadHandler().postDelayed(() -> {
                        loginSuccess(result, password);
                    }, 2000);
                } else {
                    loginSuccess(result, password);
                }
                // Runs at once, even when loginSuccess is still delayed.
                UserManager.instance().setLoginResult(result);
            }
        });
    }

    void requestUserSettings(String userId, boolean needWait) {
        hideLoadingDialog();
        // Eleven setting codes are fetched in one request.
        final int[] keys = {AppConstant.SCode.scode_msg_list, AppConstant.SCode.scode_silent_time, AppConstant.SCode.scode_vibrate,
                AppConstant.SCode.scode_sound, AppConstant.SCode.scode_voip, AppConstant.SCode.scode_sync_msg_new,
                AppConstant.SCode.scode_show_float_window, AppConstant.SCode.scode_nonuse_back, AppConstant.SCode.scode_auto_back,
                AppConstant.SCode.scode_keep_secret_time, AppConstant.SCode.scode_overturn_back};

        AppUserService.Instance().getUserSettings(userId, keys, new AppUserService.RequestUserSettingCallback() {

            @Override
            public void onUiFailure(int code, String msg, String data) {
                VLog.e(TAG, "-->查询用户开关设置错误 code：" + code + "，msg：" + msg);
                // On failure the settings are not applied, but the main screen still opens when
                // needWait is set.
                if (needWait) {
                    showMainActivity();
                }
            }

            @Override
            public void onUiSuccess(List<UserSettingModel> userSettings) {
                // Settings are applied before MainActivity starts.
                UIUtils.setUserSetting(userSettings);
                if (needWait) {
                    showMainActivity();
                }
            }
        });
    }

    public void hideLoadingDialog() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
            this.loadingDialog.dismiss();
        }
    }

    void checkInputPassword() {

        // Consumes the flag: it is reset and the method returns.
        if (isHandPassword) {
            isHandPassword = false;
            return;
        }
        // Reads the stored nonuse_back setting, defaulting to "0".
        String nonuseBack = SPConfig.getString(AppConstant.SPKey.scode_nonuse_back, "0");
        if (!"0".equals(nonuseBack)) {
            if (StringUtils.isEmpty(nonuseBack)) {
                return;
            }
        }
    }

    /**
     * Passes the tapped index and the whole result list; the Serializable cast works because
     * searchWordData is an ArrayList.
     */
    void onChildClick(int position, View view) {
        if (view.getId() == R.id.item_word) {
            Intent intent = new Intent(getActivity(), DetailsWordActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("word", (Serializable) searchWordData);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread because the handlers touch views and dialogs. 103 reloads progress,
     * 104 rereads id and token, 105 shows guide type 1 only with no bound mobile, 102 shows guide
     * type 2, and 101 does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.code) {
            case 101:
                break;
            case 103:
                initData();
                break;
            case 104:
                initLoginInfo();
                break;
            case 105:
                String mobile = SPConfig.getString("bind_mobile", "");
                if (!TextUtils.isEmpty(mobile)) {
                    return;
                }
                showGuideView(1);
                break;
            case 102:
                showNewGuideView(2);
                break;
        }
    }

    void exit() {
        // Logout is delegated to UIUtils.studyLogout with the host activity.
        UIUtils.studyLogout(getActivity());
    }

    void initLoginInfo() {
        // Missing entries come back null, which the TextUtils.isEmpty checks before
        // requestUserSettings treat as not logged in.
        id = sharedPreferences.getString("id", null);
        token = sharedPreferences.getString("token", null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress reloads on every resume, and the guide dialog shows whenever no mobile is
        // bound.
        initData();
        String mobile = SPConfig.getString("bind_mobile", "");
        if (!TextUtils.isEmpty(mobile)) {
            return;
        }
        showGuideView(1);
    }
}
