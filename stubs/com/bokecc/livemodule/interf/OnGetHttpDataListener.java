// Stand-in for the CC live demo module's HTTP answer callback (com.bokecc.livemodule.interf, not served here).
package com.bokecc.livemodule.interf;

public interface OnGetHttpDataListener {
    void onError(String msg);

    void onSuccess(String strUrl, String title);
}
