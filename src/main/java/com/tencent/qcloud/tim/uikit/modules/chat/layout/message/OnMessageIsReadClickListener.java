/*
 * Callback that hands over the message whose read-status indicator was clicked.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface OnMessageIsReadClickListener {
   void onClickIsReadMessage(MessageInfo messageInfo);
}
