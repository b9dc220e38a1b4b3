/*
 * Binds the mute fragment's switch from the inflated view and clears it again on unbind. The
 * constructor must run before unbind. Each binding can be unbound only once, because unbind nulls
 * the stored target.
 */
package cn.brimetec.chat.kit.group.manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.study.R;

public class GroupMuteFragment_ViewBinding implements Unbinder {
    private GroupMuteFragment target;

    @UiThread
    public GroupMuteFragment_ViewBinding(GroupMuteFragment target, View source) {
        this.target = target;

        // The lookup throws if the muteSwitchButton view is missing or is not a SwitchButton, so a
        // broken layout fails at bind time rather than later.
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.muteSwitchButton, "field 'switchButton'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMuteFragment target = this.target;
        // A second unbind finds target already null and throws, instead of writing to a released
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchButton = null;
    }
}
