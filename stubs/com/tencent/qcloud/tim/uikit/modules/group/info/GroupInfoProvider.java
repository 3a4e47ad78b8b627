package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for TUIKit's GroupInfoProvider (TUIKit is not served): reads a group's public profile
 * and sets its mute-all flag through the served IM SDK's group manager.
 */
public class GroupInfoProvider {

    public void loadGroupPublicInfo(String groupID, final IUIKitCallBack callBack) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupID), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                if (results.isEmpty()) {
                    callBack.onError("GroupInfoProvider", -1, "group not found");
                } else {
                    callBack.onSuccess(results.get(0));
                }
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("GroupInfoProvider", code, desc);
            }
        });
    }

    public void setAllMuted(String groupID, boolean muted, final IUIKitCallBack callBack) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupID);
        info.setAllMuted(muted);
        V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("GroupInfoProvider", code, desc);
            }
        });
    }
}
