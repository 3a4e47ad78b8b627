package com.GarriRa.TongKai.util;

import android.os.StatFs;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class AppUtil {

    /**
     * 删除一节录播视频下载的 m3u8 目录和 ts 目录
     */
    public static void deleteM3U8File(DownLoadInfo info) {
        if (info.m3u8LocalDirUrl != null) {
            deleteFile(new File(info.m3u8LocalDirUrl));
        }
        if (info.videoTsLocalDirUrl != null) {
            deleteFile(new File(info.videoTsLocalDirUrl));
        }
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 目录下所有文件的大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * 下载所在存储(应用外部文件目录)的可用空间，单位字节
     */
    public static long getCanUseSpace() {
        return new StatFs(CommonApplication.getAppContext().getExternalFilesDir(null).getPath()).getAvailableBytes();
    }

    /**
     * 进度百分比保留一位小数，只舍不入，未下载时为 0
     */
    public static String toLow(int size, float value) {
        if (size == 0) {
            return "0";
        }
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 换进度条的样式，保持原来的大小
     */
    public static void setProgressDrawable(ProgressBar progressBar, int drawableRes) {
        android.graphics.Rect bounds = progressBar.getProgressDrawable() == null ? null : progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getContext(), drawableRes));
        if (bounds != null) {
            progressBar.getProgressDrawable().setBounds(bounds);
        }
    }
}
