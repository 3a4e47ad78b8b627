package com.tencent.qcloud.tim.uikit.utils;

import com.ixrovia.common.CommonApplication;

/**
 * Stand-in for TUIKit's TUIKitConstants (TUIKit is not served): download folders of chat media and
 * the quoting of a changed group value.
 */
public class TUIKitConstants {

    public static final String MEDIA_DIR = CommonApplication.getAppContext().getFilesDir() + "/im/";
    public static final String IMAGE_DOWNLOAD_DIR = MEDIA_DIR + "image/download/";
    public static final String VIDEO_DOWNLOAD_DIR = MEDIA_DIR + "video/download/";
    public static final String FILE_DOWNLOAD_DIR = MEDIA_DIR + "file/download/";

    public static String covert2HTMLString(String original) {
        return "\"<font color=\"#5B6B92\">" + original + "</font>\"";
    }
}
