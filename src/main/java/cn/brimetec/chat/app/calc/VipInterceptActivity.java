package cn.brimetec.chat.app.calc;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.brimetec.chat.kit.BaseActivity;
import cn.brimetec.chat.kit.third.utils.UIUtils;
import cn.brimetec.chat.kit.utils.StringUtils;

import com.wjsm.chat.study.R;

/**
 * Shown when the secret login answers code 23 (the VIP has run out): the server's "message"
 * extra, and a button that opens the pay page (UIUtils.toPay).
 */
public class VipInterceptActivity extends BaseActivity {

    @BindView(R.id.vip_intercept_message)
    TextView messageTv;
    @BindView(R.id.vip_intercept_pay_btn)
    Button payBtn;

    private String message;

    @Override
    protected int contentLayout() {
        return R.layout.activity_vip_intercept;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void beforeViews() {
        super.beforeViews();
        Intent intent = getIntent();
        message = intent == null ? null : intent.getStringExtra("message");
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.vip_intercept_title));
        // Without a message from the server the layout's default text stays.
        if (StringUtils.isNotEmpty(message)) {
            messageTv.setText(message);
        }
    }

    @OnClick(R.id.vip_intercept_pay_btn)
    void onPay() {
        UIUtils.toPay(this);
    }
}
