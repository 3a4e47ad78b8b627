package com.GarriRa.TongKai.rn_bridge.start_web_view;

/**
 * H5 页面通过 __REACT_WEB_VIEW_BRIDGE.postMessage 发来的指令
 */
public interface WebViewAction {
    /**
     * @param action 指令名
     * @param data   页面发来的整段 JSON
     */
    void action(String action, String data);
}
