/*
 * Saves a bitmap as a PNG in the shared image collection through MediaStore, either a bitmap given
 * directly or one drawn from a view's current content. Success or failure is reported with a
 * toast.
 */
package com.ixrovia.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.OutputStream;

/**
 * 截图存入相册
 */
public class ScreenshotUtil {

    public static void saveScreenshotFromView(View view, Context context) {
        // Bitmap.createBitmap rejects zero sizes, so a view that has not been laid out fails
        // early.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            Toast.makeText(context, "截图失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view's current state at its laid-out size into an ARGB_8888 bitmap of 4 bytes
        // per pixel.
        view.draw(new Canvas(bitmap));
        saveImageToGallery(bitmap, context);
    }

    public static void saveImageToGalleryWithCheckPermission(Bitmap bitmap, Context context) {
        saveImageToGallery(bitmap, context);
    }

    public static void saveImageToGallery(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            Toast.makeText(context, "截图失败", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "screenshot_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = uri == null ? null : context.getContentResolver().openOutputStream(uri)) {
            // A missing row, a missing stream or a failed compress all end in the failure toast;
            // PNG is lossless, so the quality value of 100 has no effect.
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new java.io.IOException();
            Toast.makeText(context, "截图已保存到相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(context, "截图失败", Toast.LENGTH_SHORT).show();
        }
    }
}
