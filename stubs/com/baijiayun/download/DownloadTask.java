// Stand-in for the BJY (baijiayun) SDK's download task (com.baijiayun.download, not served here): a
// replay's video and signal records, fetched on a thread from the BJY server (the system property
// "stubs.server", the one the CC stand-ins use; /bjy/signal and /bjy/video with the room id, the
// session id when one is given, and the token) into the manager's folder; the video's duration, in
// seconds, is read from the fetched file.
// Its listener hears on the main thread of the start, the progress, a pause, the finish or an error;
// a start after a pause fetches again from the beginning.
package com.baijiayun.download;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;
import com.bokecc.sdk.mobile.live.replay.net.URLManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    private final DownloadModel videoDownloadInfo;
    private volatile TaskStatus taskStatus = TaskStatus.New;
    private transient volatile Thread worker;
    private volatile long speed;

    public DownloadTask(DownloadModel videoDownloadInfo) {
        this.videoDownloadInfo = videoDownloadInfo;
        String server = URLManager.host();
        String query = "?room_id=" + videoDownloadInfo.roomId
                + (videoDownloadInfo.sessionId != 0 ? "&session_id=" + videoDownloadInfo.sessionId : "")
                + "&token=" + Uri.encode(videoDownloadInfo.videoToken);
        videoDownloadInfo.url = server + "/bjy/video" + query;
        signalDownloadInfo.roomId = videoDownloadInfo.roomId;
        signalDownloadInfo.url = server + "/bjy/signal" + query;
    }

    public DownloadModel getVideoDownloadInfo() {
        return videoDownloadInfo;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }

    private DownloadListener downloadListener;
    private final DownloadModel signalDownloadInfo = new DownloadModel();

    /** The record of the replay's signal file, downloaded with the video. */
    public DownloadModel getSignalDownloadInfo() {
        return signalDownloadInfo;
    }

    public long getTotalLength() {
        return videoDownloadInfo.totalLength;
    }

    public long getDownloadedLength() {
        return videoDownloadInfo.downloadLength;
    }

    /** Bytes a second since this fetch began. */
    public long getSpeed() {
        return speed;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void start() {
        if (taskStatus != TaskStatus.Finish) {
            taskStatus = TaskStatus.Downloading;
            if (downloadListener != null) {
                downloadListener.onStarted(this);
            }
            Thread fetch = new Thread(this::fetch);
            worker = fetch;
            fetch.start();
        }
    }

    public void pause() {
        if (taskStatus != TaskStatus.Finish) {
            worker = null;
            taskStatus = TaskStatus.Pause;
            if (downloadListener != null) {
                downloadListener.onPaused(this);
            }
        }
    }

    void cancel() {
        worker = null;
    }

    private void fetch() {
        Thread self = Thread.currentThread();
        long began = System.currentTimeMillis();
        long fetched = 0;
        try {
            for (DownloadModel model : new DownloadModel[]{signalDownloadInfo, videoDownloadInfo}) {
                File file = new File(DownloadManager.folder(), model.roomId + (model == videoDownloadInfo ? ".mp4" : ".signal"));
                model.path = file.getPath();
                model.downloadLength = 0;
                HttpURLConnection connection = (HttpURLConnection) new URL(model.url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException(model.url + ": " + connection.getResponseCode());
                }
                model.totalLength = connection.getContentLengthLong();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        if (worker != self) return;
                        out.write(buffer, 0, read);
                        model.downloadLength += read;
                        fetched += read;
                        speed = fetched * 1000 / Math.max(1, System.currentTimeMillis() - began);
                        tell(self, null, null);
                    }
                }
                if (model.downloadLength < model.totalLength) {
                    throw new IOException(model.url + ": cut off");
                }
                if (model == videoDownloadInfo) {
                    try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                        retriever.setDataSource(file.getPath());
                        String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        model.videoDuration = ms == null ? 0 : Long.parseLong(ms) / 1000;
                    } catch (RuntimeException e) {
                        model.videoDuration = 0;
                    }
                }
            }
            tell(self, TaskStatus.Finish, null);
        } catch (IOException e) {
            tell(self, TaskStatus.Error, new HttpException(e.getMessage()));
        }
    }

    /** On the main thread, while this fetch is still the task's: its progress, or its end. */
    private void tell(Thread self, TaskStatus end, HttpException error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (worker != self || taskStatus != TaskStatus.Downloading) return;
            if (end != null) {
                worker = null;
                taskStatus = end;
            }
            if (downloadListener == null) return;
            if (end == TaskStatus.Finish) {
                downloadListener.onFinish(this);
            } else if (end == TaskStatus.Error) {
                downloadListener.onError(this, error);
            } else {
                downloadListener.onProgress(this);
            }
        });
    }
}
