// Stand-in for the CC live SDK: what an online replay reports once started.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;

public interface DWLiveReplayListener {
    void onInitFinished();

    void onException(DWLiveException e);

    void onChatMessage(ArrayList<ReplayChatMsg> chats);

    void onQuestionAnswer(ArrayList<ReplayQAMsg> qas);

    void onPageInfoList(ArrayList<ReplayPageInfo> pages);
}
