/*
 * Shows image and video messages as square grid cells and opens a full preview when a cell is
 * tapped. Each bind first tags the cover view with the message ID. It then loads a local file if
 * the message already has a data path, or downloads the image thumbnail or video snapshot into the
 * IM image download directory. The shared downloadEles list records UUIDs whose download is still
 * running, and image binds use it to skip a download that is already in flight. Download callbacks
 * draw only when the cover's tag still matches their message, because the recycled view may show
 * another message by then. Taps open the photo preview, or play a video from a local file or from
 * a URL fetched from the SDK.
 */
package com.GarriRa.TongKai.im.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.dialog.LoadingDialog;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.imsdk.v2.V2TIMVideoElem;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.VideoPlayActivity;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.component.video.VideoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FindMsgMediaAdapter extends BaseQuickAdapter<V2TIMMessage, BaseViewHolder> {
    /**
     * UUIDs of downloads in progress. Each is added before its download starts and removed in both
     * the success and error callbacks, so a failed download is tried again on a later bind.
     */
    List<String> downloadEles = new ArrayList<>();
    LoadingDialog loadingDialog;

    public FindMsgMediaAdapter() {
        super(R.layout.item_find_msg_media);
    }

    @Override
    protected void convert(BaseViewHolder helper, V2TIMMessage item) {
        RelativeLayout rootView = helper.getView(R.id.rootView);
        ImageView ivCover = helper.getView(R.id.ivCover);
        ImageView ivPlay = helper.getView(R.id.ivPlay);
        // Cell side is a third of the screen width after subtracting 35dp. For example, a 1080px
        // screen at density 3 gives (1080 - 105) / 3 = 325px.
        int width = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(35)) / 3;

        // Width and height are the same value, so every cell is square whatever the cover's aspect
        // ratio.
        rootView.setLayoutParams(new RecyclerView.LayoutParams(width, width));
        // Records which message the cover view is currently bound to.
        ivCover.setTag(R.id.ivCover, item.getMsgID());
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setCancelable(false);
        // A new MessageInfo is built on every bind. Its data path decides whether the perform
        // methods load a local file or start a download.
        MessageInfo info = MessageInfoUtil.createMessageInfo(item);
        switch (item.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                ivPlay.setVisibility(View.GONE);
                performImage(info, ivCover);
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                ivPlay.setVisibility(View.VISIBLE);
                performVideo(info, ivCover);
                break;
            // Any other element type leaves the cover as the view last had it, with no click
            // handler set here.
            default:
                ivPlay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Binds an image message: loads the local file if one is known, otherwise downloads the first
     * thumbnail entry, then wires the tap-to-preview handler.
     */
    private void performImage(final MessageInfo msg, final ImageView contentImage) {
        V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            return;
        }
        final V2TIMImageElem imageEle = timMessage.getImageElem();
        // 找到缩略图并下载显示
        List<V2TIMImageElem.V2TIMImage> imgList = imageEle.getImageList();
        // An empty data path means no local copy is known yet, so the thumbnail has to be
        // downloaded.
        if (TextUtils.isEmpty(msg.getDataPath())) {
            for (int i = 0; i < imgList.size(); i++) {
                final V2TIMImageElem.V2TIMImage img = imgList.get(i);
                if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
                    // The check and the add happen under one lock, so two binds of the same image
                    // cannot both start a download. The second bind breaks out and relies on the
                    // running download's callback to draw.
                    synchronized (downloadEles) {
                        if (downloadEles.contains(img.getUUID())) {
                            break;
                        }
                        downloadEles.add(img.getUUID());
                    }
                    // The file name is the image UUID, so the same image always lands at the same
                    // path in the download directory.
                    final String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + img.getUUID();
                    img.downloadImage(path, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {}

                        @Override
                        public void onError(int code, String desc) {
                            downloadEles.remove(img.getUUID());
                        }

                        @Override
                        public void onSuccess() {
                            downloadEles.remove(img.getUUID());
                            msg.setDataPath(path);
                            // While the download ran, the view may have been recycled for another
                            // message. The cover is drawn only if its tag still holds this
                            // message's ID.
                            if (TextUtils.equals(timMessage.getMsgID(), (CharSequence) contentImage.getTag(R.id.ivCover))) {
                                GlideEngine.loadImage(contentImage, msg.getDataPath());
                            }
                        }
                    });
                    // Only the first thumbnail entry in the list is downloaded.
                    break;
                }
            }
        } else {
            GlideEngine.loadImage(contentImage, msg.getDataPath());
        }

        contentImage.setOnClickListener(v -> {
            // 点击后预览大图
            for (int i = 0; i < imgList.size(); i++) {
                V2TIMImageElem.V2TIMImage img = imgList.get(i);
                // The first original-size entry is handed to PhotoViewActivity through its static
                // field before the activity starts.
                if (img.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                    PhotoViewActivity.mCurrentOriginalImage = img;
                    break;
                }
            }
            Intent intent = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
            // The activity is started from the application context rather than an activity, which
            // requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The path passed is whatever the data path holds at tap time, which is still empty if
            // the thumbnail download has not finished.
            intent.putExtra("image_data", msg.getDataPath());
            intent.putExtra("self_message", msg.isSelf());
            TUIKit.getAppContext().startActivity(intent);
        });
    }

    /**
     * Binds a video message: shows the cover from a local snapshot or downloads the snapshot, then
     * sets a tap handler that plays the video.
     */
    private void performVideo(final MessageInfo msg, final ImageView contentImage) {
        V2TIMMessage timMessage = msg.getTimMessage();
        if (timMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            return;
        }
        final V2TIMVideoElem videoEle = timMessage.getVideoElem();
        // 显示视频的封面图
        if (!TextUtils.isEmpty(msg.getDataPath())) {
            GlideEngine.loadImage(contentImage, msg.getDataPath());
        } else {
            synchronized (downloadEles) {
                if (!downloadEles.contains(videoEle.getSnapshotUUID())) {
                    downloadEles.add(videoEle.getSnapshotUUID());
                }
            }
            // The snapshot is saved in the image download directory under its snapshot UUID.
            final String path = TUIKitConstants.IMAGE_DOWNLOAD_DIR + videoEle.getSnapshotUUID();
            videoEle.downloadSnapshot(path, new V2TIMDownloadCallback() {
                @Override
                public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {}

                @Override
                public void onError(int code, String desc) {
                    downloadEles.remove(videoEle.getSnapshotUUID());
                }

                @Override
                public void onSuccess() {
                    downloadEles.remove(videoEle.getSnapshotUUID());
                    msg.setDataPath(path);
                    // Same recycle guard as for images: the snapshot is drawn only if the cover
                    // still belongs to this message.
                    if (TextUtils.equals(timMessage.getMsgID(), (CharSequence) contentImage.getTag(R.id.ivCover))) {
                        GlideEngine.loadImage(contentImage, msg.getDataPath());
                    }
                }
            });
        }
        // This is where a downloaded copy of the video is looked for, keyed by the video UUID.
        final String videoPath = TUIKitConstants.VIDEO_DOWNLOAD_DIR + videoEle.getVideoUUID();
        contentImage.setOnClickListener(v -> {
            // 本地存在视频文件则直接播放，否则获取视频地址在线播放
            File file = new File(videoPath);
            // The file's existence is checked at tap time, not at bind time, so a video downloaded
            // after binding is played locally.
            if (file.exists()) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("videoPath", videoPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } else {
                getVideo(videoEle, videoPath, msg, true);
            }
        });
    }


    /**
     * Asks the SDK for the video's URL asynchronously, then opens VideoPlayActivity to stream it
     * with the message ID. On failure it shows the SDK's error description in a long toast.
     */
    private void getVideo(V2TIMVideoElem videoEle, final String videoPath, MessageInfo msg, boolean autoPlay) {
        videoEle.getVideoUrl(new V2TIMValueCallback<String>() {
            @Override
            public void onError(int code, String desc) {
                // Concatenating with an empty string makes a null description show as the text
                // "null" instead of passing null.
                ToastUtil.toastLongMessage("" + desc);
            }

            @Override
            public void onSuccess(String videoUrl) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("msgId", msg.getId());
                intent.putExtra("url", videoUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }


    /**
     * Opens VideoViewActivity with the message's data path as the cover image and its data URI as
     * the video source.
     */
    private void play(MessageInfo msg) {
        Intent intent = new Intent(TUIKit.getAppContext(), VideoViewActivity.class);
        intent.putExtra("camera_image_path", msg.getDataPath());
        intent.putExtra("camera_video_path", msg.getDataUri());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getAppContext().startActivity(intent);
    }
}
