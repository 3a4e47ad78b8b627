// Stand-in for the BJY (baijiayun) SDK's download task states (com.baijiayun.download, not served here).
package com.baijiayun.download.constant;

public enum TaskStatus {
    New, Downloading, Pause, Error, Finish
}
