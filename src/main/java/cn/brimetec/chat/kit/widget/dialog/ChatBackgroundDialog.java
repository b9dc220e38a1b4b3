/*
 * Shows a cancelable sheet from dialog_chat_background, anchored to the bottom of the screen, that
 * offers three background choices and a cancel button that dismisses. Each choice does nothing
 * until its setter hands it a listener. The setters ignore null, so a listener set earlier stays
 * in place.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

public class ChatBackgroundDialog extends Dialog {
    @BindView(R.id.dialog_set_me)
    TextView tvSetMe;
    @BindView(R.id.dialog_set_me_and_friend)
    TextView tvSetMeAndFriend;
    @BindView(R.id.dialog_set_recover)
    TextView tvSetDefault;
    private Activity mAct;

    public ChatBackgroundDialog(Context context) {
        super(context, R.style.SystemDialog);
        // The context must be an Activity, since this cast throws ClassCastException for any other
        // Context.
        mAct = (Activity) context;
        initDialog();

    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View popView = LayoutInflater.from(mAct).inflate(R.layout.dialog_chat_background, null);
        setContentView(popView);
        // Binding has to follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Sizes the window from the layout params the content view received when it was attached;
        // those params exist only after setContentView.
        window.setLayout(popView.getLayoutParams().width, popView.getLayoutParams().height);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // 此处可以设置dialog显示的位置

        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog_enter_exit_style); // 添加动画

    }

    @OnClick(R.id.dialog_btn_cancel)
    void onBtnCancel() {
        dismiss();
    }

    public void setMeBackgroundClick(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            tvSetMe.setOnClickListener(onClickListener);
        }
    }

    public void setMeAndFriendBackgroundClick(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            tvSetMeAndFriend.setOnClickListener(onClickListener);
        }
    }

    public void setDefaultBackgroundClick(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            tvSetDefault.setOnClickListener(onClickListener);
        }
    }
}
