/*
 * Callbacks the host app implements to open a web link or a file message its own way.
 */
package com.ixrovia.common.interf;

import android.content.Context;

/**
 * 由宿主 App 实现：打开网页链接、打开文件消息
 */
public interface OnLinkWebListener {

    void onLinkWeb(Context ctx, String url);

    void onOpenFile(Context ctx, String messageId, String fileName, String fileSize, String url, String filePath);
}
