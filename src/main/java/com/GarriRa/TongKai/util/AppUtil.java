package com.GarriRa.TongKai.util;

import android.os.StatFs;

import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.io.File;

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
}
