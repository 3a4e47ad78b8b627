/*
 * A bottom-anchored dialog that lets a chat user attach content in several ways: pick an image or
 * video from the album, shoot with the camera, choose any file, trigger a question action, open a
 * quick-chat list, or tap one of up to MAX_PHOTO recent images and videos shown in a horizontal
 * strip. Each attach button first checks its runtime permission; when it is denied, a
 * PermissionDialog explains why, and on agreement RxPermissions asks the system before the flow
 * starts. The album and file flows store an IUIKitCallBack in mCallback before launching a picker,
 * and onActivityResult hands the returned Uri to that callback, which classifies it and sends an
 * image, video or file message through mChatLayout's input layout. The camera flow instead uses
 * the static CameraActivity.mCallBack. setChatLayout must be called before anything is sent, and
 * setGroup and setTeacher must be called before the view is created.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixrovia.common.dialog.PermissionDialog;
import com.ixrovia.common.permission.PermissionUtil;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.video.CameraActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.FastChatListActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public class MoreInputDialogFragment extends DialogFragment {

    public static final String TAG = "MoreInputDialogFragment";

    /**
     * Request code for CameraActivity. In onActivityResult a RESULT_OK under this code only
     * dismisses the dialog, because the capture itself is sent by the callback that startCapture
     * places on CameraActivity.
     */
    public static final int CAPTURE_CODE = 17;
    /**
     * Action codes passed to OnInputActionListener.onAction. Within this class only
     * ACTION_INPUT_QUES is ever emitted, from the question button.
     */
    public static int ACTION_INPUT_PHOTO = 1;
    public static int ACTION_INPUT_TAKE = 2;
    public static int ACTION_INPUT_FILE = 3;
    public static int ACTION_INPUT_QUES = 4;


    RecyclerView photoList;
    LinearLayout photoAlbum;
    LinearLayout takePhoto;
    LinearLayout file;
    LinearLayout question, fastChat;
    TextView cancel;
    private OnInputActionListener onInputActionListener;
    /**
     * Both picker request codes lead to the same branch of onActivityResult, so what happens to
     * the result depends only on which callback is in mCallback at that moment.
     */
    public static final int REQUEST_CODE_FILE = 1011;
    public static final int REQUEST_CODE_PHOTO = 1012;
    /**
     * Upper bound on the number of rows loadImage reads from MediaStore for the recent-media
     * strip.
     */
    public static final int MAX_PHOTO = 20;

    /**
     * Replaced by startSendPhoto and startSendFile just before each picker launch, so the result
     * is always handled by the flow that was launched last.
     */
    private IUIKitCallBack mCallback;

    public interface OnInputActionListener {
        void onAction(int action);
    }

    public void setOnInputActionListener(OnInputActionListener onInputActionListener) {
        this.onInputActionListener = onInputActionListener;
    }

    /**
     * Every send path (strip tap, album, camera, file) calls mChatLayout.getInputLayout(), so this
     * must be set before the user can pick anything.
     */
    private ChatLayout mChatLayout;
    private NewPhotoAdapter photoAdapter;
    /**
     * Built fresh from the host activity inside each permission-denied branch, just before a
     * request is made.
     */
    private RxPermissions rxPermissions;

    public void setChatLayout(ChatLayout chatLayout) {
        mChatLayout = chatLayout;
    }

    public void setQuesEnable(boolean quesEnable) {
        isQuesEnable = quesEnable;
    }

    /**
     * Only gates whether the question button notifies the listener. The button dismisses the
     * dialog whether or not this flag is set.
     */
    private boolean isQuesEnable;

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    /**
     * Read only in initView. Changing these after onCreateView therefore has no effect on which
     * buttons are visible.
     */
    private boolean isGroup, isTeacher;

    View view;


    /**
     * Configures the dialog window before inflating the content: no title bar, zero decor padding,
     * full width, height wrapping the content, gravity at the bottom and a white background.
     * Together these make the dialog sit as a sheet along the bottom edge of the screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                window.setAttributes(lp);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        }
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        view = inflater.inflate(R.layout.chat_more_input_layout, container, false);
        initView(view);
        return view;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }


    private void initView(View view) {
        photoList = view.findViewById(R.id.photo_list);
        photoAlbum = view.findViewById(R.id.photo_album);
        takePhoto = view.findViewById(R.id.take_photo);
        file = view.findViewById(R.id.file);
        question = view.findViewById(R.id.question);
        fastChat = view.findViewById(R.id.fast_chat);
        cancel = view.findViewById(R.id.cancel);
        textQues = view.findViewById(R.id.text_ques);

        // The question button ends up visible only for a group chat opened by a teacher, and then
        // its label is replaced. A group with a non-teacher and any non-group chat both hide it.
        if (isGroup){
            question.setVisibility(View.VISIBLE);
            if (isTeacher)textQues.setText("待办");
            else question.setVisibility(View.GONE);
        }
        else question.setVisibility(View.GONE);

        if (isTeacher) fastChat.setVisibility(View.VISIBLE);
        else fastChat.setVisibility(View.GONE);

        // Four buttons share a row: the screen width minus dip2px(38) is split by four using
        // integer division. For example, with a width of 1080 and dip2px(38) = 114, each button
        // gets (1080 − 114) / 4 = 241.
        int w = (ScreenUtil.getScreenWidth(Objects.requireNonNull(getContext())) - ScreenUtil.dip2px(38)) / 4;
        setViewWidth(photoAlbum, w);
        setViewWidth(takePhoto, w);
        setViewWidth(file, w);
        setViewWidth(question, w);
        setViewWidth(fastChat, w);

        // Album flow. If the permission is already granted, the picker opens at once.
        // PERMISSION_DENIED leads to the explanation dialog. Any other PermissionChecker result,
        // such as PERMISSION_DENIED_APP_OP, matches neither branch, so the click does nothing.
        photoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //本地相册
                int permission = PermissionChecker.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission == PermissionChecker.PERMISSION_GRANTED) {
                    startSendPhoto();
                } else if (permission == PermissionChecker.PERMISSION_DENIED) {
                    rxPermissions = new RxPermissions(Objects.requireNonNull(getActivity()));
                    PermissionDialog permissionDialog = new PermissionDialog(getContext(),
                            "获取手机相册中图片", "相册权限", "来确保 您能够发送图片");
                    permissionDialog.setButtonOnClickListener(new PermissionDialog.ButtonOnClickListener() {
                        @Override
                        public void agree() {
                            // The request emits a single Boolean. True starts the picker. False
                            // shows a toast and sends the user to the app's permission settings
                            // through PermissionUtil.gotoPermission.
                            rxPermissions
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new RxSubscriber<Boolean>() {
                                        @Override
                                        public void _onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                startSendPhoto();
                                            } else {
                                                ToastUtils.showShort("没有相册权限");
                                                PermissionUtil.gotoPermission(getActivity());
                                            }
                                        }

                                        // Request errors are ignored. Likewise, cancel() below
                                        // does nothing, so refusing the explanation dialog simply
                                        // leaves this sheet open.
                                        @Override
                                        public void _onError(String message, boolean isNetWorkError) {

                                        }
                                    });

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    permissionDialog.show();
                }

            }
        });
        // Camera flow. It follows the same grant, explain and request pattern as the album, but
        // for CAMERA, and ends in startCapture.
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Gcm", "Test_TakePhoto_onClick");
                //拍照
                int permission = PermissionChecker.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.CAMERA);
                if (permission == PermissionChecker.PERMISSION_GRANTED) {
                    Log.i("Gcm", "Test_TakePhoto_onClick1");
                    startCapture();
                } else if (permission == PermissionChecker.PERMISSION_DENIED) {
                    Log.i("Gcm", "Test_TakePhoto_onClick2");
                    rxPermissions = new RxPermissions(Objects.requireNonNull(getActivity()));
                    PermissionDialog permissionDialog = new PermissionDialog(getContext(),
                            "使用摄像头拍摄图片", "相机权限", "来确保 您能够发送图片");
                    permissionDialog.setButtonOnClickListener(new PermissionDialog.ButtonOnClickListener() {
                        @Override
                        public void agree() {
                            rxPermissions
                                    .request(Manifest.permission.CAMERA)
                                    .subscribe(new RxSubscriber<Boolean>() {
                                        @Override
                                        public void _onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                startCapture();
                                            } else {
                                                ToastUtils.showShort("没有相机权限");
                                                PermissionUtil.gotoPermission(getActivity());
                                            }
                                        }

                                        @Override
                                        public void _onError(String message, boolean isNetWorkError) {

                                        }
                                    });
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    permissionDialog.show();
                }
            }
        });
        // File flow. It uses the same pattern with READ_EXTERNAL_STORAGE and ends in
        // startSendFile.
        file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int permission = PermissionChecker.checkSelfPermission(Objects.requireNonNull(getContext()), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission == PermissionChecker.PERMISSION_GRANTED) {
                    startSendFile();
                } else if (permission == PermissionChecker.PERMISSION_DENIED) {
                    rxPermissions = new RxPermissions(Objects.requireNonNull(getActivity()));
                    PermissionDialog permissionDialog = new PermissionDialog(getContext(),
                            "获取手机本地文件", "存储权限", "确保 您能够完整使用消息功能");
                    permissionDialog.setButtonOnClickListener(new PermissionDialog.ButtonOnClickListener() {
                        @Override
                        public void agree() {
                            rxPermissions
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .subscribe(new RxSubscriber<Boolean>() {
                                        @Override
                                        public void _onNext(Boolean aBoolean) {
                                            if (aBoolean) {
                                                startSendFile();
                                            } else {
                                                ToastUtils.showShort("没有存储权限");
                                                PermissionUtil.gotoPermission(getActivity());
                                            }
                                        }

                                        @Override
                                        public void _onError(String message, boolean isNetWorkError) {

                                        }
                                    });

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    permissionDialog.show();
                }
            }
        });
        // The listener is told only when isQuesEnable is set and a listener exists. The dialog
        // closes in every case.
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isQuesEnable && onInputActionListener != null)
                    onInputActionListener.onAction(ACTION_INPUT_QUES);
                dismiss();
            }
        });
        // Opens the quick-chat list through JumpUtils and closes the sheet. No permission is
        // needed.
        fastChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goNext(getContext(), FastChatListActivity.class);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The strip scrolls horizontally. It starts empty and is filled asynchronously by
        // loadImage.
        photoAdapter = new NewPhotoAdapter();
        photoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        photoList.setAdapter(photoAdapter);

        // A tapped image is sent straight from its content Uri. A video is first resolved to a
        // file path so the input layout can build a video message; if that returns null, the error
        // is logged and the dialog stays open. Items that are neither image nor video are ignored.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Item item = photoAdapter.getItem(position);

                if (item.isImage()) {
                    MessageInfo info = MessageInfoUtil.buildImageMessage(item.uri, true);
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                } else if (item.isVideo()) {
                    MessageInfo info = mChatLayout.getInputLayout().buildVideoMessage(FileUtil.getPathFromUri(item.uri));
                    if (info == null) {
                        TUIKitLog.e(TAG, "start send video error data: " + item.uri);
                        return;
                    }
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                }
            }
        });


        // The strip is shown and filled only if storage permission is already held when the view
        // is built. Granting the permission later through the album or file buttons does not
        // reload it here.
        if (com.blankj.utilcode.util.PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            photoList.setVisibility(View.VISIBLE);
            loadImage();
        }

    }


    /**
     * Edits the existing LayoutParams in place without calling setLayoutParams. The new width
     * still takes effect because initView runs before the inflated view is first laid out. The
     * params are non-null because each button is a child of the inflated layout.
     */
    private void setViewWidth(LinearLayout layout, int w) {
        ViewGroup.LayoutParams photoAlbumLp = layout.getLayoutParams();
        photoAlbumLp.width = w;
    }

    /**
     * Queries MediaStore on the io scheduler and appends the results to the adapter on the main
     * thread. getContext() is called inside the io callable, so the fragment must still be
     * attached when the query runs.
     */
    private void loadImage() {
        Observable
                .fromCallable(new Callable<List<Item>>() {
                    @Override
                    public List<Item> call() throws Exception {
                        ContentResolver resolver = getContext().getContentResolver();
                        // Queries the external Files table, which holds both images and videos,
                        // using PROJECTION, the image-or-video filter in SELECTION_ALL, and
                        // newest-first ordering by date taken.
                        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), PROJECTION, SELECTION_ALL, SELECTION_ALL_ARGS, ORDER_BY);
                        List<Item> localPhotoList = new LinkedList<>();
                        // A null or closed cursor yields an empty list, so the adapter receives
                        // nothing and the strip stays empty.
                        if (cursor == null || cursor.isClosed()) {
                            return localPhotoList;
                        }

                        // read at most MAX_PHOTO entries
                        while (cursor.moveToNext()) {
                            // Item.valueOf builds one entry from the cursor's current row, which
                            // has the columns listed in PROJECTION.
                            Item item = Item.valueOf(cursor);
                            localPhotoList.add(item);
                            // The size check comes after the add, so the list stops at exactly
                            // MAX_PHOTO (20) entries even when more rows are available.
                            if (localPhotoList.size() >= MAX_PHOTO) {
                                break;
                            }
                        }
                        cursor.close();

                        return localPhotoList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<Item>>() {
                    @Override
                    public void accept(List<Item> items) throws Exception {
                        // The items are appended, not replaced. The terminal subscribe() has no
                        // consumers, so the work is done entirely in doOnNext.
                        photoAdapter.addData(items);
                    }
                }).subscribe();
    }


    /**
     * Item 的含义：{ 图片、视频 }
     */
    private static final String[] PROJECTION = new String[]{
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            "duration",
    };

    /**
     * Resolves to "(media_type=? OR media_type=?) AND _size>0". The two placeholders are bound by
     * SELECTION_ALL_ARGS, and the size condition drops zero-byte entries.
     */
    private static final String SELECTION_ALL =
            new StringBuilder()
                    .append("(").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?").append(" OR ")
                    .append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?").append(")")
                    .append(" AND ")
                    .append(MediaStore.MediaColumns.SIZE).append(">0")
                    .toString();

    /**
     * Bound in order to the two media_type placeholders: first the image type, then the video
     * type.
     */
    private static final String[] SELECTION_ALL_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    /**
     * Resolves to "datetaken DESC", so the most recently taken media come first and the MAX_PHOTO
     * cap keeps the newest ones.
     */
    private static final String ORDER_BY = new StringBuilder()
            .append(MediaStore.MediaColumns.DATE_TAKEN)
            .append(" DESC")
            .toString();

    public void setCallback(IUIKitCallBack callback) {
        mCallback = callback;
    }

    private TextView textQues;


    /**
     * For either picker code, a non-OK result (for example, the user backing out) returns quietly.
     * An OK result passes data.getData() to mCallback. For the camera code only the dismissal
     * happens here, because sending is done by CameraActivity.mCallBack.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FILE || requestCode == REQUEST_CODE_PHOTO) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            Uri uri = data.getData();
            if (mCallback != null) {
                mCallback.onSuccess(uri);
            }
        } else if (requestCode == CAPTURE_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                dismiss();
            }
        }
    }

    /**
     * 相册
     */
    public void startSendPhoto() {
        TUIKitLog.i(TAG, "startSendPhoto");
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        String[] mimeTypes = {"image/*", "video/*"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        setCallback(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                TUIKitLog.i(TAG, "onSuccess: " + data);
                // Guards against a null or empty result Uri before the cast below.
                if (data == null) {
                    TUIKitLog.e(TAG, "data is null");
                    return;
                }

                if (TextUtils.isEmpty(data.toString())) {
                    TUIKitLog.e(TAG, "uri is empty");
                    return;
                }

                Uri dataUri = (Uri) data;

                // The type is classified from the resolved file path: its extension is mapped to a
                // MIME type. The item counts as a video if that MIME type contains "video" or the
                // lower-cased path ends in "mp4". For example, ".../clip.MP4" is sent as a video
                // even when the MIME lookup returns null.
                String path = FileUtil.getPathFromUri(dataUri);
                String fileType = MimeTypeMap.getFileExtensionFromUrl(path);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);

                if ((mimeType != null && mimeType.contains("video")) || path.toLowerCase().endsWith("mp4")) {
                    MessageInfo info = mChatLayout.getInputLayout().buildVideoMessage(FileUtil.getPathFromUri(dataUri));
                    if (info == null) {
                        TUIKitLog.e(TAG, "start send video error data: " + data);
                        return;
                    }
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                    return;
                }

                // Anything that is not classified as a video is sent as an image built from the
                // original content Uri.
                MessageInfo info = MessageInfoUtil.buildImageMessage(dataUri, true);
                mChatLayout.getInputLayout().sendMessage(info);
                dismiss();


            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.i(TAG, "errCode: " + errCode);
                ToastUtil.toastLongMessage(errMsg);
            }
        });
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    /**
     * 拍摄
     */
    public void startCapture() {
        TUIKitLog.i(TAG, "startCapture");
        Intent captureIntent = new Intent(getContext(), CameraActivity.class);
        captureIntent.putExtra("camera_type", 257);
        CameraActivity.mCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A String result is treated as the file path of a still photo and sent as an
                // image through a file Uri.
                if (data instanceof String) {
                    MessageInfo info = MessageInfoUtil.buildImageMessage(Uri.fromFile(new File(data.toString())), true);
                    mChatLayout.getInputLayout().sendMessage(info);
                    return;
                }
                if (data instanceof Intent) {
                    Intent intent = (Intent) data;
                    // An Intent result carries a recorded video: its thumbnail path, video path,
                    // size and duration are read from extras. Missing width, height or duration
                    // default to 0.
                    MessageInfo info = MessageInfoUtil.buildVideoMessage(intent.getStringExtra("camera_image_path"),
                            intent.getStringExtra("camera_video_path"), intent.getIntExtra("image_width", 0),
                            intent.getIntExtra("image_height", 0), intent.getLongExtra("video_time", 0));
                    mChatLayout.getInputLayout().sendMessage(info);
                } else if (data instanceof Uri) {
                    Uri uri = (Uri) data;
                    String path = FileUtil.getPathFromUri(uri);
                    String fileType = MimeTypeMap.getFileExtensionFromUrl(path);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);

                    // A Uri result is classified only by the MIME type derived from its path.
                    // Unlike the album flow, there is no "mp4" extension fallback, so anything not
                    // mapped to a video MIME type is sent as an image.
                    if (mimeType != null && mimeType.contains("video")) {
                        MessageInfo info = mChatLayout.getInputLayout().buildVideoMessage(FileUtil.getPathFromUri(uri));
                        if (info == null) {
                            TUIKitLog.e(TAG, "start send video error data: " + data);
                            return;
                        }
                        mChatLayout.getInputLayout().sendMessage(info);
                        return;
                    }

                    MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
                    mChatLayout.getInputLayout().sendMessage(info);
                }
            }

            // Errors from CameraActivity are dropped without a message.
            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        };
        startActivityForResult(captureIntent, CAPTURE_CODE);
    }

    /**
     * 文件
     */
    public void startSendFile() {
        // Accepts any type. The callback resolves the Uri to a path once and reuses it for both
        // the MIME lookup and the extension checks.
        TUIKitLog.i(TAG, "startSendFile");
        Intent intent;
        intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        setCallback(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Uri uri = (Uri) data;
                String path = FileUtil.getPathFromUri(uri);
                String fileType = MimeTypeMap.getFileExtensionFromUrl(path);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);

                // Checks run in order: a video MIME type, an image MIME type, an "mp4" suffix, an
                // image suffix, and finally a generic file. For example, ".../report.pdf" maps to
                // application/pdf, matches none of the earlier checks and is sent as a file
                // message.
                if (mimeType != null && mimeType.contains("video")) {
                    MessageInfo info = mChatLayout.getInputLayout().buildVideoMessage(path);
                    if (info == null) {
                        TUIKitLog.e(TAG, "start send video error data: " + data);
                        return;
                    }
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                    return;
                }
                if (mimeType != null && mimeType.contains("image")) {
                    MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                } else if (path.toLowerCase().endsWith("mp4")) {
                    MessageInfo info = mChatLayout.getInputLayout().buildVideoMessage(path);
                    if (info == null) {
                        TUIKitLog.e(TAG, "start send video error data: " + data);
                        return;
                    }
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                } else if (path.toLowerCase().endsWith("png") || path.toLowerCase().endsWith("jpg") || path.toLowerCase().endsWith("jpeg") || path.toLowerCase().endsWith("gif")) {
                    MessageInfo info = MessageInfoUtil.buildImageMessage(uri, true);
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                } else {
                    // The fallback sends the content Uri as a plain file message, then closes the
                    // sheet like every other successful branch.
                    MessageInfo info = MessageInfoUtil.buildFileMessage(uri);
                    mChatLayout.getInputLayout().sendMessage(info);
                    dismiss();
                }
            }

            // Picker errors are shown as a long toast with the given message.
            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(errMsg);
            }
        });
        startActivityForResult(intent, REQUEST_CODE_FILE);
    }


}
