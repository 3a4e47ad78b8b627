/*
 * Implements the point feature's IPointContext by forwarding its calls to the app's services. It
 * reads user details from UserInfo and shares through WeChatShareUtils, stopping with a toast when
 * WeChat is not installed. It saves images to MediaStore after checking storage permissions, and
 * opens a downloaded file or the download screen. It also opens React Native pages and a web video
 * activity with login cookies. No state is kept between calls.
 */
package com.GarriRa.TongKai.point;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDownloadActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.JumpUtils;
import com.soldabex.feature_point.IPointContext;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.io.IOException;
import java.io.OutputStream;

public class SealPointContext implements IPointContext {

    @Override
    public  String getUserName(){
        return UserInfo.getInstance().getNickname();
    }

    @Override
    public String getUserAvatar() {
        // A null avatar is returned as an empty string, so callers never get null.
        return UserInfo.getInstance().getAvatar() == null ? "" : UserInfo.getInstance().getAvatar();
    }

    @Override
    public void InviteWeChatFriend(Context context, String title, String message, String headUrl) {
        // The share methods below follow the same pattern: share only if WeChat is installed,
        // otherwise show an install hint toast.
        if (WeChatShareUtils.instance().isWxAppInstall()){
            WeChatShareUtils.instance().WXSceneSessionInvite(title,message,headUrl);
        }else {
            Toast.makeText(context,"尚未安装微信应用，请安装后再试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void shareWeChatFriend(Context context ,String title, String message, String headUrl) {
        if (WeChatShareUtils.instance().isWxAppInstall()){
            WeChatShareUtils.instance().WXSceneSession(title,message,headUrl);
        }else {
            Toast.makeText(context,"尚未安装微信应用，请安装后再试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void shareWeChatCircle(Context context, String title, String message, String headUrl) {
        if (WeChatShareUtils.instance().isWxAppInstall()) {
            WeChatShareUtils.instance().WXSceneTimeline(title,message,headUrl);
        }else {
            Toast.makeText(context,"尚未安装微信应用，请安装后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveImage(Context context, ImageView imageView) {
        // Both storage permissions must be granted. When they are not, the same init-and-save
        // steps run from the request callback, and a denial opens the settings prompt. If storage
        // is not writable, nothing is saved and no message is shown.
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)){
            FileUtil.initPath();
            if (FileUtil.isExternalStorageWritable()) {
                saveBitmap(context, imageView);
            }
        }else {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            FileUtil.initPath();
                            if (FileUtil.isExternalStorageWritable()) {
                                saveBitmap(context, imageView);
                            }
                        }

                        @Override
                        public void onDenied() {
                            permissionAlert(context,"考呀呀需要获取您的存储权限来确保您能够下载图片。");
                        }
                    })
                    .request();
        }
    }

    @Override
    public void toRead(Context context, int sourceId, String title, String fileSize, int sourceType, String id, String originalFileUrl) {
        Bundle bundle = new Bundle();
        // If a stored record exists and has a download total above zero, the file is opened from
        // its local path. Otherwise the download screen gets a FilesBean built from the arguments.
        SourcesDownLoadInfo info = SourcesDownLoadInfoUtils.getInstance().getSourceInfo(sourceId,1,"");
        if (info != null && info.getDownLoadTotal() > 0) {
            bundle.putInt("lookType", 2);
            bundle.putString("filePath", info.getSourceDownLoadPath());
            bundle.putString("fileType", info.getSourceType());
            JumpUtils.goNext(context, SourceFileLookWebViewActivity.class, "bundle", bundle, false);
        }else {
            FilesBean filesBean = new FilesBean(sourceId,title, fileSize, sourceType, "", id,originalFileUrl,1);
            bundle.putParcelable("fileBean", filesBean);
            JumpUtils.goNext(context, GroupSourceFileDownloadActivity.class, "bundle", bundle, false);
        }

    }

    @Override
    public void toRn(Context context, String routeName, String routeParams) {
        System.out.println("任务列表rn：" + routeName + "内容：" + routeParams);
        // routeName is placed inside quotes and routeParams is pasted right after them, so
        // routeParams must start with a comma. For example, "Home" with ",\"id\":3" gives
        // {"action":"openPage","params":{"routeName": "Home","id":3}}.
        IntentUtils.goRN(context,"{\"action\":\"openPage\",\"params\":{\"routeName\": \""+routeName+"\"" +
                routeParams +
                "}}");

    }

    @Override
    public void openWebVideoActivity(Context context,String url) {
        Intent intent = new Intent(context, WebVideoActivity.class);
        // The new-task flag lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Url", url);
        String domain = WebVideoActivity.getDomain(url);
        // Builds one semicolon-joined string and then splits it into entries. For token "abc",
        // domain "d.com" and version "1.2", the result is
        // ["token=abc","domain=d.com","path=/","app_version=1.2"].
        String cookies = String.format("token=%s", CommonSPUtils.getInstance().getToken());
        cookies += String.format(";domain=%s", domain);
        cookies += String.format(";path=%s", "/");
        cookies += String.format(";app_version=%s", AppUtil.getVerName(context));
        if (!TextUtils.isEmpty(cookies)) {
            intent.putExtra("cookie", cookies.split(";"));
        }
        context.startActivity(intent);
    }

    @Override
    public void shareSignCardWeChatFriend(Context context,Bitmap bitmap) {
        if (WeChatShareUtils.instance().isWxAppInstall()){
            WeChatShareUtils.instance().WXSceneSessionImg(bitmap);
        }else {
            Toast.makeText(context,"尚未安装微信应用，请安装后再试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareSignCardWeChatCircle(Context context,Bitmap bitmap) {
        if (WeChatShareUtils.instance().isWxAppInstall()){
            WeChatShareUtils.instance().WXSceneTimelineImg(bitmap);
        }else {
            Toast.makeText(context,"尚未安装微信应用，请安装后再试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The positive button opens this app's system details page, where the user can grant
     * permissions. A failure to start that page is caught and only printed.
     */
    public void permissionAlert(Context context, String title) {
        new TUIKitDialog(context).builder()
                .setTitle(title)
                .setPositiveButton("去开启", view -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("暂不开启", view -> {

                })
                .show();
    }


    /**
     * Writes the ImageView's current drawable as a JPEG at quality 100 into a new MediaStore row.
     * The result is reported by toast: an empty view, a null insert URI and an IOException each
     * show their own message.
     */
    private void saveBitmap(Context context, ImageView imageView) {
        try {
            Drawable drawable = imageView.getDrawable();

            if (drawable != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                // The MIME type is the only column set, so the system fills in the rest of the
                // row.
                Uri uri = imageView.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    OutputStream outputStream = imageView.getContext().getContentResolver().openOutputStream(uri);
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // The broadcast tells listeners that a new picture exists at this URI.
                    imageView.getContext().sendBroadcast(new Intent("com.android.camera.NEW_PICTURE", uri));
                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "图片为空", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

}
