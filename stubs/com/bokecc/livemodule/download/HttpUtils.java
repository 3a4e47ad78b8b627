// Stand-in for the CC live demo module's download helpers: a URL's MD5 name and saving a
// downloaded stream into the app's cache folder; a replay's download address asked of the CC server
// (URLManager's, a form POSTed to /api/replay/download answered with {"success":true,"datas":{"url",
// "title"}}); a replay's download task added to the CC task list.
package com.bokecc.livemodule.download;

import com.bokecc.livemodule.interf.OnGetHttpDataListener;
import com.bokecc.sdk.mobile.live.replay.net.URLManager;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File writeFile(InputStream in, String name) {
        File file = new File(CommonApplication.getAppContext().getCacheDir(), name);
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            file.delete();
        }
        return file;
    }

    public interface OnCCListener {
        void success(int ccId, int id);

        void show(String info, boolean isFirst);
    }

    public static void sendPost(String recordId, String ccId, OnGetHttpDataListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("recordid", recordId);
        params.put("ccid", ccId);
        JSONObject datas = URLManager.getInstance().post("/api/replay/download", params);
        if (datas == null || datas.optString("url").isEmpty()) {
            listener.onError("获取回放下载地址失败");
        } else {
            listener.onSuccess(datas.optString("url"), datas.optString("title"));
        }
    }

    /** Adds the replay to the CC task list and starts its download into the app's files. */
    public static void startDownLoad(String url, String title, OnCCListener listener) {
        File dir = CommonApplication.getAppContext().getExternalFilesDir("cc");
        String path = new File(dir, md5(url) + ".ccr").getAbsolutePath();
        BaseDownloadTask task = DownloadManager.getImpl().startDownload(url, path);
        TasksManagerModel model = new TasksManagerModel();
        model.setId(task.getId());
        model.setName(title);
        model.setUrl(url);
        model.setPath(path);
        model.setTaskStatus(10);
        TasksManager.getImpl().getTask().add(model);
        TasksManager.getImpl().addDownloadTask(task);
        task.start();
        listener.success(task.getId(), task.getId());
    }
}
