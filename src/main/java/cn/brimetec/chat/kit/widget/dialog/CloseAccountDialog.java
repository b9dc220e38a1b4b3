/*
 * Shows a full-width, non-cancelable confirm dialog from dialog_close_account. Its cancel button
 * dismisses it, and its OK button acts only through the caller's listener.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

/**
 * 注销账号
 */
public class CloseAccountDialog extends Dialog {

    @BindView(R.id.dialog_ok)
    TextView mOkBtn;

    @BindView(R.id.dialog_cancel)
    TextView mCancelBtn;


    public CloseAccountDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_close_account);
        ButterKnife.bind(this);
        // Back key and outside taps do nothing, leaving the two buttons as the user's only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //设置菜单宽度平铺满屏幕,高度自适应
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.dialog_cancel)
    void onCancelClick() {
        dismiss();
    }

    /**
     * OK has no listener until this is called, and passing null clears it again.
     */
    public void setOkOnClickListener(View.OnClickListener onClickListener) {
        mOkBtn.setOnClickListener(onClickListener);
    }
}
