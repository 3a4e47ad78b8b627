package com.tencent.qcloud.tim.uikit.utils;

import android.os.Environment;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Stand-in for TUIKit's FileUtil (not served): file sizes for display, the kit's media folder and
 * whether external storage can be written.
 */
public class FileUtil {

    /** A byte count in B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB". */
    public static String FormetFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Makes the kit's media folder in the app's external files, where saved images go. */
    public static void initPath() {
        File dir = TUIKit.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
