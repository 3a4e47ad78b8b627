/*
 * Shows the user's past search keywords as wrapping chips and hands a tapped keyword to the host
 * activity. The searchType argument is mapped to the value sent to the server, and the list is
 * fetched when loadData runs. loadSearchKeyWords is public, so it can be called again from outside
 * to refresh the list. Taps reach the host only if it implements onAdapterClick.
 */
package com.GarriRa.TongKai.im.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.im.adapter.SearchHistoryAdapter;
import com.GarriRa.TongKai.im.bean.SearchKeyWordInfo;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.ixrovia.common.api.DefaultObserver;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：群文件搜索历史
 */

public class GroupFilesSearchHistoryFragment extends BaseLazyFragment {

    private SearchHistoryAdapter searchHistoryAdapter;

    private List<String> mHistoryList = new ArrayList<>();

    /**
     * Value sent to getSearchKeyWord: an argument of 0 becomes 2 and any other value becomes 1;
     * with no arguments it stays 0.
     */
    private int searchType;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_group_files_search_history;
    }

    @Override
    protected void loadData() {
        loadSearchKeyWords();
    }

    @Override
    protected void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_search_history);

        searchHistoryAdapter = new SearchHistoryAdapter(mHistoryList);

        //支持多列布局
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
        //设置主轴排列方式，设置行主轴方向
        layoutManager.setFlexDirection(FlexDirection.ROW);
        //设置内容在父容器中横向开始展示方式
        layoutManager.setJustifyContent(0);
        //设置行内分布方式
        layoutManager.setAlignItems(AlignItems.STRETCH);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(searchHistoryAdapter);

        if (getArguments() != null) {
            searchType = getArguments().getInt("searchType");
            if (searchType == 0) {
                searchType = 2;
            } else {
                searchType = 1;
            }
        }
    }

    @Override
    protected void initListener() {
        // The keyword is read from mHistoryList by the tapped position; hosts without
        // onAdapterClick ignore the tap.
        searchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mActivity instanceof onAdapterClick) {
                ((onAdapterClick) mActivity).onAdapterItemClick(mHistoryList.get(position));
            }
        });
    }

    public void loadSearchKeyWords() {
        new IMApiLoader().getSearchKeyWord(searchType).subscribe(new DefaultObserver<BaseResponse<SearchKeyWordInfo>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<SearchKeyWordInfo> searchKeyWordInfoBaseResponse) {
                // The list is replaced only on code 200 with a result present; on failure the
                // error is only logged and the old keywords stay.
                if (searchKeyWordInfoBaseResponse.getCode() == 200 && searchKeyWordInfoBaseResponse.getResult() != null) {
                    mHistoryList.clear();
                    mHistoryList.addAll(searchKeyWordInfoBaseResponse.getResult().getHistoryKeywords());
                    searchHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Throwable e) {
                LogUtil.e("获取关键词失败");
            }
        });
    }

    /**
     * Callback the host activity implements to receive the tapped keyword.
     */
    public interface onAdapterClick {
        void onAdapterItemClick(String key);
    }
}
