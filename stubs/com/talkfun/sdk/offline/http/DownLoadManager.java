// Stand-in for the TalkFun SDK's offline download manager (com.talkfun.sdk.offline.http, not served
// here): the observer of one playback download's progress.
package com.talkfun.sdk.offline.http;

import com.talkfun.sdk.offline.mode.DownloadInfoMode;

public class DownLoadManager {
    public interface DownLoadObserver {
        void onDownLoadInfoChange(DownloadInfoMode downloadInfoMode);
    }
}
