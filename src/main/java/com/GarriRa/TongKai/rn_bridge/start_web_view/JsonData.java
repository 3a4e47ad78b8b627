/*
 * Holds an action name and a boolean params flag, exposed through read-only getters.
 */
package com.GarriRa.TongKai.rn_bridge.start_web_view;

class JsonData {
    private String action;
    private boolean params;

    public String getAction() {
        return action;
    }

    public boolean getParams() {
        return params;
    }

}
