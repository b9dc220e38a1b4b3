/*
 * Connects an AddBlackDialog to its views by filling btnConfirm and sending cancel-button clicks
 * to onCancelClick; unbind undoes both. The one-argument constructor searches the dialog's decor
 * view, so the content view must already be set when it runs.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class AddBlackDialog_ViewBinding implements Unbinder {
    private AddBlackDialog target;

    private View cancelView;

    @UiThread
    public AddBlackDialog_ViewBinding(AddBlackDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBlackDialog_ViewBinding(final AddBlackDialog target, View source) {
        this.target = target;

        View view;
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnConfirm'", Button.class);
        // Throws if the layout has no view with this id, and the description names the method that
        // needed it.
        view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onCancelClick'");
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
        AddBlackDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnConfirm = null;

        // Clearing the listener drops the anonymous listener's hold on the dialog. A second unbind
        // throws because target is already null.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
