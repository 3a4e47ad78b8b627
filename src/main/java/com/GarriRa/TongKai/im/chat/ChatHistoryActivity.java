/*
 * Searches the chat history of one contact or one group. On start it asks the Tencent IM message
 * manager for up to `count` history messages (the C2C or group call, chosen by `isGroup`) and
 * keeps them in `timMessageListAll`. Each search method clears `timMessageList`, refills it by
 * filtering the full list, and then shows either the RecyclerView panel or the no-data panel. Text
 * search comes from the keyboard's search action, and the URL and friend searches come from taps.
 * Member and date searches start once a picker activity returns a result through
 * `onActivityResult`. A search run before the load callback arrives scans an empty list and so
 * shows the no-data panel.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.adapter.FindMsgTextAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatHistoryActivity extends BaseFragmentActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_msg_list)
    LinearLayout llMsgLayout;
    @BindView(R.id.ll_msg_count)
    LinearLayout llMsgCount;
    @BindView(R.id.tv_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_search_content_no_data)
    TextView tvSearchContentNoData;
    @BindView(R.id.tv_member)
    TextView tv_member;
    /**
     * One adapter is reused by every search. It is attached to the RecyclerView again each time a
     * search finds matches.
     */
    FindMsgTextAdapter findMsgTextAdapter;
    /**
     * Comes from the "Id" extra: a user id for one-to-one chats or a group id otherwise. It is
     * also forwarded to the file and media screens.
     */
    String targetId;
    boolean isGroup;
    List<V2TIMMessage> timMessageListAll;//全部消息，用于查询
    List<V2TIMMessage> timMessageList;//过滤后的消息，用于显示
    /**
     * Number of messages requested in the single history fetch. There is no paging, so searches
     * only ever see what this one call returns.
     */
    int count = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before `setContentView` so that the inflated layout picks it up.
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_chat_history);
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("Id");
        isGroup = getIntent().getBooleanExtra("BOOLEAN", false);
        timMessageListAll = new ArrayList<>();
        timMessageList = new ArrayList<>();
        // In a one-to-one chat the member filter becomes a friend filter, and its label and click
        // branch change to match.
        if (!isGroup) {
            tv_member.setText("好友");
        }
        initAdapter();
        showLoadingDialog("请稍后...");
        if (!isGroup) {
            // There is no anchor message, so this is one fetch. The result replaces
            // `timMessageListAll` only on success.
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(targetId, count, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessageList) {
                    dismissLoadingDialog();
                    timMessageListAll.clear();
                    timMessageListAll.addAll(v2TIMMessageList);
                }

                @Override
                public void onError(int code, String desc) {
                    dismissLoadingDialog();
                    // On error the full list stays empty, and every later search reports no data.
                    ToastUtil.toastShortMessage("" + desc);
                }
            });
        } else {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(targetId, count, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessageList) {
                    dismissLoadingDialog();
                    timMessageListAll.clear();
                    timMessageListAll.addAll(v2TIMMessageList);
                }

                @Override
                public void onError(int code, String desc) {
                    dismissLoadingDialog();
                    ToastUtil.toastShortMessage("" + desc);
                }
            });
        }
        // Returns true in every branch, so the action is always consumed. Only IME_ACTION_SEARCH
        // with non-empty text starts a search.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtil.toastShortMessage("请输入查询内容");
                    return true;
                } else {
                    searchText(etSearch.getText().toString());
                }
            }
            return true;
        });
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findMsgTextAdapter = new FindMsgTextAdapter();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_date, R.id.tv_member, R.id.tv_url, R.id.tv_file, R.id.tv_media, R.id.iv_del})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel acts in two stages. If there is no query and neither result panel is
                // visible, it leaves the screen. Otherwise it only resets the query and hides both
                // panels.
                if (TextUtils.isEmpty(etSearch.getText().toString()) && llMsgLayout.getVisibility() == View.GONE && llNoData.getVisibility() == View.GONE) {
                    finish();
                } else {
                    etSearch.setText("");
                    llMsgLayout.setVisibility(View.GONE);
                    llNoData.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_date:
                // Request code 1002 is matched in `onActivityResult`, which reads the "date" extra
                // from the result.
                startActivityForResult(new Intent(this, ChatHistoryCalenderActivity.class), 1002);
                break;
            case R.id.tv_file: {
                Intent intent = new Intent(this, ChatHistoryFileActivity.class);
                intent.putExtra("Id", targetId);
                intent.putExtra("BOOLEAN", isGroup);
                startActivity(intent);
            }
            break;
            case R.id.tv_media: {
                Intent intent = new Intent(this, ChatHistoryMediaActivity.class);
                intent.putExtra("Id", targetId);
                intent.putExtra("BOOLEAN", isGroup);
                startActivity(intent);
            }
            break;
            case R.id.tv_member:
                if (isGroup) {
                    Intent intent = new Intent(this, GroupMemberActivity.class);
                    intent.putExtra("group_id", targetId);
                    intent.putExtra("BOOLEAN", true);
                    // Passes this screen's own "memberInfoListData" extra on to the member list.
                    // Request code 1001 later delivers the chosen "name".
                    intent.putParcelableArrayListExtra("memberInfoListData", getIntent().getParcelableArrayListExtra("memberInfoListData"));
                    startActivityForResult(intent, 1001);
                } else {
                    searchFriend();
                }
                break;
            case R.id.tv_url:
                searchUrl();
                break;
            case R.id.iv_del:
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data, so the method returns early before `data` is read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {
            searchMember(data.getStringExtra("name"));
        } else if (requestCode == 1002) {
            searchByDate(data.getStringExtra("date"));
        }
    }

    /**
     * 搜索文字消息
     */
    void searchText(String s) {
        // Filters text messages whose text contains `s`. The match is case-sensitive, so "hello"
        // matches "say hello!" but not "Hello".
        if (TextUtils.isEmpty(s)) return;
        hideSoftInputView();
        timMessageList.clear();
        // Clears any highlight left by an earlier search. The highlight is set again only when
        // there are matches.
        findMsgTextAdapter.setSearchContent("");
        for (int i = 0; i < timMessageListAll.size(); i++) {
            V2TIMMessage timMessage = timMessageListAll.get(i);
            if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                if (timMessage.getTextElem().getText().contains(s)) {
                    timMessageList.add(timMessage);
                }
            }
        }
        if (timMessageList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            tvSearchContentNoData.setText(s);
            llMsgLayout.setVisibility(View.GONE);
            findMsgTextAdapter.notifyDataSetChanged();
        } else {
            findMsgTextAdapter.setSearchContent(s);
            findMsgTextAdapter.setNewInstance(timMessageList);
            recyclerView.setAdapter(findMsgTextAdapter);
            // Only text search fills and shows the count row. The other searches hide it.
            tvMsgCount.setText(timMessageList.size() + "");
            tvSearchContent.setText(s);
            llMsgCount.setVisibility(View.VISIBLE);
            llMsgLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索成员消息
     */
    void searchMember(String s) {
        // Keeps messages whose sender nickname equals `s` exactly, whatever their type. Calling
        // `equals` on `s`, which is non-empty here, also covers messages with a null nickname.
        if (TextUtils.isEmpty(s)) return;
        hideSoftInputView();
        timMessageList.clear();
        findMsgTextAdapter.setSearchContent("");
        for (int i = 0; i < timMessageListAll.size(); i++) {
            V2TIMMessage timMessage = timMessageListAll.get(i);
            if (s.equals(timMessage.getNickName())) {
                timMessageList.add(timMessage);
            }
        }
        if (timMessageList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            tvSearchContentNoData.setText(s);
            llMsgLayout.setVisibility(View.GONE);
            findMsgTextAdapter.notifyDataSetChanged();
        } else {
            findMsgTextAdapter.setNewInstance(timMessageList);
            recyclerView.setAdapter(findMsgTextAdapter);
            llMsgCount.setVisibility(View.GONE);
            llMsgLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 按日期搜索
     *
     * @param date 日期，格式yyyy-MM-dd
     */
    void searchByDate(String date) {
        if (TextUtils.isEmpty(date)) return;
        hideSoftInputView();
        timMessageList.clear();
        findMsgTextAdapter.setSearchContent("");
        for (int i = 0; i < timMessageListAll.size(); i++) {
            V2TIMMessage timMessage = timMessageListAll.get(i);
            // The timestamp is multiplied by 1000 to turn seconds into milliseconds. Each message
            // day is then formatted with the same "yyyy-MM-dd" pattern that the calendar returns,
            // so plain string equality matches a whole day.
            LogUtil.e(DateTimeUtil.getYearTime(timMessage.getTimestamp() * 1000, "yyyy-MM-dd") + "," + date);
            if (DateTimeUtil.getYearTime(timMessage.getTimestamp() * 1000, "yyyy-MM-dd").equals(date)) {
                timMessageList.add(timMessage);
            }
        }
        if (timMessageList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            tvSearchContentNoData.setText(date);
            llMsgLayout.setVisibility(View.GONE);
            findMsgTextAdapter.notifyDataSetChanged();
        } else {
            findMsgTextAdapter.setNewInstance(timMessageList);
            recyclerView.setAdapter(findMsgTextAdapter);
            llMsgCount.setVisibility(View.GONE);
            llMsgLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索网页链接
     */
    void searchUrl() {
        hideSoftInputView();
        timMessageList.clear();
        findMsgTextAdapter.setSearchContent("");
        for (int i = 0; i < timMessageListAll.size(); i++) {
            V2TIMMessage timMessage = timMessageListAll.get(i);
            if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                if (timMessage.getTextElem().getText().contains("http://") || timMessage.getTextElem().getText().contains("https://") || timMessage.getTextElem().getText().contains("www.")) {
                    timMessageList.add(timMessage);
                }
            }
        }
        if (timMessageList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            // There is no user query here, so the no-data panel shows a fixed label instead.
            tvSearchContentNoData.setText("链接");
            llMsgLayout.setVisibility(View.GONE);
            findMsgTextAdapter.notifyDataSetChanged();
        } else {
            findMsgTextAdapter.setNewInstance(timMessageList);
            recyclerView.setAdapter(findMsgTextAdapter);
            llMsgCount.setVisibility(View.GONE);
            llMsgLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索好友消息
     */
    void searchFriend() {
        hideSoftInputView();
        timMessageList.clear();
        findMsgTextAdapter.setSearchContent("");
        for (int i = 0; i < timMessageListAll.size(); i++) {
            V2TIMMessage timMessage = timMessageListAll.get(i);
            if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                // Keeps only text messages sent by `targetId`, which in a one-to-one chat is the
                // other party.
                if (timMessage.getSender().equals(targetId)) {
                    timMessageList.add(timMessage);
                }
            }
        }
        if (timMessageList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            tvSearchContentNoData.setText("");
            llMsgLayout.setVisibility(View.GONE);
            findMsgTextAdapter.notifyDataSetChanged();
        } else {
            findMsgTextAdapter.setNewInstance(timMessageList);
            recyclerView.setAdapter(findMsgTextAdapter);
            llMsgCount.setVisibility(View.GONE);
            llMsgLayout.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        }
    }
}
