package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;

import java.util.List;

/**
 * Stand-in for TUIKit's GroupChatManagerKit (TUIKit is not served): the group profile provider and
 * the served IM SDK's group events (a member's mute time) handed to the open chat.
 */
public class GroupChatManagerKit {

    private static final GroupChatManagerKit sInstance = new GroupChatManagerKit();
    private final GroupInfoProvider provider = new GroupInfoProvider();
    private GroupInfoChangedListener groupInfoChangedListener;

    public interface GroupInfoChangedListener {
        void onGroupMuteAllChanged(String groupId, boolean isMute);

        void onMemberInfoChanged(String groupId, String userId, long muteTime);
    }

    private GroupChatManagerKit() {
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> changes) {
                if (groupInfoChangedListener != null) {
                    for (V2TIMGroupMemberChangeInfo change : changes) {
                        groupInfoChangedListener.onMemberInfoChanged(groupID, change.getUserID(), change.getMuteTime());
                    }
                }
            }
        });
    }

    public static GroupChatManagerKit getInstance() {
        return sInstance;
    }

    public GroupInfoProvider getProvider() {
        return provider;
    }

    public void setGroupInfoChangedListener(GroupInfoChangedListener listener) {
        this.groupInfoChangedListener = listener;
    }
}
