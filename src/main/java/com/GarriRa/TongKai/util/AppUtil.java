/*
 * Static helpers for downloads and device details: recursive deletion and sizing of download
 * folders, free space of the app's external files directory, truncated progress text and
 * progress-bar restyling. It also reads the version name, build fields and manifest meta-data, and
 * keeps a random per-install id in SharedPreferences.
 */
package com.GarriRa.TongKai.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.ixrovia.common.BaseConfig;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.utils.Utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

public class AppUtil {

    /**
     * 删除一节录播视频下载的 m3u8 目录和 ts 目录
     */
    public static void deleteM3U8File(DownLoadInfo info) {
        // Each directory is removed only when its path is set, so an entry with just one of the
        // two still has that one cleared.
        if (info.m3u8LocalDirUrl != null) {
            deleteFile(new File(info.m3u8LocalDirUrl));
        }
        if (info.videoTsLocalDirUrl != null) {
            deleteFile(new File(info.videoTsLocalDirUrl));
        }
    }

    private static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unlistable directory, so recursion stops
        // there and only the delete below runs.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children go first because File.delete fails on a directory that still has entries; its
        // result is ignored.
        file.delete();
    }

    /**
     * 目录下所有文件的大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // A path that is not a directory, or cannot be listed, counts as 0 bytes.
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
        // With size 0 the value is ignored and "0" is returned.
        if (size == 0) {
            return "0";
        }
        // Float.toString keeps the float's short decimal form: 0.7f becomes "0.7" and stays 0.7,
        // whereas its exact binary value 0.6999999… would truncate to 0.6; DOWN then cuts 45.67 to
        // 45.6.
        return new BigDecimal(Float.toString(value)).setScale(1, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 换进度条的样式，保持原来的大小
     */
    public static void setProgressDrawable(ProgressBar progressBar, int drawableRes) {
        // The old drawable's bounds are saved first, because a drawable freshly loaded from
        // resources starts with empty bounds; copying them over keeps the bar drawn at the same
        // size.
        android.graphics.Rect bounds = progressBar.getProgressDrawable() == null ? null : progressBar.getProgressDrawable().getBounds();
        progressBar.setProgressDrawable(ContextCompat.getDrawable(progressBar.getContext(), drawableRes));
        if (bounds != null) {
            progressBar.getProgressDrawable().setBounds(bounds);
        }
    }

    /**
     * 版本名
     */
    public static String getVerName(Context context) {
        return Utils.getVerName(context);
    }

    /**
     * 本机的标识：第一次取时生成，之后一直不变
     */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("app_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // Only the first call generates an id; apply writes it in the background, and later calls
        // read the stored one back until the app's data is cleared.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 打开系统的网络设置
     */
    public static void startNetSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * App 是否在后台：ApplicationLifecycleObserver 在暂停时置位、恢复时清除
     */
    public static boolean isApplicationInBackground(Context context) {
        // The context is not read; the answer is the shared BaseConfig flag.
        return BaseConfig.isBackground;
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dp) {
        return Utils.d2p(context, dp);
    }

    /**
     * 设备型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 设备品牌
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * manifest 里 application 的 meta-data（如渠道名 Umeng），没有时为 null
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Yields null when the application has no meta-data, when the key is absent, or when
            // the stored value is not a String.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
