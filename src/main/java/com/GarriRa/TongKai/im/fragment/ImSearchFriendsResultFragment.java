/*
 * Shows the friends-only search results for the SearchActivity input text, ten per page, with
 * pull-up loading. checkKeyword resets to page 1 and requests when the text changes to something
 * non-empty, and swaps in the no-keyword layout when the text becomes empty. getResultData appends
 * each page to mFriendList and drops replies whose keyword no longer equals keyWord. It also
 * decides from the server's count whether more pages remain. The load-more listener advances page
 * before calling getResultData again, and item clicks open a one-to-one conversation.
 */
package com.GarriRa.TongKai.im.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.entity.SearchImResourceInfo;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.activity.SearchActivity;
import com.GarriRa.TongKai.im.adapter.ImSearchAllAdapter;
import com.GarriRa.TongKai.im.bean.ImSearchSection;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrovia.common.api.DefaultObserver;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * IM-搜索页面的结果展示页 好友Fragment
 */
public class ImSearchFriendsResultFragment extends BaseLazyFragment {
    private RecyclerView mRvFriend;
    /**
     * Grows page by page. The single "好友" title is added only while the list is empty, so it
     * appears once, at the top.
     */
    private List<ImSearchSection> mFriendList = new ArrayList<>();//好友搜索结果列表数据
    private SmartRefreshLayout mSmartRefreshLayout; //智能下拉刷新和上拉加载框架控件
    private LinearLayout mLlLoading; //数据加载中的布局
    private RelativeLayout mRlParent; //父布局
    private View emptyView; //无数据显示布局
    private TextView mTvNullHint; //暂无数据提示
    private View errorView; //加载数据错误显示布局
    private String keyWord = ""; //搜索关键字
    private int page = 1;//加载数据页码
    private int pageSize = 10;//加载数据每页条数
    /**
     * Recomputed after every successful reply from the total count. The load-more listener
     * requests nothing while it is false.
     */
    private boolean loadMore = true; //是否允许上拉加载
    private SearchActivity searchActivity;
    private LinearLayout mLlNoKeyword; //好友列表无关键字内容显示布局
    private ImSearchAllAdapter imSearchAllAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_im_search_result_friends;
    }


    @Override
    protected void loadData() {
        checkKeyword();
    }

    @Override
    protected void initViews(View rootView) {
        mLlLoading = rootView.findViewById(R.id.ll_loading);
        mRlParent = rootView.findViewById(R.id.rl_parent);
        mRlParent.addView(initEmptyView());
        mRlParent.addView(initErrorView());
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        // Load-more stays off until a reply shows more pages exist, and the whole layout stays
        // hidden until a keyword is entered.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setVisibility(View.GONE);
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        mRvFriend = rootView.findViewById(R.id.rv_friends);
        mLlNoKeyword = rootView.findViewById(R.id.ll_no_keyword);
        imSearchAllAdapter = new ImSearchAllAdapter(mFriendList);
        mRvFriend.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvFriend.setAdapter(imSearchAllAdapter);
        searchActivity = (SearchActivity) getActivity();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // page is advanced before the request unless the last request failed, so the failed
            // page is asked for again.
            if (loadMore) {
                if (errorView.getVisibility() != View.VISIBLE) {
                    page++;
                }
                getResultData(keyWord);
            }
        });
        imSearchAllAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Header rows only hide the keyboard. Item rows open conversation type 1 keyed by
            // resourceKey, with an empty title.
            if (!mFriendList.get(position).isHeader()) {
                SearchImResourceInfo.ListBean.ResourceListBean resourceListBean = mFriendList.get(position).getResourceListBean();
                IMManager.openConversationActivity(mActivity, 1, resourceListBean.getResourceKey(), "", true, 1);
            } else {
                KeyboardUtils.hideSoftInput(mActivity);
            }
        });
        mRvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftInput(mActivity);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 检查关键词是否需要更新内容，如果有更新进行数据的初始化、请求等操作
     */
    public void checkKeyword() {
        if (searchActivity != null) {
            if (!keyWord.equals(searchActivity.getEtContent())) {
                // keyWord takes the new box text here whether or not it is empty, so emptying the
                // box and retyping the same word counts as a change.
                if (!StringUtils.isEmpty(keyWord = searchActivity.getEtContent())) {
                    mSmartRefreshLayout.setVisibility(View.VISIBLE);
                    mLlNoKeyword.setVisibility(View.GONE);
                    // Resetting page and clearing the list means the next reply is treated as the
                    // first page and adds the title row again.
                    page = 1;
                    mFriendList.clear();
                    imSearchAllAdapter.notifyDataSetChanged();
                    getResultData(keyWord);
                } else {
                    // With an empty box the list and its overlays are hidden but mFriendList is
                    // kept. mLlNoKeyword is shown again.
                    mSmartRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                    mLlLoading.setVisibility(View.GONE);
                    mLlNoKeyword.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 根据关键词获取搜索结果
     */
    private void getResultData(String keyword) {
        mLlLoading.setVisibility(View.VISIBLE);
        new IMApiLoader().searchImResource(page, pageSize, keyword, "1").subscribe(new DefaultObserver<BaseResponse<SearchImResourceInfo>>(mActivity, false) {

            @Override
            public void onSuccess(BaseResponse<SearchImResourceInfo> response) {
                // A reply for an older keyword is discarded, so a slow reply cannot be appended to
                // the results of a newer search.
                if (!keyword.equals(keyWord)) {
                    return;
                }

                int totalCount = 0;
                if (response.isOk()) {
                    if (response.getResult().getList().size() > 0) {
                        for (SearchImResourceInfo.ListBean dataBean : response.getResult().getList()) {
                            if (dataBean.getResourceType() == 1) {
                                List<SearchImResourceInfo.ListBean.ResourceListBean> resourceList = dataBean.getResourceList();
                                if (resourceList.size() > 0 && mFriendList.size() == 0) {
                                    mFriendList.add(new ImSearchSection(true, "好友", 0, keyword, null));//添加好友标题
                                }
                                for (SearchImResourceInfo.ListBean.ResourceListBean friend : resourceList) {
                                    mFriendList.add(new ImSearchSection(false, "", 0, keyword, friend));
                                }
                                // Only the friends group is read, and its count drives the paging
                                // test below.
                                totalCount = dataBean.getCount();
                            }
                        }
                    }
                    //判断是否有数据
                    if (mFriendList.size() == 0) {
                        mTvNullHint.setText(Html.fromHtml("没有找到关于<font color='#3D7EFF'>“" + TextUtils.htmlEncode(keyword) + "”</font>的结果"));
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    imSearchAllAdapter.notifyDataSetChanged();
                    errorView.setVisibility(View.GONE);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }
                //判断是否还有更多可加载的数据
                loadMore = totalCount - page * pageSize > 0;
                // Ends the pull-up animation whatever the outcome, so the layout can accept the
                // next pull.
                mSmartRefreshLayout.finishLoadMore();
                if (!loadMore) {
                    // The end-of-list footer is added once, and only while the empty overlay is
                    // hidden. It is removed again if a later reply reports more pages.
                    if (emptyView.getVisibility() == View.GONE && imSearchAllAdapter.getFooterLayoutCount() == 0) {
                        imSearchAllAdapter.addFooterView(initFooterView());
                    }
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    imSearchAllAdapter.removeAllFooterView();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
                mLlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Throwable t) {
                // Stale failures are ignored as well, so they cannot raise the error overlay over
                // a newer search. loadMore and page stay as they were.
                if (!keyword.equals(keyWord)) {
                    return;
                }
                mSmartRefreshLayout.finishLoadMore();
                // While the error overlay is visible, the next pull-up repeats the same page
                // instead of advancing.
                errorView.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 创建无数据视图
     */
    private View initEmptyView() {
        emptyView = (LayoutInflater.from(mActivity).inflate(R.layout.im_search_null_layout, mRlParent, false));
        emptyView.setVisibility(View.GONE);
        mTvNullHint = emptyView.findViewById(R.id.tv_hint);
        // The shared empty layout's button is made visible here, and it switches the parent pager
        // to tab 0.
        Button btLookAll = emptyView.findViewById(R.id.bt_look_all);
        btLookAll.setVisibility(View.VISIBLE);
        btLookAll.setOnClickListener(v -> {
            if (searchActivity != null) {
                searchActivity.imSearchResultFragment.setCurrentItem(0);
            }
        });
        emptyView.setOnClickListener(v -> KeyboardUtils.hideSoftInput(mActivity));
        return emptyView;
    }

    /**
     * 创建底部视图
     */
    private View initFooterView() {
        // Inflated against the RecyclerView for layout params only; the adapter attaches it as a
        // footer.
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.im_search_footer_layout, mRvFriend, false);
        return footerView;
    }

    /**
     * 创建出错显示视图
     */
    private View initErrorView() {
        errorView = (LayoutInflater.from(mActivity).inflate(R.layout.im_search_error_layout, mRlParent, false));
        errorView.setVisibility(View.GONE);
        View btRefresh = errorView.findViewById(R.id.bt_refresh);
        // Retries the current page with the box text. The reply is kept only if that text still
        // equals keyWord, and the error overlay stays until a reply comes back ok.
        btRefresh.setOnClickListener(v -> getResultData(searchActivity.getEtContent()));
        errorView.setOnClickListener(v -> KeyboardUtils.hideSoftInput(mActivity));
        return errorView;
    }
}
