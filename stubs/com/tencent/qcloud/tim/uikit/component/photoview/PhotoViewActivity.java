package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.qcloud.tim.uikit.component.dialog.QrCodeScanPopup;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.OutputStream;

/**
 * Stand-in for TUIKit's PhotoViewActivity (TUIKit is not served): shows one picture full screen,
 * from the "imageUrl" extra, a local "image_data" path or the chat image set in
 * {@link #mCurrentOriginalImage}; a tap closes it. A long press opens QrCodeScanPopup with the code
 * the picture holds (none when zxing finds none), which saves the picture through saveImage.
 */
public class PhotoViewActivity extends Activity {

    public static V2TIMImageElem.V2TIMImage mCurrentOriginalImage;

    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView = new PhotoView(this, null);
        setContentView(photoView);
        String source = getIntent().getStringExtra("imageUrl");
        if (TextUtils.isEmpty(source)) {
            source = getIntent().getStringExtra("image_data");
        }
        if (TextUtils.isEmpty(source) && mCurrentOriginalImage != null) {
            source = mCurrentOriginalImage.getUrl();
        }
        Glide.with(this).load(source).into(photoView);
        photoView.setOnClickListener(v -> finish());
        photoView.setOnLongClickListener(v -> {
            String[] code = {null};
            Bitmap bitmap = bitmap();
            if (bitmap != null) {
                CodeUtils.analyzeBitmap(bitmap, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        code[0] = result;
                    }

                    @Override
                    public void onAnalyzeFailed() {
                    }
                });
            }
            new QrCodeScanPopup(this, code[0]).showPopupWindow();
            return true;
        });
    }

    private Bitmap bitmap() {
        return photoView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) photoView.getDrawable()).getBitmap() : null;
    }

    /** Saves the shown picture to the gallery, telling the outcome when toast is set. */
    public void saveImage(boolean toast) {
        boolean saved = false;
        Bitmap bitmap = bitmap();
        if (bitmap != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = uri == null ? null : getContentResolver().openOutputStream(uri)) {
                saved = out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (toast) {
            Toast.makeText(this, saved ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
