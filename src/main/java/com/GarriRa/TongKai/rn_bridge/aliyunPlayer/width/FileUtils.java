/*
 * Returns the app's external files directory, or internal storage when getExternalFilesDir returns
 * null. The path ends with a separator, so a file name can be appended directly.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width;

import android.content.Context;

import java.io.File;

/**
 * 播放器文件目录
 */
public class FileUtils {

    /**
     * 应用的外部文件目录（没有时用内部目录），以分隔符结尾
     */
    public static String getDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
