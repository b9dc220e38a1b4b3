/*
 * Shows a cancelable sheet built from dialog_add_blacklist_menu and anchored to the bottom of the
 * screen. Its cancel button dismisses it, and its confirm button acts only through a listener the
 * caller supplies. The constructor inflates the layout and binds the views, so
 * setOnBtnConfirmClickListener can be called right after construction. Until it is called, confirm
 * has no listener.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

public class AddBlackDialog extends Dialog {
    @BindView(R.id.dialog_btn_confirm)
    Button btnConfirm;

    private Activity mAct;

    public AddBlackDialog(Context context) {
        super(context, R.style.SystemDialog);
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException.
        mAct = (Activity) context;
        initDialog();

    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View popView = LayoutInflater.from(mAct).inflate(R.layout.dialog_add_blacklist_menu, null);
        setContentView(popView);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // A view inflated with a null parent has no layout params until it is attached, so this
        // read only works after setContentView.
        window.setLayout(popView.getLayoutParams().width, popView.getLayoutParams().height);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // 此处可以设置dialog显示的位置

        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_enter_exit_style); // 添加动画

    }

    @OnClick(R.id.dialog_btn_cancel)
    void onCancelClick() {
        dismiss();
    }

    public void setOnBtnConfirmClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so a confirm listener set earlier stays in place.
        if (onClickListener != null) {
            btnConfirm.setOnClickListener(onClickListener);
        }
    }
}
