/*
 * Supplies images to Html.fromHtml for one TextView. A base64 data URI is decoded at once into a
 * drawable. Any other source gets an empty URLDrawable returned right away; Glide fills it later,
 * after which the TextView's text is set again so the spans are re-measured. Loaded images are
 * scaled by screen density, capped at the screen width minus twice the item_15 dimension.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

public class URLImageParser implements Html.ImageGetter {
    private TextView mTextView;
    private Context context;

    public URLImageParser(TextView t, Context c) {
        this.mTextView = t;
        this.context = c;
    }


    @Override
    public Drawable getDrawable(String source) {

        // The greedy pattern removes everything up to and including the last "base64", and the
        // rest of the string is passed to Base64.decode.
        if (source.matches("data:image.*base64.*")) {
            String split = source.replaceAll("data:image.*base64", "");

            byte[] decode = Base64.decode(split, Base64.DEFAULT);

            // 可以保存、通过IO输出等操作
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);

            // Bounds are set to the bitmap's own size, because a drawable with its default empty
            // bounds takes no space in the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            return drawable;
        }

        // Returned before the image loads; it draws nothing until onResourceReady stores a bitmap
        // in it.
        URLDrawable urlDrawable = new URLDrawable();
        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                //保存设置图片宽度
                Matrix matrix = new Matrix();

                //最大宽度
                Resources resources = context.getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                // e.g. a 1080px screen and an item_15 of 45px give a maximum width of 990px.
                int maxWidth = dm.widthPixels - resources.getDimensionPixelSize(R.dimen.item_15) * 2;


                float scaleWidth = context.getResources().getDisplayMetrics().density;
                int originWidth = resource.getWidth();
                if (originWidth * scaleWidth > maxWidth) {
                    // Scaling starts at the screen density; e.g. density 3 and a 400px-wide image
                    // give 1200px, which is over 990, so the scale becomes 990/400 = 2.475 and the
                    // image ends at 990px wide.
                    scaleWidth = maxWidth / (float) originWidth;
                }
                matrix.postScale(scaleWidth, scaleWidth);

                resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                urlDrawable.bitmap = resource;
                urlDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
                URLImageParser.this.mTextView.invalidate();
                // Setting the same text again makes the TextView lay out the spans again and pick
                // up the new bounds; invalidate alone only redraws at the old size.
                URLImageParser.this.mTextView.setText(URLImageParser.this.mTextView.getText());
            }
        };

        GlideEngine.loadImageSimpleTarget(context, source, target);

        return urlDrawable;

    }

    /**
     * Placeholder drawable that draws its bitmap unscaled at the top-left of the canvas, or
     * nothing while the bitmap is null.
     */
    public class URLDrawable extends BitmapDrawable {

        Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
