/*
 * Fills the three option TextViews of a ChatBackgroundDialog and sends cancel-button clicks to
 * onBtnCancel; unbind reverses both. The one-argument constructor binds against the dialog's decor
 * view, so the content view must be set first.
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

public class ChatBackgroundDialog_ViewBinding implements Unbinder {
    private ChatBackgroundDialog target;

    private View cancelView;

    @UiThread
    public ChatBackgroundDialog_ViewBinding(ChatBackgroundDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatBackgroundDialog_ViewBinding(final ChatBackgroundDialog target, View source) {
        this.target = target;

        View view;
        target.tvSetMe = Utils.findRequiredViewAsType(source, R.id.dialog_set_me, "field 'tvSetMe'", TextView.class);
        target.tvSetMeAndFriend = Utils.findRequiredViewAsType(source, R.id.dialog_set_me_and_friend, "field 'tvSetMeAndFriend'", TextView.class);
        target.tvSetDefault = Utils.findRequiredViewAsType(source, R.id.dialog_set_recover, "field 'tvSetDefault'", TextView.class);
        // Cancel is looked up as a plain View because only its click is needed, not a field. The
        // reference is kept so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.dialog_btn_cancel, "method 'onBtnCancel'");
        cancelView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, so a double tap calls onBtnCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatBackgroundDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSetMe = null;
        target.tvSetMeAndFriend = null;
        target.tvSetDefault = null;

        // Removing the listener drops the anonymous listener's reference to the dialog; after
        // this, a second unbind throws.
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
