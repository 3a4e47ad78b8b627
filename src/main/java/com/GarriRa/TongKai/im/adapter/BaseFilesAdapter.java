/*
 * Base list adapter for rows that show files: it picks an icon from the file extension and, for
 * chat messages, opens the file on tap. showFile for a message takes the lowercased extension from
 * the file name, sets the icon through showFileByType and binds a click that calls openFile.
 * openFile converts the message and routes it: images go to the photo viewer (downloaded first
 * when not stored locally), mp4 goes to the video player once its URL is fetched, and anything
 * else goes to FilePreviewActivity. The FilesBean overload shows a folder icon for type 2.
 */
package com.GarriRa.TongKai.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.im.chat.FilePreviewActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.dialog.LoadingDialog;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.VideoPlayActivity;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

/**
 * T is the item type; the superclass binding is fixed to BaseViewHolder, so VH does not reach it.
 */
public abstract class BaseFilesAdapter<T, VH> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Empty string until setImGroupId is called.
     */
    public String imGroupId = "";

    public BaseFilesAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    /**
     * Binds nothing; subclasses call it and then bind their own views.
     */
    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }

    public void showFile(V2TIMMessage info, BaseViewHolder holder, ImageView ivFile, TextView textView) {
        textView.setText(info.getFileElem().getFileName());
        String fileExt = "";
        // The extension keeps its dot and starts at the last one, e.g. "Report.Final.PDF" gives
        // ".pdf"; a name without a dot leaves it empty, which maps to the generic icon.
        if (info.getFileElem().getFileName().contains(".")) {
            fileExt = info.getFileElem().getFileName().substring(info.getFileElem().getFileName().lastIndexOf(".")).toLowerCase();
        }
        showFileByType(fileExt, ivFile);
        // Copied into an effectively final local so the click lambda can capture it.
        String finalFileExt = fileExt;
        holder.itemView.setOnClickListener(v -> {
            openFile(getContext(), finalFileExt, info);
        });
    }

    /**
     * Static, so it can be called without an adapter instance.
     */
    public static void openFile(Context context, String fileExt, V2TIMMessage info) {
        // Created on every call but only shown in the image-download branch.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCancelable(false);
        MessageInfo msg = MessageInfoUtil.createMessageInfo(info);
        // A failed conversion shows a "data conversion failed" toast and opens nothing.
        if (msg == null) {
            ToastUtils.showShort("数据转换失败");
            return;
        }
        // Substring tests, so ".jpg" and ".jpeg" both match. Images are tested before mp4 and the
        // fallback.
        if (fileExt.contains("gif") || fileExt.contains("png") || fileExt.contains("jpg") || fileExt.contains("jpeg")) {
            File file = new File(msg.getDataPath());
            if (file.exists()) {
                Intent photo = new Intent(context, PhotoViewActivity.class);
                // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK.
                photo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                photo.putExtra("image_data", msg.getDataPath());
                photo.putExtra("self_message", msg.isSelf());
                TUIKit.getAppContext().startActivity(photo);
            } else {
                // Shows "please wait" while the download runs; both callbacks dismiss it.
                dialog.setMsgTextWithShow("请稍后...");
                // Downloads to the same data path that exists() checked, so onSuccess can open
                // that path. On error the dialog is dismissed and the error is shown.
                info.getFileElem().downloadFile(msg.getDataPath(),new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                    }

                    @Override
                    public void onSuccess() {
                        dialog.dismiss();
                        Intent photo = new Intent(context, PhotoViewActivity.class);
                        photo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        photo.putExtra("image_data", msg.getDataPath());
                        photo.putExtra("self_message", msg.isSelf());
                        TUIKit.getAppContext().startActivity(photo);
                    }
                    @Override
                    public void onError(int code, String desc) {
                        dialog.dismiss();
                        // Concatenating with "" turns a null description into the text "null"
                        // instead of failing.
                        ToastUtil.toastLongMessage("" + desc);
                    }
                });
            }

        } else if (fileExt.contains("mp4")) {
            // URL lookup is asynchronous; the player is started only from the success callback.
            info.getFileElem().getUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String path) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("msgId", info.getMsgID());
                    intent.putExtra("url", path);
                    // Local cache path is the download directory plus the file UUID; when that
                    // file exists it is passed as videoPath along with the remote URL.
                    String videofile = TUIKitConstants.FILE_DOWNLOAD_DIR + info.getFileElem().getUUID();
                    File file = new File(videofile);
                    if (file.exists()) {
                        intent.putExtra("videoPath", videofile);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastLongMessage("" + desc);
                }
            });

        } else {
            // Other types open the preview screen with name, formatted size, remote path and local
            // data path; this intent is started from the given context without the new-task flag.
            Intent intent = new Intent(context, FilePreviewActivity.class);
            intent.putExtra("msgId", info.getMsgID());
            intent.putExtra("fileName", info.getFileElem().getFileName());
            intent.putExtra("fileSize", FileUtil.FormetFileSize(info.getFileElem().getFileSize()));
            intent.putExtra("url", info.getFileElem().getPath());
            intent.putExtra("localPath", msg.getDataPath());
            context.startActivity(intent);
        }
    }

    public void showFile(FilesBean info, ImageView ivFile) {
        // Type 2 shows the folder icon; any other type is iconed by extension.
        if (info.getType() == 2) {
            ivFile.setImageResource(R.mipmap.ic_folder);
        } else {
            showFileByType(info.getFileExt(), ivFile);
        }
    }

    /**
     * Checks run in order and the first substring match wins, e.g. ".docx" gives the doc icon and
     * ".pptx" the ppt icon, while ".tar.gz" has extension ".gz" and gets the generic icon.
     */
    void showFileByType(String fileExt, ImageView ivFile) {
        if (TextUtils.isEmpty(fileExt)) {
            ivFile.setImageResource(R.mipmap.ic_other);
        } else if (fileExt.contains("ppt")) {
            ivFile.setImageResource(R.mipmap.ic_ppt);
        } else if (fileExt.contains("doc")) {
            ivFile.setImageResource(R.mipmap.ic_doc);
        } else if (fileExt.contains("xls")) {
            ivFile.setImageResource(R.mipmap.ic_excel);
        } else if (fileExt.contains("pdf")) {
            ivFile.setImageResource(R.mipmap.ic_pdf);
        } else if (fileExt.contains("zip") || fileExt.contains("rar") || fileExt.contains("tar")) {
            ivFile.setImageResource(R.mipmap.ic_zip);
        } else if (fileExt.contains("txt")) {
            ivFile.setImageResource(R.mipmap.ic_txt);
        } else if (fileExt.contains("gif")) {
            ivFile.setImageResource(R.mipmap.ic_gif);
        } else if (fileExt.contains("png")) {
            ivFile.setImageResource(R.mipmap.ic_png);
        } else if (fileExt.contains("jpg") || fileExt.contains("jpeg")) {
            ivFile.setImageResource(R.mipmap.ic_jpg);
        } else {
            ivFile.setImageResource(R.mipmap.ic_other);
        }
    }
}
