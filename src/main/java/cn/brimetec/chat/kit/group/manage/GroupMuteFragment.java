package cn.brimetec.chat.kit.group.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.brimetec.chat.kit.utils.StringUtils;
import cn.wildfirechat.remote.ChatManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.wjsm.chat.study.R;

/**
 * 群禁言: one switch for muting every member of the group named by the "groupId" argument. It
 * shows the chat client's current setting and changes it when flipped; without a group id the
 * switch is disabled.
 */
public class GroupMuteFragment extends Fragment {

    @BindView(R.id.muteSwitchButton)
    SwitchButton switchButton;

    private Unbinder unbinder;
    private String groupId;

    /**
     * A fragment for the group groupId (the "groupId" argument).
     */
    public static GroupMuteFragment newInstance(String groupId) {
        GroupMuteFragment fragment = new GroupMuteFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_mute, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        Bundle args = getArguments();
        groupId = args == null ? null : args.getString("groupId");
        if (StringUtils.isEmpty(groupId)) {
            switchButton.setEnabled(false);
            return;
        }
        // Shown before the listener is set, so showing the value writes nothing.
        switchButton.setCheckedImmediately(ChatManager.Instance().isGroupMuted(groupId));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ChatManager.Instance().setGroupMuted(groupId, isChecked);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
