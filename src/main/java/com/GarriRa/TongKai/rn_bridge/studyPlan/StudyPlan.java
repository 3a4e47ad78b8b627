/*
 * Gives React Native, as "StudyPlan", a way to share a local file through the system chooser and a
 * way to preview a study resource. previewFile reads the resource fields from a map and passes
 * them to toRead, which looks up the id in the local download records. A resource with downloaded
 * data opens from its saved path in SourceFileLookWebViewActivity. Otherwise
 * GroupSourceFileDownloadActivity receives a FilesBean built from the same fields.
 */
package com.GarriRa.TongKai.rn_bridge.studyPlan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDownloadActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.StringUtil;

import java.io.File;

public class StudyPlan extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext;

    public StudyPlan(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Override
    public String getName() {
        return "StudyPlan";
    }

    @ReactMethod
    public void shareStudyPlan(String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(StringUtil.filterPro(filePath)));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(StringUtil.filterPro(filePath))));
        }
        // The chooser title is shown above the list of target apps.
        ActivityUtils.startActivity(Intent.createChooser(intent, "分享文件至："));
    }

    /**
     * 分享资料预览
     */
    @ReactMethod
    public void previewFile(ReadableMap data) {
        // Without an "id" key the call does nothing, and the other fields are only read when the
        // id is present.
        if (data.hasKey("id")) {
            int id = data.getInt("id");
            String name = data.getString("name");
            String fileExt = data.getString("fileExt");
            int fileSize = data.getInt("fileSize");
            String filePath = data.getString("url");
            String previewUrl = data.getString("previewUrl");
            toRead(mContext, id, name, fileExt, fileSize, filePath, previewUrl);
        }
    }

    public void toRead(Context context, int id, String name, String fileExt, int fileSize, String filePath, String previewUrl) {
        // A record counts as available only when it is found and its download total is above zero.
        // A total of zero takes the download branch, just as a missing record does.
        SourcesDownLoadInfo infoData = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(id, 1, "");
        if (infoData != null && infoData.getDownLoadTotal() > 0) {
            Intent intent = new Intent(mContext, SourceFileLookWebViewActivity.class);
            intent.putExtra("lookType", 2);
            intent.putExtra("filePath", infoData.getSourceDownLoadPath());
            intent.putExtra("fileType", infoData.getSourceType());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started from the application context, so the new-task flag added above is required.
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, GroupSourceFileDownloadActivity.class);
            FilesBean filesBean = new FilesBean(id, name, fileExt, fileSize, "", filePath, previewUrl, 1);
            intent.putExtra("fileBean", filesBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

}
