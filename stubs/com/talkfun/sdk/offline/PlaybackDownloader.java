// Stand-in for the TalkFun SDK's offline playback downloader (com.talkfun.sdk.offline, not served here):
// keeps the list of download records in memory; nothing is fetched.
package com.talkfun.sdk.offline;

import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.util.ArrayList;
import java.util.List;

public class PlaybackDownloader {
    private static final PlaybackDownloader INSTANCE = new PlaybackDownloader();
    private final List<DownloadInfoMode> downloadList = new ArrayList<>();

    public static PlaybackDownloader getInstance() {
        return INSTANCE;
    }

    public List<DownloadInfoMode> getDownloadList() {
        return downloadList;
    }

    public void deleteDownload(String id) {
        for (int i = downloadList.size() - 1; i >= 0; i--) {
            if (downloadList.get(i).id.equals(id)) {
                downloadList.remove(i);
            }
        }
    }

    public void removeObserver(String id) {
    }
}
