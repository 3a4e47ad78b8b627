/*
 * Adds no behaviour to Dialog. It uses the default theme and sets no content of its own.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.aliyunShowDialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 播放器“更多”弹框，播放结束时随其它弹框一起关闭
 */
public class AlivcShowMoreDialog extends Dialog {

    public AlivcShowMoreDialog(Context context) {
        super(context);
    }
}
