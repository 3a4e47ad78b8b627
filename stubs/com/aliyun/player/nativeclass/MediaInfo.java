// Stand-in for the Aliyun player SDK: what the player learnt of a prepared source.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    public int duration;
    public final List<TrackInfo> trackInfos = new ArrayList<>();

    public int getDuration() {
        return duration;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
