/*
 * Assigns the ProgressBar and the percentage TextView of a DownloadProgressDialog by id and clears
 * them on unbind; there are no click handlers to wire.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class DownloadProgressDialog_ViewBinding implements Unbinder {
    private DownloadProgressDialog target;

    @UiThread
    public DownloadProgressDialog_ViewBinding(DownloadProgressDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownloadProgressDialog_ViewBinding(DownloadProgressDialog target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or has the wrong view type, so setProgress can
        // assume both fields are set after binding.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_pb, "field 'progressBar'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.dialog_progress, "field 'tvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadProgressDialog target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.tvProgress = null;
    }
}
