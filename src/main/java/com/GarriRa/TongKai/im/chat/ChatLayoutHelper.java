/*
 * Styles a TUIKit chat screen and supplies a replacement panel for its extra input actions.
 * ChatLayoutHelper sets avatar size and shape, bubble drawables, font colors and tip text on the
 * message list, and turns off video recording in the input layout. CustomInputFragment builds a
 * panel whose album, camera and file entries each request a runtime permission first, then open a
 * system picker or the camera screen. Picker results come back through onActivityResult, which
 * passes the returned Uri to whatever handler the last picker launch stored in mCallback. That
 * handler chooses a video, image or file message and sends it through the chat layout's input
 * layout, while camera results arrive through a static callback on CameraActivity instead.
 */
package com.GarriRa.TongKai.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.GarriRa.TongKai.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.ixrovia.common.utils.Utils;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.video.CameraActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();
    /**
     * Used to load the bubble drawables and to check dark mode, so it must still be usable when
     * customizeChatLayout runs.
     */
    private Context mContext;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    // 设置聊天消息气泡的样式
    public void customizeChatLayout(ChatLayout layout) {
        //修改消息气泡
        MessageLayout messageLayout = layout.getMessageLayout();
        // The radius is half of the 41 by 41 avatar size set on the next line.
        messageLayout.setAvatarRadius(20.5f);
        messageLayout.setAvatarSize(new int[]{41, 41});
        messageLayout.setRightBubble(ContextCompat.getDrawable(mContext, R.drawable.bg_messsage_output));
        messageLayout.setLeftBubble(ContextCompat.getDrawable(mContext, R.drawable.bg_messsage_input));
        messageLayout.setRightChatContentFontColor(Color.WHITE);
        // Only the incoming (left) text color follows dark mode: light grey on dark, near-black
        // otherwise, while outgoing text stays white on every theme.
        if (Utils.isDarkMode(mContext)) {
            messageLayout.setLeftChatContentFontColor(0xffd1d1d1);
        } else {
            messageLayout.setLeftChatContentFontColor(0xff1a2236);
        }
        messageLayout.setChatTimeFontColor(0xff979797);
        messageLayout.setTipsMessageFontSize(12);
        messageLayout.setTipsMessageFontColor(0xff999999);

        // Passing true hides the input layout's video recording action; photo capture stays
        // reachable through the panel's camera entry.
        layout.getInputLayout().disableVideoRecordAction(true);
    }

    /**
     * Every send goes through getChatLayout() from BaseInputFragment, so the chat layout must be
     * attached before any panel entry is tapped.
     */
    public static class CustomInputFragment extends BaseInputFragment {
        LinearLayout photoAlbum;
        LinearLayout takePhoto;
        LinearLayout file;
        LinearLayout question;
        TextView cancel;
        private ImageView imagePhoto;
        private ImageView imageTake;
        private ImageView imageFile;
        private ImageView imageQues;
        /**
         * Holds a single pending result handler, replaced on each startSendPhoto or startSendFile
         * call, so only the most recently launched picker's handler runs. onActivityResult does
         * not match it to the request code.
         */
        private IUIKitCallBack mCallback;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            initView(view);
            return view;
        }

        private void initView(View view) {
            photoAlbum = view.findViewById(R.id.photo_album);
            takePhoto = view.findViewById(R.id.take_photo);
            file = view.findViewById(R.id.file);
            question = view.findViewById(R.id.question);
            cancel = view.findViewById(R.id.cancel);
            imagePhoto = view.findViewById(R.id.image_photo);
            imageTake = view.findViewById(R.id.image_take);
            imageFile = view.findViewById(R.id.image_file);
            imageQues = view.findViewById(R.id.image_ques);
            // 取消
            cancel.setOnClickListener(v -> getChatLayout().getInputLayout().hideInputMoreLayout());

            // 相册
            photoAlbum.setOnClickListener(v -> {
                // The album and file entries both need storage read permission. The picker opens
                // only from onGranted, and a denial just shows a toast without retrying.
                PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startSendPhoto();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(getContext(), "请授予文件读取权限", Toast.LENGTH_SHORT).show();
                    }
                }).request();
            });
            // 拍照
            takePhoto.setOnClickListener(v -> {
                // The camera screen opens only after camera permission is granted.
                PermissionUtils.permission("android.permission.CAMERA").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startCapture();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(getContext(), "请授予相机权限", Toast.LENGTH_SHORT).show();
                    }
                }).request();
            });
            // 文件
            file.setOnClickListener(v -> {
                PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        startSendFile();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(getContext(), "请授予文件读取权限", Toast.LENGTH_SHORT).show();
                    }
                }).request();
            });
            // 问题
            question.setOnClickListener(v -> {
            });
        }

        public void setCallback(IUIKitCallBack callback) {
            this.mCallback = callback;
        }

        public void startSendPhoto() {
            TUIKitLog.i(TAG, "startSendPhoto");
            Intent intent;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            String[] mimeTypes = {"image/*", "video/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);


            // The handler must be stored before the picker launches, because onActivityResult
            // reads mCallback when the result arrives.
            setCallback(new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    TUIKitLog.i(TAG, "onSuccess: " + data);
                    // A null or empty result means nothing was picked, so the handler returns
                    // without sending.
                    if (data == null) {
                        TUIKitLog.e(TAG, "data is null");
                        return;
                    }
                    if (TextUtils.isEmpty(data.toString())) {
                        TUIKitLog.e(TAG, "uri is empty");
                        return;
                    }
                    Uri uri = (Uri) data;
                    String path = FileUtil.getPathFromUri(uri);
                    String videoType = MimeTypeMap.getFileExtensionFromUrl(path);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoType);
                    // && binds tighter than ||, so this reads as (known video MIME type) or (path
                    // ends in mp4). It covers mp4 paths whose MIME lookup returns null. Example:
                    // "/dcim/clip.MP4" gives extension "mp4", type "video/mp4", and a video
                    // message. "/dcim/a.jpg" gives "image/jpeg" and an image message.
                    if (mimeType != null && mimeType.contains("video") || path.toLowerCase().endsWith("mp4")) {
                        // buildVideoMessage can return null. In that case the error is logged and
                        // nothing is sent.
                        MessageInfo info = getChatLayout().getInputLayout().buildVideoMessage(FileUtil.getPathFromUri(uri));
                        if (info == null) {
                            TUIKitLog.e(TAG, "start send video error data: " + data);
                        } else {
                            getChatLayout().getInputLayout().sendMessage(info);
                        }
                    } else {
                        // Anything that is not a video, including unknown types from the picker,
                        // is sent as an image built directly from the Uri.
                        MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
                        getChatLayout().getInputLayout().sendMessage(info);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    TUIKitLog.i(TAG, "errCode: " + errCode);
                    ToastUtil.toastLongMessage(errMsg);
                }
            });

            startActivityForResult(intent, REQUEST_CODE_PHOTO);
        }

        // 开启相机
        public void startCapture() {
            TUIKitLog.i(TAG, "startCapture");
            LogUtil.e("1");
            Intent intent = new Intent(getContext(), CameraActivity.class);
            intent.putExtra("camera_type", 257);
            // The callback is a static field on CameraActivity, so it must be set before the
            // activity starts. Each capture overwrites the previous one. The result string is
            // treated as a file path and wrapped with Uri.fromFile.
            CameraActivity.mCallBack = new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MessageInfo info = MessageInfoUtil.buildImageMessage(Uri.fromFile(new File(data.toString())), true);
                    getChatLayout().getInputLayout().sendMessage(info);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            };
            // This launch is not for a result, so captured photos never pass through
            // onActivityResult or mCallback.
            getContext().startActivity(intent);
        }

        // 文件
        public void startSendFile() {
            TUIKitLog.i(TAG, "startSendFile");
            Intent intent;
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Files are classified in order: video, then image, then a generic file. Example:
            // "report.pdf" maps to "application/pdf" and becomes a file message. An unknown
            // extension yields a null type and also becomes a file message. Unlike the photo path,
            // there is no mp4 fallback here.
            setCallback(new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Uri uri = (Uri) data;
                    String videoType = MimeTypeMap.getFileExtensionFromUrl(FileUtil.getPathFromUri(uri));
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoType);
                    if (mimeType != null && mimeType.contains("video")) {
                        MessageInfo info = getChatLayout().getInputLayout().buildVideoMessage(FileUtil.getPathFromUri(uri));
                        if (info == null) {
                            TUIKitLog.e(TAG, "start send video error data: " + data);
                        } else {
                            getChatLayout().getInputLayout().sendMessage(info);
                        }
                    } else if (mimeType != null && mimeType.contains("image")) {
                        MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
                        getChatLayout().getInputLayout().sendMessage(info);
                    } else {
                        MessageInfo info = MessageInfoUtil.buildFileMessage(uri);
                        getChatLayout().getInputLayout().sendMessage(info);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.toastLongMessage(errMsg);
                }
            });
            startActivityForResult(intent, REQUEST_CODE_FILE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results from other requests are ignored, and so are cancelled pickers (any non-OK
            // result code), so no handler runs.
            if (requestCode != REQUEST_CODE_FILE && requestCode != REQUEST_CODE_PHOTO) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // The picked content Uri becomes the handler's data, which both picker handlers cast
            // back to Uri.
            Uri uri = data.getData();
            if (mCallback != null) {
                mCallback.onSuccess(uri);
            }
        }

        /**
         * These codes let onActivityResult tell this fragment's own picker results apart from any
         * other activity result it receives.
         */
        public static final int REQUEST_CODE_FILE = 1011;
        public static final int REQUEST_CODE_PHOTO = 1012;
    }
}
