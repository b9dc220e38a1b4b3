package cn.brimetec.chat.app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.manager.UserManager;
import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.common.GlobalValue;
import cn.brimetec.chat.kit.logic.user.AppUserService;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.net.base.StatusResult;
import cn.brimetec.chat.kit.photo.DiscoverPhotoActivity;
import cn.brimetec.chat.kit.settings.MessageNotifySettingActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.CloseAccountDialog;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.study.R;

/**
 * The chat side's home, opened after the secret login (home search) or straight from the welcome
 * screen while a chat session is kept. Shows the signed-in user (id, bound mobile, VIP type) and
 * opens the albums and the message-notification settings. Closing the account
 * (CloseAccountDialog, then AppUserService.closeAccount) forgets the chat session and the bound
 * mobile and goes back to the study side.
 */
public class MainActivity extends BaseActivity {

    private String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.chat_home_uid_tv)
    TextView uidTv;
    @BindView(R.id.chat_home_mobile_tv)
    TextView mobileTv;
    @BindView(R.id.chat_home_vip_tv)
    TextView vipTv;

    @Override
    protected int contentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.chat_home_title));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // In front again: it is no longer in the background.
        GlobalValue.isMainToBack = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUserInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hidden without being closed (home key, another app or screen on top).
        if (!isFinishing()) {
            GlobalValue.isMainToBack = true;
        }
    }

    /**
     * The user id of the chat session (the last LoginResult when the client has none), the
     * mobile bound to the secret code and the VIP type cached at login.
     */
    void showUserInfo() {
        String uid = currentUserId();
        uidTv.setText(StringUtils.isEmpty(uid) ? "--" : uid);
        String mobile = SPConfig.getString("bind_mobile", "");
        mobileTv.setText(StringUtils.isEmpty(mobile) ? "--" : mobile);
        vipTv.setText(vipName(SPConfig.getInt(AppConstant.SPKey.user_vip_type, AppConstant.VipType.normal)));
    }

    String currentUserId() {
        String uid = ChatManager.Instance().getUserId();
        if (StringUtils.isEmpty(uid)) {
            LoginResult result = UserManager.instance().getLoginResult();
            if (result != null) {
                uid = result.getUserId();
            }
        }
        return uid;
    }

    private String vipName(int vipType) {
        switch (vipType) {
            case AppConstant.VipType.vip_month:
                return getString(R.string.chat_home_vip_month);
            case AppConstant.VipType.vip_year:
                return getString(R.string.chat_home_vip_year);
            case AppConstant.VipType.vip_forever:
                return getString(R.string.chat_home_vip_forever);
            default:
                return getString(R.string.chat_home_vip_normal);
        }
    }

    @OnClick(R.id.chat_home_photo)
    void onPhoto() {
        startActivity(new Intent(this, DiscoverPhotoActivity.class));
    }

    @OnClick(R.id.chat_home_notify_setting)
    void onNotifySetting() {
        startActivity(new Intent(this, MessageNotifySettingActivity.class));
    }

    @OnClick(R.id.chat_home_close_account)
    void onCloseAccount() {
        CloseAccountDialog dialog = new CloseAccountDialog(this);
        dialog.setOkOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                requestCloseAccount();
            }
        });
        dialog.show();
    }

    /**
     * Only an answer with code 0 closes the account; any other answer or failure shows its
     * message and keeps the user signed in.
     */
    void requestCloseAccount() {
        showLoadingDialog();
        AppUserService.Instance().closeAccount(currentUserId(), new AppUserService.CloseAccountCallback() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                if (result != null && result.isSuccess()) {
                    UIUtils.showToast(getString(R.string.chat_home_close_account_success));
                    backToStudy();
                } else {
                    String msg = result == null ? null : result.getMessage();
                    UIUtils.showToast(StringUtils.isEmpty(msg) ? getString(R.string.chat_home_close_account_failed) : msg);
                }
            }

            @Override
            public void onUiFailure(int code, String msg, String errDetail) {
                VLog.e(TAG, "-->注销账号失败：code=" + code + "，msg = " + msg);
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                UIUtils.showToast(StringUtils.isEmpty(msg) ? getString(R.string.chat_home_close_account_failed) : msg);
            }
        });
    }

    /**
     * Forgets everything the secret login stored (chat session, the "config" id and token, the
     * password, tokens, the bound mobile) so the home search asks to bind again, then shows the
     * study home.
     */
    void backToStudy() {
        ChatManagerHolder.gChatManager.disconnect(true);
        getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove("id").remove("token").apply();
        SPConfig.setValue(AppConstant.SPKey.userPassword, "");
        SPConfig.setValue(AppConstant.SPKey.userToken, "");
        SPConfig.setValue(AppConstant.SPKey.socket_toekn, "");
        SPConfig.setValue("bind_mobile", "");
        NetCommonParams.token = "";
        GlobalValue.loginPassword = null;
        UserManager.instance().setLoginResult(null);

        Intent intent = new Intent(this, StudyMainActivity.class);
        // Back to the study home already below this screen, if there is one, instead of a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
