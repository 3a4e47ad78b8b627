// Stand-in for the CC live demo module: receives a replay's document pages as chapters.
package com.bokecc.livemodule.replay;

import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;

import java.util.ArrayList;

public interface DWReplayChapterListener {
    void onPageInfoList(ArrayList<ReplayPageInfo> pageInfoList);
}
