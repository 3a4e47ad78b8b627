// Stand-in for Umeng push's UPushRegisterCallback (newer than the served push 6.0.1, which names the same
// callback IUmengRegisterCallback): the served PushAgent.register takes it as that.
package com.umeng.message.api;

import com.umeng.message.IUmengRegisterCallback;

public interface UPushRegisterCallback extends IUmengRegisterCallback {
}
