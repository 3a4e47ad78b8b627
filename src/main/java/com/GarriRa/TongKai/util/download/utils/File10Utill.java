/*
 * Reports whether the device runs Android 10 or later and gives the path of the app-specific
 * download folder.
 */
package com.GarriRa.TongKai.util.download.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * Android 10 起用应用自己的下载目录
 */
public class File10Utill {

    public static boolean isVersionGreaterThanQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static String getDownloadDirPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable; the internal
            // fallback path is only built here, not created.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }
}
