/*
 * Shows the files exchanged in one conversation. On creation it reads a conversation id and a
 * group flag from the intent and asks the IM SDK for up to 9999 history messages, from either the
 * one-to-one or the group store. The result goes to init, which keeps only file messages and feeds
 * them to the list adapter. A loading dialog covers the wait; both the success and the error
 * callback dismiss it, and on error the SDK's description is toasted and the list stays empty.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.adapter.FindMsgFileAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryFileActivity extends BaseFragmentActivity {
    @BindView(R.id.mTitleBarLayout)
    TitleBarLayout mTitleBarLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    FindMsgFileAdapter findMsgFileAdapter;
    String targetId;

    List<V2TIMMessage> timMessageList;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    boolean isGroup;
    /**
     * Number of history messages requested in a single call; there is no paging, so only file
     * messages among those returned are shown.
     */
    int count = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated with the chat theme.
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_chat_history_file);
        // Must follow setContentView, since binding searches the window's views for the three ids
        // and throws if one is absent.
        ButterKnife.bind(this);
        // A user id for one-to-one chats, or a group id when the BOOLEAN extra is true; that extra
        // defaults to false, so a missing extra means one-to-one.
        targetId = getIntent().getStringExtra("Id");
        isGroup = getIntent().getBooleanExtra("BOOLEAN", false);

        mTitleBarLayout.getLeftIcon().setImageResource(R.mipmap.ic_back_black);
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.getLeftIcon().setOnClickListener(v -> finish());
        mTitleBarLayout.getMiddleTitle().setText("文件");


        timMessageList = new ArrayList<>();
        findMsgFileAdapter = new FindMsgFileAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(findMsgFileAdapter);

        showLoadingDialog("请稍后...");

        // Both branches pass a null last message, which makes the SDK start from the newest
        // message of the conversation.
        if (!isGroup) {
            V2TIMManager.getMessageManager().
                    getC2CHistoryMessageList(targetId,
                            count,
                            null,
                            new V2TIMValueCallback<List<V2TIMMessage>>() {
                                @Override
                                public void onError(int i, String s) {
                                    dismissLoadingDialog();
                                    ToastUtil.toastShortMessage("" + s);
                                }

                                @Override
                                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                    dismissLoadingDialog();
                                    init(v2TIMMessages);
                                }
                            });
        } else {
            V2TIMManager.getMessageManager().
                    getGroupHistoryMessageList(targetId,
                            count,
                            null,
                            new V2TIMValueCallback<List<V2TIMMessage>>() {
                                @Override
                                public void onError(int i, String s) {
                                    dismissLoadingDialog();
                                    ToastUtil.toastShortMessage("" + s);
                                }

                                @Override
                                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                                    dismissLoadingDialog();
                                    init(v2TIMMessages);
                                }
                            });
        }
    }

    /**
     * Rebuilds timMessageList from the fetched messages, keeping only file elements in fetched
     * order; for example 5 messages of which 2 are files leave 2 rows. When none qualify,
     * including an empty fetch, the no-data view is made visible.
     */
    void init(List<V2TIMMessage> v2TIMMessages) {
        timMessageList.clear();
        for (int i = 0; i < v2TIMMessages.size(); i++) {
            V2TIMMessage v2TIMMessage = v2TIMMessages.get(i);
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                timMessageList.add(v2TIMMessage);
            }
        }
        findMsgFileAdapter.setNewInstance(timMessageList);
        if (timMessageList.size() == 0) llNoData.setVisibility(View.VISIBLE);

    }
}
