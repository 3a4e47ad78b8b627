/*
 * Lets a face-check web page get a recorded video. When the WebView asks for a file and the
 * accepted type mentions video, the matching record method stores the page's callback in this
 * single shared instance and starts the camera with VIDEO_REQUEST. The host activity then passes
 * its onActivityResult to receiveH5FaceVerifyResult, which hands the video URI, or null on cancel,
 * to the stored callback and clears it.
 */
package com.ixrovia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯云/微众 H5 刷脸：网页要求上传视频时，用前置摄像头录制一段视频交给网页
 */
public class WBH5FaceVerifySDK {

    public static final int VIDEO_REQUEST = 0x11;

    private static WBH5FaceVerifySDK instance;
    /**
     * Held from the request until the result arrives, then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    /**
     * 刷脸页面需要的 WebView 设置
     */
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Lets the page start its video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /**
     * 网页要求视频时开始录制；返回 false 表示不是录视频的请求
     */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (acceptType == null || !acceptType.contains("video")) return false;
        mUploadMessage = uploadMsg;
        recordVideo(activity);
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        // Only the first accept type is checked; other requests return false so that the caller
        // can handle them itself.
        if (acceptTypes == null || acceptTypes.length == 0 || acceptTypes[0] == null || !acceptTypes[0].contains("video")) {
            return false;
        }
        mUploadCallbackAboveL = filePathCallback;
        recordVideo(activity);
        return true;
    }

    /**
     * 录制结果交给网页；返回 false 表示不是录视频的结果
     */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) return false;
        // A cancel or missing data gives null, which still has to reach the page so that the
        // WebView can offer a file chooser again.
        Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            // Clearing the callback means a later result with the same code delivers nothing.
            mUploadMessage = null;
        }
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadCallbackAboveL = null;
        }
        return true;
    }

    private void recordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks the camera app for high quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }
}
