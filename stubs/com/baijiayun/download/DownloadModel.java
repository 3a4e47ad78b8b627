// Stand-in for the BJY (baijiayun) SDK's download record (com.baijiayun.download, not served here): a
// replay's video or signal file, the address it is fetched from and the path it is saved to.
package com.baijiayun.download;

import java.io.Serializable;

public class DownloadModel implements Serializable {
    public long roomId;
    public String videoName;
    public long videoDuration;
    public String videoToken;
    public long sessionId;
    public String extraInfo;
    public long totalLength;
    public long downloadLength;
    public String url;
    public String path;
}
