/*
 * Downloads an APK over HTTP on a background thread into the app's external files folder, shows
 * progress in a DownLoadProgressDialog, then starts installation. The worker thread never touches
 * views: it posts integer codes through sendMsg to UpdateHandler. The handler reads the shared
 * fields downSize, fileSize, myTempFile and dialog. updateTipsByOther starts the download and
 * creates the dialog in one call; codes 0, 1, 2 and 5 use that dialog. Cancelling in the dialog
 * clears IsDownFlag, which the read loop checks after each chunk. On Android O and later, missing
 * install permission sends the user to settings, with the file path stored in Config.apkUrl.
 */
package com.GarriRa.TongKai.rn_bridge.download_apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.util.IntentUtils;
import com.ixrovia.common.CommonApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class AutoUpdate {
    /**
     * Bytes written so far; written by the worker thread and read by the handler to show progress.
     */
    private int downSize;
    /**
     * Content-Length from the server. It is -1 when the server sends none; then the size check in
     * the loop never matches, and reading stops only at end of stream or on cancel.
     */
    private int fileSize;
    private Context context;
    /**
     * Given at construction; the temp file's name and extension come from it, while the URL
     * actually fetched is the strPath argument.
     */
    String UpdateUrl;
    UpdateHandler updateHandler;
    /**
     * Request code passed when opening the unknown-sources settings screen, so the hosting
     * activity can match the result.
     */
    public static final int REQUEST_CODE = 1001;
    private File myTempFile = null;
    /**
     * Extension and base name parsed from UpdateUrl, used as the temp file's suffix and prefix.
     */
    private String fileEX = "";
    private String fileNa = "";
    private DownLoadProgressDialog dialog;
    private String currentFilePath = "";
    private String currentTempFilePath = "";
    /**
     * Set false by the dialog's cancel action and read by the worker loop, hence volatile; each
     * downloadTheFile resets it to true.
     */
    private volatile Boolean IsDownFlag = true;

    public AutoUpdate(Context context, String updxmlgetway) {
        this.context = context;
        UpdateUrl = updxmlgetway;
        updateHandler = new UpdateHandler(this);
    }

    public void downloadTheFile(final String strPath) {
        //初始化下载文件用变量
        fileEX = UpdateUrl.substring(UpdateUrl.lastIndexOf(".") + 1, UpdateUrl.length()).toLowerCase();
        // The name is the text between the last slash and the last dot; with no dot after the
        // slash, the whole tail is used. For example, .../app-release.apk gives name app-release
        // and extension apk.
        int slashIdx = UpdateUrl.lastIndexOf("/"), dotIdx = UpdateUrl.lastIndexOf(".");
        fileNa = UpdateUrl.substring(slashIdx + 1, dotIdx > slashIdx ? dotIdx : UpdateUrl.length());
        currentFilePath = strPath;
        IsDownFlag = true;
        Runnable downFileThread = new Runnable() {
            public void run() {
                doDownloadTheFile(strPath);
            }
        };
        // The work runs on a new plain thread that is not kept, so IsDownFlag is the only way to
        // stop it.
        new Thread(downFileThread).start();
    }

    /**
     * A URL that is not http or https returns without sending any code. Any exception inside the
     * try ends as code 5.
     */
    private void doDownloadTheFile(String strPath) {
        URL myFileUrl;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (!URLUtil.isNetworkUrl(strPath)) {
                return;
            }
            myFileUrl = new URL(strPath);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            // Connect and read timeouts are 20 seconds each; a timeout throws and ends as code 5.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.connect();
            is = conn.getInputStream();
            fileSize = conn.getContentLength();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            // Checked after the connection is open. Unmounted storage sends code 3, and the
            // finally block still releases the stream and connection.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                sendMsg(3);
                return;
            }
            // createDir prefers the app-specific external files folder and falls back to the
            // shared external storage root.
            File resDir = new File(createDir("apk"));
            if (!resDir.exists()) {
                if (resDir.mkdirs()) {
                    Log.e("test", "创建目录。。。");
                }
            }
            // createTempFile adds a generated string to the prefix, so each download gets a new
            // file, such as app-release123.apk. A name shorter than three characters makes
            // createTempFile throw, which ends as code 5. currentTempFilePath records the file for
            // delFile.
            myTempFile = File.createTempFile(fileNa, "." + fileEX, resDir);
            currentTempFilePath = myTempFile.getAbsolutePath();
            fos = new FileOutputStream(myTempFile);
            byte[] buf = new byte[1024];
            downSize = 0;
            // Code 0 makes the handler set the dialog's maximum and then show progress 0.
            sendMsg(0);
            while (true) {
                int numRead = is.read(buf);
                // read returns -1 at end of stream; a return of 0 also stops the loop.
                if (numRead <= 0) {
                    break;
                } else {
                    fos.write(buf, 0, numRead);
                    downSize += numRead;
                    sendMsg(1);//更新进度
                }
                // Once the byte count reaches the declared length, pending progress messages are
                // dropped and the loop exits without another read.
                if (downSize == fileSize) {
                    updateHandler.removeMessages(1);
                    break;
                }
                //取消下载时停止读取
                if (!IsDownFlag) {
                    break;
                }
            }
            // The flag decides the outcome. Still true means the download is treated as complete
            // (code 2, which opens the file); false means it was cancelled (code 4).
            if (IsDownFlag) {
                sendMsg(2);
            } else {
                sendMsg(4);
            }
            is.close();
        } catch (Exception e) {
            Log.e("test", "下载异常!");
            sendMsg(5);
        } finally {
            // Runs on every path, including the early returns for a non-network URL and unmounted
            // storage.
            try {
                //关闭io流
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Only what is set. The handler reads values from the AutoUpdate fields, so a progress message
     * shows whatever downSize is when the message is handled.
     */
    private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        updateHandler.sendMessage(msg);
    }


    /**
     * Holds AutoUpdate through a WeakReference, so a queued message does not keep it reachable.
     */
    static class UpdateHandler extends Handler {
        WeakReference<AutoUpdate> mClass;

        UpdateHandler(AutoUpdate activity) {
            mClass = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoUpdate autoUpdate = mClass.get();
            switch (msg.what) {
                // No break here: after setting the maximum, control falls into case 1 to draw the
                // first progress.
                case 0: // 开始下载
                    autoUpdate.dialog.setDMax(autoUpdate.fileSize);
                case 1: // 更新进度
                    autoUpdate.dialog.setDProgress(autoUpdate.downSize);
                    break;
                case 2: // 下载完成
                    // openFile runs before the dialog is dismissed; it either starts the install
                    // or opens the permission screen.
                    autoUpdate.openFile(autoUpdate.myTempFile);
                    autoUpdate.dialog.dismiss();
                    break;
                // Code 3 means external storage is not mounted.
                case 3:
                    Toast.makeText(autoUpdate.context, "请确认是否插入内存卡", Toast.LENGTH_SHORT).show();
                    break;
                // The dialog is not dismissed here because the close action has already cancelled
                // it.
                case 4: // 取消下载
                    Toast.makeText(autoUpdate.context, "已取消最新版本的下载", Toast.LENGTH_SHORT).show();
                    break;
                case 5: //下载失败
                    Toast.makeText(autoUpdate.context, "下载失败", Toast.LENGTH_SHORT).show();
                    autoUpdate.dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * On O and later without permission to install unknown apps, it opens the settings screen and
     * returns. Otherwise, and on older versions, the file goes to IntentUtils.openFile. Exceptions
     * are printed and swallowed.
     */
    private void openFile(File file) {
        try {
            //新版本判断
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (!IntentUtils.isHasInstallPermissionWithO(context)) {


                    startInstallPermissionSettingActivity(context,file);

                    return;
                }
                IntentUtils.openFile(context, file);

            } else {
                IntentUtils.openFile(context, file);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void startInstallPermissionSettingActivity(Context context,File file) {
        if (context == null) {
            return;
        }
        // The package: URI opens the unknown-sources switch for this app alone.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // The path is stored in the static Config.apkUrl before leaving for settings. The context
        // must be an Activity, or the cast throws and openFile's catch swallows it.
        Config.apkUrl = file.getPath();
        ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
    }

    private String getMimeType(File file) {
        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1,
                file.getName().length()).toLowerCase();
        String type = "";
        switch (end) {
            case "mp3":
            case "wav":
            case "ogg":
            case "m4a":
            case "xmf":
            case "mid":
                type = "audio";
                break;
            case "mp4":
            case "3gp":
                type = "video";
                break;
            case "apk":
                type = "application/vnd.android.package-archive";
                break;
            default:
                type = "*";
                break;
        }
        if (!end.equals("apk")) {
            type += "/*";
        }
        return type;
    }

    /**
     * localPath is passed on as the URL to fetch; the dialog is created right after the thread
     * starts.
     */
    public void updateTipsByOther(String localPath) {
        downloadTheFile(localPath);
        showDownDialogPromotion();
    }

    /**
     * The dialog cannot be dismissed with back or outside taps. Its cancel area sets IsDownFlag to
     * false, so the worker stops after its current chunk, and closes the dialog.
     */
    public void showDownDialogPromotion() {
        dialog = new DownLoadProgressDialog(context, new DownLoadProgressDialog.TextClick() {
            @Override
            public void close() {
                IsDownFlag = false;
                dialog.cancel();
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Builds the same dialog as showDownDialogPromotion.
     */
    public void showDownDialog() {
        dialog = new DownLoadProgressDialog(context, new DownLoadProgressDialog.TextClick() {
            @Override
            public void close() {
                IsDownFlag = false;
                dialog.cancel();
            }
        });

        dialog.show();
        dialog.setCancelable(false);
    }

    /**
     * Deletes the temp file recorded by the last download, if it still exists.
     */
    public void delFile() {
        File file = new File(currentTempFilePath);
        if (file.exists()) {
            boolean fl = file.delete();
            if (fl) {
                Log.d("Delete", "delete_" + currentTempFilePath);
            }
        }
    }

    /**
     * 获取服务器返回数据的第一行，失败时返回空字符串
     */
    public static String getSecondPng(String path) {
        // Blocks on network I/O and decodes the body as GB2312, so call it off the main thread.
        String jsonString = "";
        HttpURLConnection urlConnection = null;
        BufferedReader in = null;
        try {
            URL url = new URL(path);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(3000);    //连接超时为3秒
            urlConnection.setReadTimeout(3000);    //读取超时为3秒，注意：readTimeout单位为毫秒
            in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "GB2312"));
            String line = in.readLine();   //只读取第一行
            if (line != null) {
                return line;
            }
            return jsonString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * 在应用外部存储目录下创建子目录，返回其路径
     */
    public String createDir(String dir) {
        // Uses the application context, so the folder does not depend on which Activity created
        // this updater.
        Context context = CommonApplication.getAppContext();
        File direcotry = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The fallback path
        // is returned without being created, and doDownloadTheFile's mkdirs creates it.
        if (direcotry != null) {
            File realFolder = new File(direcotry, dir);
            realFolder.mkdirs();
            return realFolder.getAbsolutePath();
        } else {
            String path = Environment.getExternalStorageDirectory().getPath();
            return path + File.separator + dir;
        }
    }
}
