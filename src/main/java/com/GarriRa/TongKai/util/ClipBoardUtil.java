/*
 * Reads the text of the first clipboard item, or blanks the clipboard, doing nothing when the
 * clipboard service is missing.
 */
package com.GarriRa.TongKai.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

/**
 * 复制板工具
 *
 */

public class ClipBoardUtil {

    public static String paste(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard != null){
            ClipData clipData = clipboard.getPrimaryClip();
            // Returns an empty string when there is no clip, the clip has no items, or its first
            // item gives empty text.
            if(null != clipData && clipboard.hasPrimaryClip() && clipData.getItemCount() > 0){
                CharSequence content = clipData.getItemAt(0).getText();
                String content2 = String.valueOf(content);
                if(!TextUtils.isEmpty(content2)){
                    return content2;
                }
            }
        }

        return "";
    }

    public static void clear(Context context){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null){
            return;
        }
        // Runs only when a clip exists and ends with an empty plain-text clip; any exception from
        // the clipboard service is printed and swallowed.
        try {
            if (clipboard.getPrimaryClip() != null){
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setPrimaryClip(ClipData.newPlainText("",""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
