// Stand-in for the 7moor customer-service UI module (com.m7.imkfsdk, not served here): the chat list's
// adapter, marking the voice message that plays.
package com.m7.imkfsdk.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.moor.imkf.model.entity.FromToMessage;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    public int mVoicePosition = -1;
    private final List<FromToMessage> messages;

    public ChatAdapter(List<FromToMessage> messages) {
        this.messages = messages;
    }

    public void setVoicePosition(int position) {
        mVoicePosition = position;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is a plain TextView of the message text, with no per-type chat layouts, so
        // mVoicePosition changes nothing shown.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(messages.get(position).message);
        return view;
    }
}
