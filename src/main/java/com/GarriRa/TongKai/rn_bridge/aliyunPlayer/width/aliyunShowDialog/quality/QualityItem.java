/*
 * Pairs a quality code with its display name, choosing the MTS or SaaS name table from the isMts
 * flag. Instances are made only through getItem, and only the name is read back.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog.quality;

import android.content.Context;

public class QualityItem {

    private String mQuality;
    private String mName;

    private QualityItem(String quality,String name) {
        mQuality = quality;
        mName = name;
    }

    public static QualityItem getItem(Context context, String quality, boolean isMts) {
        if (isMts) {
            String name = QualityLanguage.getMtsLanguage(context, quality);
            return new QualityItem(quality, name);
        } else {
            String name = QualityLanguage.getSaasLanguage(context, quality);
            return new QualityItem(quality, name);
        }

    }

    public String getName() {
        return mName;
    }
}
