/*
 * Hands back TUIKit's shared configuration object from TUIKitConfigs.getConfigs.
 */
package com.GarriRa.TongKai.config;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 腾讯IM（TUIKit）初始化用的配置
 */
public class ConfigHelper {

    public TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }
}
