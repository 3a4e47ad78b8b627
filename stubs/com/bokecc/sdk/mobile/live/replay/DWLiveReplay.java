// Stand-in for the CC live SDK: the online replay's entry, handing each call to DWReplayCore.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

public class DWLiveReplay {
    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void startLogin(ReplayLoginInfo loginInfo, DWLiveReplayLoginListener listener) {
        DWReplayCore.getInstance().setLoginParams(listener, loginInfo);
        DWReplayCore.getInstance().startLogin();
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context) {
        DWReplayCore.getInstance().setReplayParams(listener, context);
    }

    public void setReplayDocView(DocView docView) {
        DWReplayCore.getInstance().setReplayDocView(docView);
    }

    public void start() {
        DWReplayCore.getInstance().start();
    }

    public void pause() {
        DWReplayCore.getInstance().pause();
    }

    public void stop() {
        DWReplayCore.getInstance().stop();
    }

    public void onDestroy() {
        DWReplayCore.getInstance().onDestroy();
    }

    public DWPlayer getPlayer() {
        return DWReplayCore.getInstance().getPlayer();
    }

    public RoomInfo getRoomInfo() {
        return DWReplayCore.getInstance().getRoomInfo();
    }

    public TemplateInfo getTemplateInfo() {
        return DWReplayCore.getInstance().getTemplateInfo();
    }
}
