package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;

/**
 * The chat screen that IMManager.openConversationActivity opens: it hosts ChatFragment and hands it
 * the intent's extras ("chatInfo", "saveHistory", "isShow", "classType", "msgId") as arguments.
 */
public class ChatActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, fragment).commitNow();
        }
    }
}
