package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for TUIKit's TIMMentionEditText (TUIKit is not served): the chat input, which keeps the
 * users @-mentioned in it by the name shown.
 */
public class TIMMentionEditText extends AppCompatEditText {

    public static final String TIM_METION_TAG = "@";
    private final Map<String, String> mentions = new LinkedHashMap<>();

    public TIMMentionEditText(Context context) {
        super(context);
    }

    public TIMMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addMention(String name, String userId) {
        mentions.put(name, userId);
    }

    /** The users whose "@name" still stands in the text. */
    public Map<String, String> getMentions() {
        Map<String, String> present = new LinkedHashMap<>();
        String text = getText() == null ? "" : getText().toString();
        for (Map.Entry<String, String> mention : mentions.entrySet()) {
            if (text.contains(TIM_METION_TAG + mention.getKey())) {
                present.put(mention.getKey(), mention.getValue());
            }
        }
        return present;
    }

    public void clearMentions() {
        mentions.clear();
    }
}
