// Stand-in for the Aliyun player SDK: one stream of a media (video, audio, subtitle or a VOD
// definition such as "FD", "LD", "SD", "HD").
package com.aliyun.player.nativeclass;

public class TrackInfo {
    public enum Type { TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE, TYPE_VOD }

    private final int index;
    private final Type type;
    public String vodDefinition;
    public String subtitleLang;
    public String audioLang;
    public int videoBitrate;

    public TrackInfo(int index, Type type) {
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public Type getType() {
        return type;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public String getSubtitleLang() {
        return subtitleLang;
    }

    public String getAudioLang() {
        return audioLang;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }
}
