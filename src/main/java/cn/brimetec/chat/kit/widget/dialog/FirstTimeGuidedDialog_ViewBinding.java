/*
 * Wires FirstTimeGuidedDialog's views: the constructor fills the message field and hooks the OK
 * button to onOkClick, and unbind undoes both, once only, after construction.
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

/**
 * Binder for FirstTimeGuidedDialog: the guide text and the button that closes it.
 */
public class FirstTimeGuidedDialog_ViewBinding implements Unbinder {
    private FirstTimeGuidedDialog target;

    private View guideOkView;

    @UiThread
    public FirstTimeGuidedDialog_ViewBinding(FirstTimeGuidedDialog target) {
        // With only the dialog given, views are looked up under its window's decor view, so the
        // content must already be set, as initDialog does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstTimeGuidedDialog_ViewBinding(final FirstTimeGuidedDialog target, View source) {
        this.target = target;

        View view;
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.guide_message_tv, "field 'mMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guide_ok_tv, "method 'onOkClick'");
        guideOkView = view;
        // DebouncingOnClickListener drops repeat taps in quick succession, so a double tap calls
        // onOkClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstTimeGuidedDialog target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessage = null;

        // Clearing the listener stops the button holding the dialog through the anonymous
        // listener.
        guideOkView.setOnClickListener(null);
        guideOkView = null;
    }
}
