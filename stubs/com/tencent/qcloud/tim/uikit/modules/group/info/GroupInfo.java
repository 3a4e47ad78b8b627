package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Stand-in for TUIKit's GroupInfo (TUIKit is not served): a group chat's id and name.
 */
public class GroupInfo extends ChatInfo {

    public GroupInfo() {
        setType(V2TIMConversation.V2TIM_GROUP);
    }
}
