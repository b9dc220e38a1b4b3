package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

/**
 * Guide shown on the study home while no account is bound. Type 1 explains binding (typing 0000
 * in the search box), type 2 the secret-code entry (typing the 6-digit code); any other type shows
 * the type 1 text. The button or an outside tap closes it.
 */
public class FirstTimeGuidedDialog extends Dialog {

    @BindView(R.id.guide_message_tv)
    TextView mMessage;

    public FirstTimeGuidedDialog(Context context, int type) {
        super(context, R.style.SystemDialog);
        initDialog(type);
    }

    private void initDialog(int type) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_first_time_guided);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (type == 2) {
            mMessage.setText(R.string.base_guide_secret_code);
        } else {
            mMessage.setText(R.string.base_guide_bind);
        }
    }

    @OnClick(R.id.guide_ok_tv)
    void onOkClick() {
        dismiss();
    }
}
