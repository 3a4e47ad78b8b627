// Stand-in for the 7moor customer-service UI module (com.m7.imkfsdk, not served here): the chat screen,
// a list of the stand-in's stored messages. 7moor's server-side pages (logistics, surveys, question tabs)
// are not stood in.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import com.m7.imkfsdk.chat.adapter.ChatAdapter;
import com.moor.imkf.db.dao.MessageDao;
import com.moor.imkf.model.entity.FromToMessage;

import java.util.List;

public class ChatActivity extends Activity {

    private final ChatAdapter chatAdapter = new ChatAdapter(MessageDao.getInstance().getMessages());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(chatAdapter);
        setContentView(list);
    }

    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    /**
     * Only rewrites the stored message and refreshes the list, and position goes unused; the 7moor
     * module sends the message to its server again.
     */
    public void resendMsg(FromToMessage message, int position) {
        MessageDao.getInstance().updateMsgToDao(message);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Stored locally as type, colon and card text; nothing reaches a server.
     */
    public void sendCardMsg(FromToMessage card, String type) {
        FromToMessage message = new FromToMessage();
        message.message = type + ":" + card.message;
        MessageDao.getInstance().updateMsgToDao(message);
        chatAdapter.notifyDataSetChanged();
    }

    public void handleOnClickOfLogisticsShop(String target) {
        if (target != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        }
    }

    public void handleOnClickOfLogisticsMore(String target, String id) {
        handleOnClickOfLogisticsShop(target);
    }

    public void handleOnClickOfLogisticsItem(String id, String current, Object orderInfo) {
    }

    public void handleOnClickOfLogisticsProgressMore(FromToMessage message) {
    }

    public void handleTab_QusetionMoreClick(String title, List<String> questions) {
    }

    public void dealCancelInvestigateClick(FromToMessage message) {
    }
}
