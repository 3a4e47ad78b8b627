/*
 * Callback that receives the number of seconds of live playback played so far.
 */
package com.bokecc.livemodule.live;

public interface DWLivePlayTimeListener {
    void onLivePlayedTime(int seconds);
}
