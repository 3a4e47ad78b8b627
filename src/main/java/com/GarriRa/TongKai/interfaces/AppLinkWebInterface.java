/*
 * Opens app screens for links and file messages: each callback builds an explicit Intent, copies
 * its arguments into string extras and starts the activity from the given context.
 */
package com.GarriRa.TongKai.interfaces;

import android.content.Context;
import android.content.Intent;

import com.GarriRa.TongKai.im.chat.FilePreviewActivity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.ixrovia.common.interf.OnLinkWebListener;

public class AppLinkWebInterface implements OnLinkWebListener {
    @Override
    public void onLinkWeb(Context ctx, String url) {
        Intent intent = new Intent(ctx, WebVideoActivity.class);
        // NEW_TASK is what Android requires when an activity is started from a context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Url", url);
        ctx.startActivity(intent);
    }

    @Override
    public void onOpenFile(Context ctx, String messageId, String fileName, String fileSize, String url, String filePath) {
        Intent intent = new Intent(ctx, FilePreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msgId", messageId);
        intent.putExtra("fileName", fileName);
        intent.putExtra("fileSize", fileSize);
        intent.putExtra("url", url);
        intent.putExtra("localPath", filePath);
        ctx.startActivity(intent);
    }
}
