/*
 * Shows a full-width download progress dialog with a bar and a percentage label, both updated
 * through setProgress.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wjsm.chat.study.R;

public class DownloadProgressDialog extends Dialog {

    @BindView(R.id.dialog_pb)
    ProgressBar progressBar;

    @BindView(R.id.dialog_progress)
    TextView tvProgress;

    public DownloadProgressDialog(Context context) {
        super(context, R.style.SystemDialog);
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_download_progress);
        // The back key dismisses the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }


    public void setProgress(int num) {
        // The label is built from num as given, so 42 becomes "42%". The bar keeps its progress
        // within its own min and max, so an out-of-range num can leave the bar and the label
        // showing different values.
        progressBar.setProgress(num);
        tvProgress.setText(num + "%");
    }

}
