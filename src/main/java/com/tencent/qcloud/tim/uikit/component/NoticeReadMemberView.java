package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

/**
 * One small round avatar in a notice's readers or likers row, or the "more" picture at its end.
 */
public class NoticeReadMemberView extends FrameLayout {

    private final CircleImageView imageView;
    private final float density;

    public NoticeReadMemberView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        imageView = new CircleImageView(context);
        int size = (int) (24 * density);
        addView(imageView, new LayoutParams(size, size));
    }

    public void setImageRes(int resId) {
        imageView.setImageResource(resId);
    }

    /** An avatar sizeDp across. */
    public void setUrl(String url, int sizeDp) {
        int size = (int) (sizeDp * density);
        imageView.setLayoutParams(new LayoutParams(size, size));
        GlideEngine.loadImage(imageView, url);
    }

    /** An avatar that, when overlap is set, lies over the one before it by a third. */
    public void setUrl(String url, boolean overlap) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMarginStart(overlap ? (int) (-8 * density) : 0);
        setLayoutParams(params);
        GlideEngine.loadImage(imageView, url);
    }
}
