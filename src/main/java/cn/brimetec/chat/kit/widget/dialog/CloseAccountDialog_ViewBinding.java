/*
 * Connects a CloseAccountDialog to its OK and cancel TextViews and sends cancel clicks to
 * onCancelClick; unbind clears the fields and the listener. Given only the dialog, it binds
 * against the dialog's decor view.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class CloseAccountDialog_ViewBinding implements Unbinder {
    private CloseAccountDialog target;

    private View cancelView;

    @UiThread
    public CloseAccountDialog_ViewBinding(CloseAccountDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloseAccountDialog_ViewBinding(final CloseAccountDialog target, View source) {
        this.target = target;

        View view;
        target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mOkBtn'", TextView.class);
        // One lookup serves both the field and the click handler. castView then checks that the
        // view really is a TextView and throws otherwise.
        view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'mCancelBtn' and method 'onCancelClick'");
        target.mCancelBtn = Utils.castView(view, R.id.dialog_cancel, "field 'mCancelBtn'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloseAccountDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOkBtn = null;
        target.mCancelBtn = null;

        // Removing the listener drops the anonymous listener's reference to the dialog; after
        // this, a second unbind throws.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
