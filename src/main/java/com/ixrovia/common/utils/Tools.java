/*
 * UI helpers: one colours every case-insensitive literal match of a search term inside text, and
 * the other copies text to the clipboard and confirms with a toast.
 */
package com.ixrovia.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
    /**
     *
     * 返回搜索匹配的字符串  相同的样式
     *
     * @param content 原内容
     * @param regex  搜索内容
     * @return CharSequence
     */
    public static CharSequence matcherSearchText(int color, String content, String regex) {
        // Matching runs on a lowercased copy while the spans are set on the original content, so
        // the found offsets are applied directly to content.
        String lowerContent = content.toLowerCase();
        regex = regex.toLowerCase();
        // the search text is matched literally
        Pattern pattern = Pattern.compile(Pattern.quote(regex));
        Matcher matcher = pattern.matcher(lowerContent);
        SpannableString spannableString = new SpannableString(content);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A fresh span is needed for each match, because setting the same span object again
            // moves it instead of adding a second one.
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from picking up the
            // colour.
            spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 复制文本到剪切板
     *
     * @param content
     */
    public static void copyLink(Activity activity,String content) {
        // A null activity does nothing, and so does a missing clipboard service; the toast appears
        // only after the clip is set.
        if (activity != null) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager == null) {
                return;
            }
            ClipData mClipData = ClipData.newPlainText(null, content);
            clipboardManager.setPrimaryClip(mClipData);
            ToastUtils.showShort("链接复制成功");
        }
    }
}
