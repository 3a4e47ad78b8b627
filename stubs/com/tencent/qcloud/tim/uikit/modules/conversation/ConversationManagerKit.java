package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TUIKit's ConversationManagerKit (TUIKit is not served): loads the signed-in user's
 * conversations from the served IM SDK and keeps them.
 */
public class ConversationManagerKit {

    private static final ConversationManagerKit sInstance = new ConversationManagerKit();
    private final List<V2TIMConversation> conversations = new ArrayList<>();

    public static ConversationManagerKit getInstance() {
        return sInstance;
    }

    public void loadConversation(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.clear();
                conversations.addAll(result.getConversationList());
                if (callBack != null) {
                    callBack.onSuccess(conversations);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, desc);
                }
            }
        });
    }
}
