// Stand-in for the 7moor customer-service UI module (com.m7.imkfsdk, not served here): what a clicked
// chat row carries as its tag.
package com.m7.imkfsdk.chat.holder;

import android.view.View;

import com.moor.imkf.model.entity.FromToMessage;

import java.util.List;

public class ViewHolderTag {
    public FromToMessage detail;
    public int type;
    public int position;
    public VoiceHolder holder;
    public String _id;
    public String current;
    public Object orderInfoBean;
    public String target;
    public String tabtitle;
    public List<String> tabquestions;

    public static class VoiceHolder {
        public View voiceUnread;
    }
}
