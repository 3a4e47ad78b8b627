// Stand-in for the TalkFun SDK's offline playback download record (com.talkfun.sdk.offline, not served here).
package com.talkfun.sdk.offline.mode;

public class DownloadInfoMode {
    public String id;
    public String infoId;
    public String title;
    /** 5 = download finished */
    public int state;
    public long totalSize;
    public long finishSize;
}
