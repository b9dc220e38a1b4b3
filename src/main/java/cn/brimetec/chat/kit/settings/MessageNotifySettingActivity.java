package cn.brimetec.chat.kit.settings;

import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.remote.ChatManager;

import com.wjsm.chat.study.R;

/**
 * 新消息通知: two switches over the chat client's notification settings — new-message
 * notifications on (not globally silent) and showing the message text in notifications (detail
 * not hidden). Each shows the current setting and changes it when flipped.
 */
public class MessageNotifySettingActivity extends WfcBaseActivity {

    @BindView(R.id.switchMsgNotification)
    Switch switchMsgNotification;
    @BindView(R.id.switchShowMsgDetail)
    Switch switchShowMsgDetail;

    @Override
    protected int contentLayout() {
        return R.layout.activity_message_notify_setting;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return true;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setHeaderTitle(getString(R.string.notify_setting_title));

        ChatManager chatManager = ChatManager.Instance();
        // The current values are set before the listeners, so showing them writes nothing.
        switchMsgNotification.setChecked(!chatManager.isGlobalSilent());
        switchShowMsgDetail.setChecked(!chatManager.isHiddenNotificationDetail());

        switchMsgNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChatManager.Instance().setGlobalSilent(!isChecked);
            }
        });
        switchShowMsgDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChatManager.Instance().setHiddenNotificationDetail(!isChecked);
            }
        });
    }
}
