/*
 * Fills the title, confirm and cancel fields of a DeleteFriendDialog and sends cancel clicks to
 * onBtnCancelClick, so cancel needs no setter; unbind undoes the fields and the listener. Only
 * cancel gets a click handler here; confirm's listener comes from setConfirmClick.
 */
package cn.brimetec.chat.kit.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.study.R;

public class DeleteFriendDialog_ViewBinding implements Unbinder {
    private DeleteFriendDialog target;

    private View cancelView;

    @UiThread
    public DeleteFriendDialog_ViewBinding(DeleteFriendDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteFriendDialog_ViewBinding(final DeleteFriendDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'tvTitle'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_btn_confirm, "field 'btnConfirm'", Button.class);
        // A single lookup feeds both btnCancel and the click handler, and castView throws if the
        // view is not a Button.
        view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "field 'btnCancel' and method 'onBtnCancelClick'");
        target.btnCancel = Utils.castView(view, R.id.dialog_btn_cancel, "field 'btnCancel'", Button.class);
        cancelView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, so a double tap dismisses once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancelClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteFriendDialog target = this.target;
        // A null target means unbind already ran, so the second call fails instead of touching
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnConfirm = null;
        target.btnCancel = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
