/*
 * Shows a cancelable sheet from dialog_delete_friend_menu, anchored to the bottom of the screen.
 * It has a settable title, a confirm button driven by the caller's listener, and a cancel button
 * that dismisses. Views are bound in the constructor, so setDialogTitle and setConfirmClick work
 * right after construction.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

public class DeleteFriendDialog extends Dialog {
    @BindView(R.id.dialog_title)
    TextView tvTitle;
    @BindView(R.id.dialog_btn_confirm)
    Button btnConfirm;
    @BindView(R.id.dialog_btn_cancel)
    Button btnCancel;

    private Activity mAct;

    public DeleteFriendDialog(Context context) {
        super(context, R.style.SystemDialog);
        // The context must be an Activity; this cast throws ClassCastException otherwise.
        mAct = (Activity) context;
        initDialog();

    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View popView = LayoutInflater.from(mAct).inflate(R.layout.dialog_delete_friend_menu, null);
        setContentView(popView);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Uses the layout params the content view got from setContentView, so this has to come
        // after that call.
        window.setLayout(popView.getLayoutParams().width, popView.getLayoutParams().height);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // 此处可以设置dialog显示的位置
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_enter_exit_style); // 添加动画

    }

    @OnClick(R.id.dialog_btn_cancel)
    void onBtnCancelClick() {
        dismiss();
    }

    public void setDialogTitle(String title) {
        tvTitle.setText(title);
    }

    public void setConfirmClick(View.OnClickListener onClickListener) {
        // Null is ignored, keeping any confirm listener set earlier; with no listener at all,
        // confirm does nothing.
        if (onClickListener != null) {
            btnConfirm.setOnClickListener(onClickListener);
        }
    }
}
