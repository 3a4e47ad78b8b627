package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMImageElem;

/**
 * Stand-in for TUIKit's PhotoViewActivity (TUIKit is not served): shows one picture full screen,
 * from the "imageUrl" extra, a local "image_data" path or the chat image set in
 * {@link #mCurrentOriginalImage}; a tap closes it.
 */
public class PhotoViewActivity extends Activity {

    public static V2TIMImageElem.V2TIMImage mCurrentOriginalImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this, null);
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
    }
}
