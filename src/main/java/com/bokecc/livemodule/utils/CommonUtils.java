/*
 * Saves a network image into the device gallery and also offers small helpers for package lookup,
 * the app settings page, mm:ss text, rank badges and the replay room description. Saving runs in
 * this order: Glide loads the bitmap (blocking), it is written as a JPEG in the app's external
 * pictures folder, inserted into MediaStore, then scanned. saveWebNetImage runs this on a worker
 * thread and reports by toast, while saveImage runs it on the caller's thread and returns the
 * message. The isStartSave flag on the shared instance keeps a second background save from
 * starting while one runs.
 */
package com.bokecc.livemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.live.chat.util.EmojiUtil;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static CommonUtils utils;
    /**
     * True while a save started by saveWebNetImage is running. It is volatile so the worker's
     * reset is seen by the thread that checks it.
     */
    private volatile boolean isStartSave = false;

    private CommonUtils() {
    }

    public static CommonUtils getInstance() {
        if (utils == null) {
            utils = new CommonUtils();
        }
        return utils;
    }

    /**
     * Blocks the caller while the bitmap loads and returns a user-facing message for each outcome.
     * That message is the save helper's error text, a success text, a failure text if saving
     * throws, or a bad-URL/network text when no bitmap loaded.
     */
    public String saveImage(Context context, String picUrl) {
        Bitmap bitmap = getBitmapFromUrl(context, picUrl);
        if (bitmap != null) {
            try {
                // saveImageToGallery returns null on success and a message when the folder
                // cannot be created or the file cannot be written.
                String msg = this.saveImageToGallery(context, bitmap);
                if (!TextUtils.isEmpty(msg)) {
                    return msg;
                }
                return "保存成功,请去微信扫一扫";
            } catch (Exception e) {
                e.printStackTrace();
                return "获取图片失败";
            }
        }
        return "获取图片失败,图片地址错误或者请检查网络";
    }

    /**
     * A call made while isStartSave is true only shows a "saving" toast and returns. The context
     * must be an Activity, since results go through toast.
     */
    public void saveWebNetImage(final Context context, final String imgUrl) {

        if (isStartSave) {
            Toast.makeText(context, "正在保存图片", Toast.LENGTH_SHORT).show();
            return;
        }
        isStartSave = true;

        //开启线程 ,使其在子线程中运行。防止卡到UI线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmapFromUrl(context, imgUrl);
                if (bitmap != null) {
                    try {
                        String msg = saveImageToGallery(context, bitmap);
                        toast(context, TextUtils.isEmpty(msg) ? "保存成功,可在系统相册查看" : msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(context, "保存失败");
                    }
                } else {
                    toast(context, "获取图片失败,图片地址错误或者请检查网络");
                }
                //下载完成
                isStartSave = false;
            }
        }).start();
    }


    /**
     * Posts to the UI thread so the worker can report results; the cast requires an Activity
     * context.
     */
    private void toast(final Context context, final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 功能：远程获取图片
     *
     * @param context
     * @param netUrl
     * @return
     */
    private Bitmap getBitmapFromUrl(Context context, String netUrl) {
        // submit().get() waits until Glide finishes. Any failure, such as a bad URL or a network
        // error, is swallowed and becomes null, which callers read as "could not fetch".
        try {
            return Glide.with(context).asBitmap().load(netUrl).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 功能：保存图片到系统相册
     *
     * @param context
     * @param bitmap
     * @return
     */
    private String saveImageToGallery(Context context, Bitmap bitmap) {

        //文件名
        String fileName = System.currentTimeMillis() + ".jpg";
        //文件夹
        File dirPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        //文件路径
        File file = null;
        //创建文件夹
        if (dirPath.mkdirs() || dirPath.isDirectory()) {
            //创建好了文件夹才把图片添加进去
            file = new File(dirPath, fileName);
        } else {
            // This is reached only when the folder neither existed nor could be created. mkdirs
            // returns false for an existing folder, which is why isDirectory is also checked.
            return "文件创建失败";
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            // The file is named by the current time in milliseconds and written at JPEG quality
            // 100. A write failure returns a message before any gallery step, and the stream is
            // closed in finally either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return "图片保存失败";
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //保存图片到相册
        try {
            // Copies the file into the media store; a failure is logged and does not change the
            // result.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //通知系统图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above the file is scanned and the resulting URI is broadcast when the
            // scan completes. Older versions instead broadcast media-mounted for the containing
            // folder.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            });
        } else {
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
        }

        // null means success to both callers.
        return null;
    }


    /**
     * 获得包名
     *
     * @return
     */
    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            Log.e("TESTCHM", "CommonUtils getPackageInfo 执行");
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageName;
    }

    /**
     * 打开系统设置页面
     *
     * @param context
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK lets a non-Activity context start the screen; the package: URI selects this
        // app's details page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:" + getPackageName(context)));
        context.startActivity(intent);
    }


    /**
     * Turns a whole-second count given as text into mm:ss, padding each part to two digits: "125"
     * gives "02:05". Minutes are not capped, so "3725" gives "62:05". Text that is not an integer
     * comes back unchanged.
     */
    public static String formatTime(String time) {
        try {
            int allSec = Integer.parseInt(time);
            int min = allSec / 60;
            int sec = allSec % 60;
            StringBuilder sb = new StringBuilder();
            if (min <= 9) {
                sb.append("0");
            }
            sb.append(min);
            sb.append(":");
            if (sec <= 9) {
                sb.append("0");
            }
            sb.append(sec);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return time;
        }
    }


    /**
     * "1" and "2" show the matching badge image, and any other value is shown as text with emoji
     * codes parsed. Only the chosen view is made visible; the other keeps its current state.
     */
    public static void setHolderImage(Context context, ImageView imageView, TextView textView, String holderInfo) {
        if ("1".equals(holderInfo)) {
            imageView.setImageResource(R.mipmap.number1);
            imageView.setVisibility(View.VISIBLE);
        } else if ("2".equals(holderInfo)) {
            imageView.setImageResource(R.mipmap.number2);
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setText(EmojiUtil.parseFaceMsg(context, new SpannableString(holderInfo)));
            textView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns null when there is no replay instance, no room info or an empty description.
     */
    public static String hasDesc() {
        DWLiveReplay replay = DWLiveReplay.getInstance();
        if (replay != null) {
            RoomInfo roomInfo = replay.getRoomInfo();
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getDesc())) {
                // 有数据
                return roomInfo.getDesc();
            }
        }
        return null;
    }

}
