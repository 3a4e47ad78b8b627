// Stand-in for the TalkFun SDK's offline playback downloader (com.talkfun.sdk.offline, not served here):
// keeps the list of download records and their observers in memory; nothing is fetched, and a
// start or pause changes a record's state and tells its observer.
package com.talkfun.sdk.offline;

import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaybackDownloader {
    private static final PlaybackDownloader INSTANCE = new PlaybackDownloader();
    /**
     * Starts empty, and no method of this stub adds a record, so start, pause and delete act only
     * on records callers put into the list getDownloadList returns.
     */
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

    private final Map<String, DownLoadManager.DownLoadObserver> observers = new HashMap<>();

    public void addDownLoadObserver(String id, DownLoadManager.DownLoadObserver observer) {
        observers.put(id, observer);
    }

    public void removeObserver(String id) {
        observers.remove(id);
    }

    public void removeAllObserver() {
        observers.clear();
    }

    /** 1 = downloading, 2 = paused */
    private void setState(String id, int state) {
        for (DownloadInfoMode mode : new ArrayList<>(downloadList)) {
            if (mode.id.equals(id) && mode.state != 5) {
                mode.state = state;
                DownLoadManager.DownLoadObserver observer = observers.get(id);
                if (observer != null) {
                    observer.onDownLoadInfoChange(mode);
                }
            }
        }
    }

    public void startDownload(String id) {
        setState(id, 1);
    }

    public void pauseDownload(String id) {
        setState(id, 2);
    }

    public void startAllDownLoad() {
        for (DownloadInfoMode mode : new ArrayList<>(downloadList)) {
            setState(mode.id, 1);
        }
    }

    public void pauseAllDownload() {
        for (DownloadInfoMode mode : new ArrayList<>(downloadList)) {
            setState(mode.id, 2);
        }
    }
}
