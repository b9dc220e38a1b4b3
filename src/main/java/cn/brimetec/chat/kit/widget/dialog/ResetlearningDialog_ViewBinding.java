/*
 * Connects both buttons of a ResetlearningDialog to its onItemClick. Each button gets its own
 * debouncing listener that passes on the clicked view, so the dialog can tell confirm from cancel
 * by view id. Both views are kept in fields so unbind can detach their listeners. No dialog fields
 * are assigned here, so unbind only clears listeners, and a second unbind throws because target is
 * already null.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

/**
 * Binder for ResetlearningDialog: both buttons call onItemClick with the clicked view.
 */
public class ResetlearningDialog_ViewBinding implements Unbinder {
    private ResetlearningDialog target;

    private View confirmView;

    private View cancelView;

    @UiThread
    public ResetlearningDialog_ViewBinding(ResetlearningDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetlearningDialog_ViewBinding(final ResetlearningDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onItemClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; the dialog forwards its id to the item callback.
                target.onItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onItemClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only one unbind is allowed per binding; target doubles as the "still bound" flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Both listeners are detached before the views are released.
        confirmView.setOnClickListener(null);
        confirmView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
