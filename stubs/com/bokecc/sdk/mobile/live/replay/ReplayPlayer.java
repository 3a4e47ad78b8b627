// Stand-in for the CC live SDK: the online replay core's player, which also keeps the
// statistics parameters it reports with.
package com.bokecc.sdk.mobile.live.replay;

import java.util.HashMap;
import java.util.Map;

public class ReplayPlayer extends DWReplayPlayer {
    private final Map<String, String> statisticsParams = new HashMap<>();

    public void initPlayer() {
        reset();
    }

    public void initStatisticsParams(Map<String, String> params) {
        statisticsParams.clear();
        statisticsParams.putAll(params);
    }
}
