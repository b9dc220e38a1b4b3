/*
 * Looks up the message, OK, cancel and content TextViews of an AffirmCancelDialog by id and stores
 * them in its fields; unbind nulls them again. No click wiring happens here, because the dialog
 * sets its listeners itself in initDialog.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class AffirmCancelDialog_ViewBinding implements Unbinder {
    private AffirmCancelDialog target;

    @UiThread
    public AffirmCancelDialog_ViewBinding(AffirmCancelDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AffirmCancelDialog_ViewBinding(AffirmCancelDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView, so a layout
        // change surfaces when the dialog is bound.
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'mMessage'", TextView.class);
        target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.dialog_ok, "field 'mOkBtn'", TextView.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'mCancelBtn'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'mContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AffirmCancelDialog target = this.target;
        // Clearing target first makes a second unbind fail fast instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessage = null;
        target.mOkBtn = null;
        target.mCancelBtn = null;
        target.mContent = null;
    }
}
