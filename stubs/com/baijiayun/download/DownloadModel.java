// Stand-in for the BJY (baijiayun) SDK's download record (com.baijiayun.download, not served here).
package com.baijiayun.download;

import java.io.Serializable;

public class DownloadModel implements Serializable {
    public long roomId;
    public String videoName;
    public long videoDuration;
    public String videoToken;
    public long totalLength;
    public long downloadLength;
}
