package cn.brimetec.chat.kit.photo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

/**
 * Tells the user an album needs VIP (DiscoverPhotoActivity): a message, an OK button whose action
 * the caller sets (to the pay or renewal page) and a cancel button that closes the dialog. Back
 * and outside touches do not close it.
 */
public class VipPhotoInterceptDialog extends Dialog {

    @BindView(R.id.vip_photo_message)
    TextView mMessage;
    @BindView(R.id.vip_photo_ok)
    TextView mOkBtn;
    @BindView(R.id.vip_photo_cancel)
    TextView mCancelBtn;

    public VipPhotoInterceptDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_vip_photo_intercept);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Until a caller sets its own action, OK only closes the dialog.
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String msg) {
        mMessage.setText(msg);
    }

    /**
     * Replaces OK's action; the listener dismisses the dialog itself if it should close.
     */
    public void setOkOnClickListener(View.OnClickListener onClickListener) {
        mOkBtn.setOnClickListener(onClickListener);
    }

    @OnClick(R.id.vip_photo_cancel)
    void onCancelClick() {
        dismiss();
    }
}
