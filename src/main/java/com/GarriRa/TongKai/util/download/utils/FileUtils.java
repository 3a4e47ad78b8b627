/*
 * Helpers that map a URL to a local file and to a task id. The file name is the text after the
 * last slash, and the directory depends on the Android version and is created when missing.
 * delFileIfExist and isFileExist rebuild the same path, so both look at the same file for a given
 * URL. The task id hashes the MD5 hex of the type plus the URL.
 */
package com.GarriRa.TongKai.util.download.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.GarriRa.TongKai.util.download.DownLoadHttpClientManager;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
    /**
     * 获取文件名（url 最后一个 / 之后的部分，url 为空时为当前时间戳）
     *
     * @param url
     * @return
     */
    public static String getFileNameFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // With no slash, lastIndexOf gives -1, so the whole URL is returned; a URL ending in
            // "/" gives an empty name.
            int index = url.lastIndexOf("/");
            String mp4_name = url.substring(index + 1);
            return mp4_name;
        }
        // An empty or null URL falls back to a millisecond timestamp, so calls give different
        // names unless they fall in the same millisecond.
        return System.currentTimeMillis() + "";
    }

    /**
     * 如果系统版本高于 Q 则使用 File10Utill 的下载目录
     * 否则使用 SD 卡下以包名命名的隐藏目录
     *
     * @param context
     * @return
     */
    public static String getDefaultFilePath(Context context) {
        String filePath;
        if (File10Utill.isVersionGreaterThanQ()) {
            filePath = File10Utill.getDownloadDirPath(context) + "/";
        } else {
            //获取SD卡路径
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/." + context.getPackageName() + "/";
        }
        File file = new File(filePath);
        // A failed mkdirs is not reported; the path is returned either way.
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (mkdirs && DownLoadHttpClientManager.getInstance().isDebug()) {
                Log.d("DownLoadTask", "create file dir success");
            }
        }
        return filePath;
    }

    public static void delFileIfExist(Context context, String url) {
        String filePath = FileUtils.getDefaultFilePath(context) + FileUtils.getFileNameFromUrl(url);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }


    public static boolean isFileExist(Context context, String url) {
        String filePath = FileUtils.getDefaultFilePath(context) + FileUtils.getFileNameFromUrl(url);
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static String encryption(String oldStr) {
        // Returned unchanged when MD5 is unavailable.
        String newStr = "";

        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(oldStr.getBytes());
            byte[] bytes = md5.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int d = bytes[i];
                // Java bytes are signed; adding 256 maps, for example, -1 to 255, which prints as
                // "ff".
                if (d < 0) {
                    d += 256;
                }
                // Pads single hex digits so each byte takes two characters; for example, 10
                // becomes "0a", giving 32 characters in all.
                if (d < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(d));
            }
            newStr = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return newStr;
    }

    /**
     * taskType+url 的 MD5 的 hashCode
     *
     * @param taskType
     * @param url
     * @return
     */
    public static String getTaskId(int taskType, String url) {
        // String.hashCode of the hex digest can be negative, so an id may start with "-"; types 1
        // and 2 on the same URL give different input because the type is hashed too.
        return String.valueOf(encryption(taskType + url).hashCode());
    }

}
