/*
 * Downloads a URL with OkHttp on a new thread. It writes to path plus ".part" and renames that
 * file to path only after the whole body is written, so a partial file exists only under the .part
 * name. Every listener call is posted to the main thread.
 */
package com.ixrovia.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到指定路径，进度和结果在主线程回调
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed(String msg);
    }

    public static void download(String url, String path, OnDownloadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(path);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // An HTTP error or a missing body ends in a failure such as "HTTP 404" and writes
                // no file.
                if (!response.isSuccessful() || response.body() == null) {
                    main.post(() -> listener.onDownloadFailed("HTTP " + response.code()));
                    return;
                }
                long total = response.body().contentLength();
                File part = new File(path + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // contentLength is -1 when the server sends no length; then no progress is
                        // reported, only success or failure.
                        if (total > 0) {
                            // Multiplying in long before dividing keeps precision: 50,000 of
                            // 200,000 bytes gives 25.
                            int progress = (int) (done * 100 / total);
                            main.post(() -> listener.onDownloading(progress));
                        }
                    }
                }
                if (!part.renameTo(file)) throw new java.io.IOException("rename failed");
                main.post(() -> listener.onDownloadSuccess(path));
            } catch (Exception e) {
                // Covers network, file and rename errors; a null message arrives as the text
                // "null".
                main.post(() -> listener.onDownloadFailed(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
