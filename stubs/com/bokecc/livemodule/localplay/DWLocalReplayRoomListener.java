// Stand-in for the CC live demo module: what the offline replay room's controls hear.
package com.bokecc.livemodule.localplay;

import com.bokecc.sdk.mobile.live.player.DWBasePlayer;

public interface DWLocalReplayRoomListener {
    void updateRoomTitle(String title);

    void videoPlayState(DWBasePlayer.State state);

    void videoPlayCompleted();

    void videoPrepared();

    void updateBufferPercent(int percent);

    void showVideoDuration(long playerDuration);
}
