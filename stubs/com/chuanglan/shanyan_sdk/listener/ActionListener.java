// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk, not served here): the auth page's actions.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void ActionListner(int action, int code, String result);
}
