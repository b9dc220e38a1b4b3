package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wjsm.chat.study.R;

/**
 * Asks whether to reset the learning progress of a word book. Confirm and cancel report their view
 * id (R.id.confirm_tv, R.id.cancel_tv) to the item callback, which decides and dismisses; without a
 * callback either button just closes the dialog.
 */
public class ResetlearningDialog extends Dialog {

    private DialogItemCallback itemCallback;

    public ResetlearningDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reset_learning);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setItemCallback(DialogItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    @OnClick({R.id.confirm_tv, R.id.cancel_tv})
    void onItemClick(View view) {
        if (itemCallback != null) {
            itemCallback.selectCallback(view.getId());
        } else {
            dismiss();
        }
    }

    public interface DialogItemCallback {
        /**
         * id is the clicked button's view id: R.id.confirm_tv or R.id.cancel_tv.
         */
        void selectCallback(int id);
    }
}
