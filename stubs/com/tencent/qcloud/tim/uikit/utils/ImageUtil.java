// Stand-in for TUIKit's ImageUtil (com.tencent.qcloud.tim.uikit, the IM UI library, not served):
// reads a picture from a content or file Uri and saves a picture to a file for sending.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixrovia.common.CommonApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    /** The picture at the Uri, or null when it cannot be read. */
    public static Bitmap getBitmapFormPath(Uri uri) {
        try (InputStream in = CommonApplication.getAppContext().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** The picture in the file at the path, or null when it cannot be read. */
    public static Bitmap getBitmapFormPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Saves the picture as a JPEG in the app's cache and returns its path, or null when it cannot be written. */
    public static String saveImageBackpath(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
