/*
 * Shows the file messages of one group chat as a two-column grid or a single-column list, with
 * file-name search and order reversal. onCreate binds the views, attaches one adapter to each
 * RecyclerView and asks the IM SDK for up to count history messages of the group whose id arrives
 * in the intent. The success callback passes them to init, which keeps only file messages in
 * timMessageListAll and gives that list to both adapters. search filters that list into
 * timMessageList, recover shows the full list again once the search box is emptied, and click
 * reverses both lists in place or swaps which RecyclerView is visible.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.adapter.IMFilesGridAdapter;
import com.GarriRa.TongKai.im.adapter.IMFilesListAdapter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 群文件列表
 */
public class IMFileListActivity extends BaseFragmentActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.switch_style)
    ImageView switchStyle;
    @BindView(R.id.recyclerViewGrid)
    RecyclerView recyclerViewGrid;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Group id read from the "Id" intent extra and used as the group for the history request.
     */
    String targetId;

    /**
     * Upper bound on messages fetched by the single history request; nothing fetches further
     * pages.
     */
    int count = 9999;

    IMFilesListAdapter IMFilesListAdapter;
    IMFilesGridAdapter IMFilesGridAdapter;
    /**
     * Every file message from the last load; the adapters show this list except while a search
     * result is on screen.
     */
    List<V2TIMMessage> timMessageListAll;
    /**
     * Latest non-empty search result; it starts empty so the reverse button can act on it before
     * any search.
     */
    List<V2TIMMessage> timMessageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_group_files);
        ButterKnife.bind(this);
        targetId = getIntent().getStringExtra("Id");
        timMessageListAll = new ArrayList<>();
        timMessageList = new ArrayList<>();
        IMFilesListAdapter = new IMFilesListAdapter();
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setAdapter(IMFilesListAdapter);

        IMFilesGridAdapter = new IMFilesGridAdapter();
        recyclerViewGrid.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewGrid.setAdapter(IMFilesGridAdapter);
        // The loading dialog stays up until one of the two callbacks dismisses it.
        loadingDialog.setMsgTextWithShow("请稍后");
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(targetId, count, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                //获取失败
                dismissLoadingDialog();
                // Concatenating with "" shows the text "null" instead of failing when desc is
                // null.
                ToastUtil.toastShortMessage("" + desc);
            }

            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                dismissLoadingDialog();
                init(v2TIMMessages);
            }
        });
        // Only the IME search action is handled, but true is returned for every action, so all of
        // them are consumed here.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //点击了搜索，一般就是Search
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtil.toastShortMessage("请输入查询内容");
                    // A blank query leaves the current list on screen.
                    return true;
                }
                search(etSearch.getText().toString());
            }
            return true;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the box restores the full list; other edits do not filter until search
                // is pressed.
                if (TextUtils.isEmpty(s.toString())) {
                    recover();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilds the full list in the order received, keeping only file elements; for example 5
     * fetched messages containing 2 files give 2 entries and hide the empty view.
     */
    void init(List<V2TIMMessage> v2TIMMessages) {
        timMessageListAll.clear();
        for (int i = 0; i < v2TIMMessages.size(); i++) {
            V2TIMMessage v2TIMMessage = v2TIMMessages.get(i);
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                timMessageListAll.add(v2TIMMessage);
            }
        }
        // Both adapters get the same list reference, so later in-place changes such as reversal
        // appear after notifyDataSetChanged.
        IMFilesListAdapter.setNewInstance(timMessageListAll);
        IMFilesGridAdapter.setNewInstance(timMessageListAll);
        // The empty view is updated only here, not by search or recover.
        if (timMessageListAll.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Always filters the full list, not the previous result. The match is a case-sensitive
     * substring test, so "Rep" matches "Report.pdf" but not "report.pdf". With no files or no
     * match it only shows a toast, and the display and timMessageList stay unchanged.
     */
    void search(String text) {
        if (timMessageListAll.size() == 0) {
            ToastUtil.toastLongMessage("没有任何文件");
            return;
        }
        List<V2TIMMessage> found = new ArrayList<>();
        for (int i = 0; i < timMessageListAll.size(); i++) {
            V2TIMMessage v2TIMMessage = timMessageListAll.get(i);
            if (v2TIMMessage.getFileElem().getFileName().contains(text)) {
                found.add(v2TIMMessage);
            }
        }
        if (found.size() == 0) {
            ToastUtil.toastLongMessage("未查询到相关文件");
            return;
        }
        // Stored so the reverse button also reorders the result that is on screen.
        timMessageList = found;
        IMFilesListAdapter.setNewInstance(timMessageList);
        IMFilesGridAdapter.setNewInstance(timMessageList);
    }

    /**
     * timMessageList keeps the last result; only the display goes back to the full list.
     */
    void recover() {
        IMFilesListAdapter.setNewInstance(timMessageListAll);
        IMFilesGridAdapter.setNewInstance(timMessageListAll);
    }

    @OnClick({R.id.iv_back, R.id.reverse_for_time, R.id.switch_style})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.reverse_for_time:
                // Both lists are reversed in place so they keep the same direction whichever is
                // shown; for example [a, b, c] becomes [c, b, a].
                Collections.reverse(timMessageListAll);
                Collections.reverse(timMessageList);
                IMFilesListAdapter.notifyDataSetChanged();
                IMFilesGridAdapter.notifyDataSetChanged();
                break;
            case R.id.switch_style:
                // The grid's visibility decides the current mode; the icon is swapped to match the
                // new one.
                if (recyclerViewGrid.getVisibility() == View.VISIBLE) {
                    recyclerViewGrid.setVisibility(View.GONE);
                    recyclerViewList.setVisibility(View.VISIBLE);
                    switchStyle.setImageResource(R.mipmap.ic_file_list);
                } else {
                    recyclerViewGrid.setVisibility(View.VISIBLE);
                    recyclerViewList.setVisibility(View.GONE);
                    switchStyle.setImageResource(R.mipmap.ic_file_grid);

                }
                break;
        }
    }

}
