/*
 * Prepares the X5 web engine. When the SDK says first-time init is needed, it passes two loader
 * settings and starts environment init, logging whether the view init finished. On every call it
 * then asks TbsDownloader whether a core download is needed and starts one if so. The SDK calls
 * receive only the application context.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;

import java.util.HashMap;
import java.util.Map;

public class TbsUtils {

    public static void initTxX5(Context context) {
        if (QbSdk.isNeedInitX5FirstTime()) {
            Map<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            // The settings are passed before initX5Environment is started.
            QbSdk.initTbsSettings(map);
            QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                    LogUtil.e("腾讯tbs初始化：" + b);
                }

                @Override
                public void onCoreInitFinished() {

                }
            });

        }
        Log.e("TEST", "腾讯tbs初始化提前执行了吗？");
        // This check runs whether or not the first-time init branch above was taken.
        boolean b = TbsDownloader.needDownload(context.getApplicationContext(), TbsDownloader.DOWNLOAD_OVERSEA_TBS);
        LogUtil.e("tbs是否需要下载内核：" + b);
        if (b) {
            TbsDownloader.startDownload(context.getApplicationContext());
        }
    }
}
