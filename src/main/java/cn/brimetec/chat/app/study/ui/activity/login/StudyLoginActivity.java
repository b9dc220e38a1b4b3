/*
 * Runs a phone-number login screen that uses a two-step code check: an image captcha first, then
 * an SMS code. Typing an 11-digit phone number enables the buttons. Tapping the code button
 * fetches a captcha through StudyLoginService and shows it in a dialog. Confirming the dialog
 * requests the SMS code and starts a 60-second countdown on the main-thread handler, which shares
 * `count` with the success callback. Login requires both fields and the agreement checkbox; on
 * success the returned id, mobile and token go to SPConfig and NetCommonParams before opening
 * StudyMainActivity, which is also where every back path leads.
 */
package cn.brimetec.chat.app.study.ui.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.brimetec.chat.app.config.AppConstant;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.study.logic.login.StudyLoginService;
import cn.brimetec.chat.app.study.model.LoginModel;
import cn.brimetec.chat.app.study.ui.StudyMainActivity;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.WfcWebViewActivity;
import cn.brimetec.chat.kit.net.NetCommonParams;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;
import cn.brimetec.chat.kit.widget.dialog.ImageAuthCodeDialog;

import com.wjsm.chat.study.R;

public class StudyLoginActivity extends BaseActivity {
    @BindView(R.id.calc_et_mobile)
    EditText etMobile;
    @BindView(R.id.login_et_code)
    EditText loginEtCode;
    @BindView(R.id.get_verification_code)
    TextView getVerificationCode;
    @BindView(R.id.bind_iv_checkbox)
    ImageView ivCheckBox;

    @BindView(R.id.login_btn)
    Button loginBtn;
    private String TAG = StudyLoginActivity.class.getSimpleName();
    /**
     * Seconds left before another SMS code may be requested. It is reset to 60 on each successful
     * send and decremented before display, so the first tick shows "59s".
     */
    private int count = 60;
    // Counts down the resend interval once per second after an SMS code was sent
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Decrementing first means that when count reaches 0 the tick skips the reschedule
            // branch and switches the button to its resend state.
            count--;
            if (count >= 1) {
                // Each tick posts the next one, so the chain runs once per second until count
                // falls below 1 and then stops by itself.
                handler.sendEmptyMessageDelayed(0, 1000);
                getVerificationCode.setText(count + "s");
                // While counting down, taps on the button do nothing. This also drops the
                // debounced listener installed by the binding class, so after the countdown only
                // the plain listener below calls requestAuthCode.
                getVerificationCode.setOnClickListener(null);
                return;
            }
            getVerificationCode.setText("重新获取");
            getVerificationCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    requestAuthCode();
                }
            });


        }
    };

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle("登录");
        setHeaderTitleColor(getResources().getColor(R.color.color_181723));
        setNavigationIcon(R.mipmap.icon_left_arrows_study);
        setToolbarBackground(getResources().getColor(R.color.white));
        setHaderLineVisibility(View.GONE);
        // The checkbox's selected state is the only record of agreement, and onloginBtn reads it,
        // so the user must tap the box before login can proceed.
        ivCheckBox.setSelected(false);

    }

    @OnTextChanged(value = R.id.login_et_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAuthCode(Editable editable) {
        // Enables login only when the code is exactly 4 characters; other lengths leave the
        // button's current state unchanged.
        if (editable.toString().length() == 4) {
            loginBtn.setEnabled(true);
        }

    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_study_login;
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so the handler does not touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back leaves by opening StudyMainActivity and finishing this screen rather than returning
        // to whatever screen was below; onKeyUp and the toolbar home item do the same.
        startActivity(new Intent(StudyLoginActivity.this, StudyMainActivity.class));
        finish();
    }

    @OnTextChanged(value = R.id.calc_et_mobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPhoneNumber(Editable editable) {
        String phone = editable.toString().trim();
        // Both checks must pass on the trimmed text; otherwise both buttons are disabled, even if
        // a code was already typed.
        if (phone.length() == 11 && StringUtils.isPhoneNumber(phone)) {
            getVerificationCode.setEnabled(true);
            loginBtn.setEnabled(true);
        } else {
            getVerificationCode.setEnabled(false);
            loginBtn.setEnabled(false);
        }
    }

    @OnClick(R.id.bind_privacy_protocol)
    void onCkPrivacyProtocol() {
        WfcWebViewActivity.loadUrl(this, "隐私协议", SPConfig.getString(AppConstant.SPKey.privacy_sagree_url), true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            startActivity(new Intent(StudyLoginActivity.this, StudyMainActivity.class));
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(StudyLoginActivity.this, StudyMainActivity.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.bind_iv_checkbox)
    void onProtocolCheckBox() {
        if (ivCheckBox.isSelected()) {
            ivCheckBox.setSelected(false);
        } else {
            ivCheckBox.setSelected(true);
        }
    }

    @OnClick(R.id.login_btn)
    void onloginBtn() {
        String mobile = etMobile.getText().toString().trim();
        String code = loginEtCode.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            UIUtils.showToast("请输入手机号码");
            return;
        }

        if (StringUtils.isEmpty(code)) {
            UIUtils.showToast("请输入验证码");
            return;
        }

        // The agreement check comes after the empty-field checks, so a missing phone or code is
        // reported first.
        if (ivCheckBox.isSelected()) {
            // Disabled for the duration of the request to prevent duplicate submissions; only the
            // failure path re-enables it.
            loginBtn.setEnabled(false);
            showLoadingDialog();
            StudyLoginService.Instance().bindAccount(mobile, code, new StudyLoginService.BindCallback() {
                @Override
                public void onUiFailure(int code, String msg, String ip) {

                    // The callback can arrive after the activity has started finishing, so it
                    // returns before touching the dialog or views.
                    if (isFinishing()) {
                        return;
                    }
                    hideLoadingDialog();
                    loginBtn.setEnabled(true);
                    UIUtils.showToast(msg);
                    VLog.e(TAG, "-->登录失败：" + "code=" + code + "，msg = " + msg);
                }

                @Override
                public void onUiSuccess(LoginModel loginModel) {
                    if (isFinishing()) {
                        return;
                    }
                    hideLoadingDialog();
                    if (loginModel != null) {
                        // Stores the session both in preferences and in the static
                        // NetCommonParams.wordtoken, so later requests in this process get the
                        // token without reading preferences.
                        SPConfig.setValue(AppConstant.SPKey.userWordId, loginModel.getId());
                        SPConfig.setValue(AppConstant.SPKey.wordmobile, loginModel.getMobile());
                        NetCommonParams.wordtoken = loginModel.getToken();
                        SPConfig.setValue(AppConstant.SPKey.wordtoken, loginModel.getToken());
                        finish();
                        startActivity(new Intent(StudyLoginActivity.this, StudyMainActivity.class));
                    }
                }
            });
        } else {
            UIUtils.showToast("请同意并阅读协议");
        }
    }

    @OnClick(R.id.get_verification_code)
    void requestAuthCode() {
        String mobile = etMobile.getText().toString();
        if (!StringUtils.isPhoneNumber(mobile)) {
            UIUtils.showToast("请输入正确的手机号码");
            return;
        }
        // The SMS request needs the captcha text, so this call only fetches the image; the SMS
        // code is requested from the dialog's confirm button.
        StudyLoginService.Instance().getImageCode(mobile, new StudyLoginService.ImageCodeCallback() {
            @Override
            public void onUiFailure(int code, String msg) {
                VLog.e(TAG, "code = " + code + "，msg = " + msg);
                UIUtils.showToast(msg);
            }

            @Override
            public void onUiSuccess(String imageBase64) {
                showImageCodeDialog(imageBase64);
            }
        });
    }

    /**
     * Builds a fresh dialog for each captcha. Its confirm button sends the SMS request and closes
     * the dialog without waiting for the result.
     */
    void showImageCodeDialog(String imageBase64) {
        ImageAuthCodeDialog authCodeDialog = new ImageAuthCodeDialog(this);
        authCodeDialog.loadingImageCode(imageBase64);
        authCodeDialog.setAffirmBtnOnClickListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageCode = authCodeDialog.getImageCode();
                // The phone number is read again at confirm time, so edits made while the dialog
                // was open are the ones that get sent.
                String phoneNum = etMobile.getText().toString();
                StudyLoginService.Instance().requestSmsAuthCode(phoneNum, imageCode, new StudyLoginService.SmsAuthCodeCallback() {
                    @Override
                    public void onUiFailure(int code, String msg) {
                        UIUtils.showToast(msg);
                    }

                    @Override
                    public void onUiSuccess() {
                        UIUtils.showToast("发送验证码成功");
                        count = 60;
                        // Removing queued ticks before restarting stops two chains from running at
                        // once, which would make the countdown drop two per second.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }
                });
                authCodeDialog.dismiss();

            }
        });
        authCodeDialog.show();
    }
}
