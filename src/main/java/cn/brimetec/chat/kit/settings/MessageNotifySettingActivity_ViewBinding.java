/*
 * Looks up the activity's two Switch fields in a view hierarchy and assigns them, then nulls them
 * on unbind, building on the base activity binding for the shared views.
 */
package cn.brimetec.chat.kit.settings;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.wjsm.chat.study.R;

public class MessageNotifySettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private MessageNotifySettingActivity target;

    @UiThread
    public MessageNotifySettingActivity_ViewBinding(MessageNotifySettingActivity target) {
        // Uses the whole window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        MessageNotifySettingActivity target = this.target;
        // A second unbind call fails here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchMsgNotification = null;
        target.switchShowMsgDetail = null;

        // The base class clears its own bindings after this class's fields.
        super.unbind();
    }

    @UiThread
    public MessageNotifySettingActivity_ViewBinding(MessageNotifySettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is not a Switch.
        target.switchMsgNotification = Utils.findRequiredViewAsType(source, R.id.switchMsgNotification, "field 'switchMsgNotification'", Switch.class);
        target.switchShowMsgDetail = Utils.findRequiredViewAsType(source, R.id.switchShowMsgDetail, "field 'switchShowMsgDetail'", Switch.class);
    }
}
