package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.GarriRa.TongKai.R;

/**
 * Stand-in for TUIKit's GlideEngine (not served): loads images into views through the served Glide.
 */
public class GlideEngine {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** A round avatar, with the default user icon while it loads or when there is none. */
    public static void loadProfileImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).placeholder(R.mipmap.im_default_icon_user)
                .error(R.mipmap.im_default_icon_user).transform(new CircleCrop()).into(imageView);
    }

    public static void loadCornerImage(ImageView imageView, String url, RequestListener<Drawable> listener, float radius) {
        Glide.with(imageView.getContext()).load(url).listener(listener)
                .transform(new RoundedCorners((int) radius)).into(imageView);
    }

    /** The picture as a bitmap, handed to the target when loaded. */
    public static void loadImageSimpleTarget(Context context, String url, SimpleTarget target) {
        Glide.with(context).asBitmap().load(url).into(target);
    }
}
