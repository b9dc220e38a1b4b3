package cn.brimetec.chat.app.calc;

import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.app.calc.model.BindUser;
import cn.brimetec.chat.app.config.SPConfig;
import cn.brimetec.chat.app.logic.luck.ApiLuckService;
import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;
import cn.brimetec.chat.kit.utils.log.VLog;

import com.blankj.utilcode.util.KeyboardUtils;
import com.wjsm.chat.study.R;

/**
 * 绑定账号: binds a mobile number to a 6-digit secret code (ApiLuckService.bindAccount). On
 * success the number is stored under "bind_mobile" — from then on typing the code in the home
 * search signs in to the chat side — and the screen closes. Opened from the home search with
 * "0000".
 */
public class BindSecretActivity extends BaseActivity {

    private String TAG = BindSecretActivity.class.getSimpleName();

    @BindView(R.id.bind_et_mobile)
    EditText etMobile;
    @BindView(R.id.bind_et_secret)
    EditText etSecret;
    @BindView(R.id.bind_btn)
    Button bindBtn;

    @Override
    protected int contentLayout() {
        return R.layout.activity_bind_secret;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.bind_secret_title));
    }

    /**
     * Checks the number (11-digit mainland mobile) and the code (exactly 6 digits) before
     * sending; a bad value only shows a toast.
     */
    @OnClick(R.id.bind_btn)
    void onBind() {
        String mobile = etMobile.getText().toString().trim();
        String secret = etSecret.getText().toString().trim();
        if (!StringUtils.isPhoneNumber(mobile)) {
            UIUtils.showToast(getString(R.string.bind_secret_mobile_error));
            return;
        }
        if (secret.length() != 6 || !StringUtils.isNumber(secret)) {
            UIUtils.showToast(getString(R.string.bind_secret_code_error));
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        bindBtn.setEnabled(false);
        showLoadingDialog();
        ApiLuckService.instance().bindAccount(mobile, secret, new ApiLuckService.BindCallback() {
            @Override
            public void onUiSuccess(BindUser user) {
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                SPConfig.setValue("bind_mobile", mobile);
                UIUtils.showToast(getString(R.string.bind_secret_success));
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg, String retry) {
                VLog.e(TAG, "-->绑定失败：code=" + code + "，msg = " + msg);
                if (isFinishing()) {
                    return;
                }
                hideLoadingDialog();
                bindBtn.setEnabled(true);
                UIUtils.showToast(StringUtils.isEmpty(msg) ? getString(R.string.bind_secret_failed) : msg);
            }
        });
    }
}
