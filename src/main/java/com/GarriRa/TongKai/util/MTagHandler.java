/*
 * Hooks into Html.fromHtml as a TagHandler so that inline images can be tapped. When an img tag is
 * seen, the ImageSpan on the last character gets a ClickableImage over the same character. Tapping
 * it opens PhotoViewActivity with the image source in a Bundle under "imageUrl". An a tag only
 * shows a short toast.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrovia.common.utils.JumpUtils;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;

import java.util.Locale;

import org.xml.sax.XMLReader;

public class MTagHandler implements Html.TagHandler {

    private Context context;

    public MTagHandler(Context context) {
        this.context = context;
    }

    /**
     * @param opening 是否是开始
     * @param tag     标签名称
     * @param output  output
     * @param xmlReader
     */
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        LogUtils.eTag("sb",tag.toLowerCase(Locale.getDefault()));
        // Runs for both the opening and the closing tag. Index [0] assumes at least one ImageSpan
        // covers the last character at that point; if the array is empty, it throws
        // ArrayIndexOutOfBoundsException.
        if ("img".equals(tag.toLowerCase(Locale.getDefault()))) {
            int length = output.length();
            String src = output.getSpans(length  - 1, length, ImageSpan.class)[0].getSource();
            output.setSpan(new ClickableImage(src, context), length  - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if ("a".equals(tag.toLowerCase(Locale.getDefault()))) {
            ToastUtils.showShort("链接");
        }
    }

    private static class ClickableImage extends ClickableSpan {
        private String url;

        private Context context;
        public ClickableImage(String url, Context context) {
            this.url = url;
            this.context = context;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", url);
            // The Bundle is passed to JumpUtils under the key "bundle", so PhotoViewActivity has
            // to read "imageUrl" from inside it.
            JumpUtils.goNext(context, PhotoViewActivity.class, "bundle", bundle,false);
        }
    }
}
