package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.wjsm.chat.study.R;

/**
 * Small spinner shown while a request runs. Back can cancel it, outside taps cannot.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
