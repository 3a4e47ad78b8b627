/*
 * Empty ViewModel that only fills FastChatListActivity's type parameter.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.fastchat

import androidx.lifecycle.ViewModel

class FastChatLisViewModule : ViewModel(){
}
