/*
 * Shows paged search results of chat-message records for the keyword typed in the host
 * SearchActivity. checkKeyword is the entry point: it runs on lazy load and when the parent pager
 * asks, and only acts when the keyword has changed. A new keyword resets paging, clears
 * mChatHistoryList (the list the adapter reads by reference) and calls getResultData.
 * getResultData appends a header and one row per hit, then sets the empty, error, footer and
 * load-more states. searchSeq ties each response to the search that sent it. Tapping a row opens
 * its conversation and records the search through saveHistory.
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ImSearchRecordsResultFragment extends BaseLazyFragment {


    /**
     * Last keyword searched. It starts empty, so a first check with an empty text field changes no
     * views.
     */
    private String keyWord = "";
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page number sent to the server. It is reset to 1 for each new keyword.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set after each successful response from the total count. While it is false, pull-up is
     * ignored.
     */
    private boolean loadMore = true;
    private ImSearchAllAdapter imSearchAllAdapter;
    private RecyclerView mRvGroup;
    private LinearLayout mLlLoading;
    private RelativeLayout mRlParent;
    private View emptyView;
    private View errorView;
    private TextView mTvNullHint;
    /**
     * Shared with imSearchAllAdapter as its backing list. Any change must be followed by a notify
     * call to refresh the view.
     */
    private List<ImSearchSection> mChatHistoryList = new ArrayList<>();
    private LinearLayout mLlNoKeyword;
    private SearchActivity searchActivity;
    /**
     * Incremented for each new keyword. A response whose captured value no longer matches is
     * discarded.
     */
    private int searchSeq = 0;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_im_search_records_result;
    }

    @Override
    protected void loadData() {
        checkKeyword();
    }

    @Override
    protected void initViews(View view) {
        mLlLoading = view.findViewById(R.id.ll_loading);
        mRlParent = view.findViewById(R.id.rl_parent);
        // The empty and error views are created hidden and added under rl_parent. This also
        // assigns the emptyView, errorView and mTvNullHint fields that later code reads.
        mRlParent.addView(initEmptyView());
        mRlParent.addView(initErrorView());
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh stays disabled. Load-more is enabled only after a response reports more
        // pages. The list stays hidden until a non-empty keyword is searched.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setVisibility(View.GONE);
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        mRvGroup = view.findViewById(R.id.rv_Groups);
        mLlNoKeyword = view.findViewById(R.id.ll_no_keyword);

        imSearchAllAdapter = new ImSearchAllAdapter(mChatHistoryList);
        mRvGroup.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvGroup.setAdapter(imSearchAllAdapter);

        // The host must be a SearchActivity, otherwise this cast throws ClassCastException.
        searchActivity = (SearchActivity) getActivity();
    }

    @Override
    protected void initListener() {
        // 设置监听器
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            //有更多时加载更多
            if (loadMore) {
                // After a failed request the error view is visible, so page is not advanced and
                // the same page is requested again.
                if (errorView.getVisibility() != View.VISIBLE) {
                    page++;
                }
                getResultData(keyWord);
            }
        });

        imSearchAllAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Header rows carry no resource, so tapping one only hides the keyboard.
            if (!mChatHistoryList.get(position).isHeader()) {
                //进入聊天记录所在会话
                SearchImResourceInfo.ListBean.ResourceListBean resourceListBean = mChatHistoryList.get(position).getResourceListBean();
                // A positive group id opens the group conversation by resource key and group name.
                if (resourceListBean.getGroupId() > 0) {
                    IMManager.openConversationActivity(mActivity, 2, resourceListBean.getResourceKey(), resourceListBean.getGroupName(), false, 1, 0, resourceListBean.getMsgId());
                } else {
                    // For a one-to-one chat, the peer is whichever side is not the current user.
                    // For example, if uid is 7 and the message went from 7 to 9, user 9 is opened.
                    // If it went from 9 to 7, user 9 is also opened.
                    IMManager.openConversationActivity(mActivity, 1, UserInfo.getInstance().getUid().intValue() != resourceListBean.getFromUserId() ? resourceListBean.getFromUserId() + "" : resourceListBean.getToUserId() + "", "", false, 1, 0, resourceListBean.getMsgId());
                }
                // The source argument is 2 for group hits and 1 otherwise, matching the
                // querySource values documented on saveHistory. The current text field is stored
                // as the search key.
                saveHistory(resourceListBean.getResourceID() + "", resourceListBean.getResourceType(), searchActivity.getEtContent(), resourceListBean.getGroupId() > 0 ? 2 : 1);
            } else {
                KeyboardUtils.hideSoftInput(mActivity);
            }
        });

        mRvGroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // 开始拖动时收起键盘
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideSoftInput(mActivity);
                }
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    //检查关键字是否改变，ui连接关键字
    public void checkKeyword() {
        // Does nothing when the activity is missing or the text is unchanged. Re-selecting a tab
        // with the same keyword therefore keeps the loaded pages and scroll state.
        if (searchActivity != null && !keyWord.equals(searchActivity.getEtContent())) {
            keyWord = searchActivity.getEtContent();
            if (StringUtils.isEmpty(keyWord)) {
                mSmartRefreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                mLlNoKeyword.setVisibility(View.VISIBLE);
            } else {
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                mLlNoKeyword.setVisibility(View.GONE);
                // Page reset, sequence bump and list clear must all happen before the request.
                // This lets the first-page header rule and the stale-response check work.
                page = 1;
                searchSeq++;
                mChatHistoryList.clear();
                imSearchAllAdapter.notifyDataSetChanged();
                getResultData(keyWord);
            }
        }
    }

    private void getResultData(String keyWord) {
        // The full-screen loader is shown only for the first page. Later pages rely on the refresh
        // layout's load-more footer.
        mLlLoading.setVisibility(page == 1 ? View.VISIBLE : View.GONE);
        // Captures the current search generation so a slower reply for an older keyword cannot
        // append rows to a newer search.
        final int requestSeq = searchSeq;
        new IMApiLoader().searchImResource(page, pageSize, keyWord, "3").subscribe(new DefaultObserver<BaseResponse<SearchImResourceInfo>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<SearchImResourceInfo> t) {
                if (requestSeq != searchSeq) {
                    return;
                }
                // Remains 0 unless the response contains an entry of resource type 3. In that case
                // loadMore is computed as false.
                int totleSize = 0;
                if (t.isOk()) {
                    if (t.getResult().getList().size() > 0) {
                        for (SearchImResourceInfo.ListBean listdata : t.getResult().getList()) {
                            // Only list entries with resource type 3 are used, matching the "3"
                            // passed in the request.
                            if (listdata.getResourceType() == 3) {
                                List<SearchImResourceInfo.ListBean.ResourceListBean> data = listdata.getResourceList();
                                // The header is added only when the list is still empty, which
                                // means the first page that has hits. Later pages append rows
                                // under the existing header.
                                if (data.size() > 0 && mChatHistoryList.size() == 0) {//第一次且数据大于0
                                    mChatHistoryList.add(new ImSearchSection(true, "聊天记录", 0, keyWord, null));
                                }
                                for (SearchImResourceInfo.ListBean.ResourceListBean datum : data) {
                                    mChatHistoryList.add(new ImSearchSection(false, "", 0, keyWord, datum));
                                }
                                // The server count is the total number of hits across all pages,
                                // not the size of this page.
                                totleSize = listdata.getCount();
                            }
                        }
                    }

                    //第一次且数据等于0
                    if (mChatHistoryList.size() == 0) {
                        // The keyword is HTML-encoded, so characters such as < or & in the search
                        // text are displayed literally instead of being parsed as markup inside
                        // the highlighted span.
                        mTvNullHint.setText(Html.fromHtml("没有找到关于<font color='#3D7EFF'>“" + TextUtils.htmlEncode(String.valueOf(keyWord)) + "”</font>的结果"));
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    imSearchAllAdapter.notifyDataSetChanged();
                    errorView.setVisibility(View.GONE);
                } else {
                    errorView.setVisibility(View.VISIBLE);
                }
                // More pages exist while the total exceeds the rows requested so far. For example,
                // with total 25: page 1 gives 25-10=15, so true; page 3 gives 25-30=-5, so false.
                loadMore = totleSize - page * pageSize > 0;

                if (!loadMore) {
                    // The end-of-list footer is added only when results are shown and no footer
                    // exists yet. This prevents duplicates across repeated final responses.
                    if (emptyView.getVisibility() == View.GONE && imSearchAllAdapter.getFooterLayoutCount() == 0)
                        imSearchAllAdapter.addFooterView(initFooterView());
                    mSmartRefreshLayout.setEnableLoadMore(false);
                } else {
                    imSearchAllAdapter.removeAllFooterView();
                    mSmartRefreshLayout.setEnableLoadMore(true);
                }
                // Ends the load-more animation in both the more and no-more cases.
                mSmartRefreshLayout.finishLoadMore();
                mLlLoading.setVisibility(View.GONE);
            }


            @Override
            public void onFail(Throwable t) {
                // Page and loadMore keep their previous values, so a later pull-up or the refresh
                // button retries the same page.
                mSmartRefreshLayout.finishLoadMore();
                errorView.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run before any request, because the success path writes the hint text and toggles this
     * view.
     */
    private View initEmptyView() {
        //创建空视图
        emptyView = LayoutInflater.from(mActivity).inflate(R.layout.im_search_null_layout, mRlParent, false);
        emptyView.setVisibility(View.GONE);

        mTvNullHint = emptyView.findViewById(R.id.tv_hint);

        Button btLookAll = emptyView.findViewById(R.id.bt_look_all);
        btLookAll.setVisibility(View.VISIBLE);
        btLookAll.setOnClickListener(v -> {
            if (searchActivity != null) {
                // Switches the parent result pager to its first page without animation.
                searchActivity.imSearchResultFragment.setCurrentItem(0);
            }
        });
        emptyView.setOnClickListener(v -> KeyboardUtils.hideSoftInput(mActivity));
        return emptyView;
    }

    private View initFooterView() {
        //创建尾部视图
        return LayoutInflater.from(mActivity).inflate(R.layout.im_search_footer_layout, mSmartRefreshLayout, false);
    }

    private View initErrorView() {
        //创建错误视图
        errorView = LayoutInflater.from(mActivity).inflate(R.layout.im_search_error_layout, mRlParent, false);
        errorView.setVisibility(View.GONE);

        View btRefresh = errorView.findViewById(R.id.bt_refresh);
        // Retries with the activity's current text and the current page value, without resetting
        // the list or updating keyWord.
        btRefresh.setOnClickListener(v -> getResultData(searchActivity.getEtContent()));
        errorView.setOnClickListener(v -> KeyboardUtils.hideSoftInput(mActivity));


        return errorView;
    }

    /**
     * @param entityId    实体id
     * @param entityType  实体类型
     * @param searchKey   搜索关键字
     * @param querySource 查询来源：1-好友 2-群
     */
    private void saveHistory(String entityId, int entityType, String searchKey, int querySource) {
        // Fire-and-forget request. On success it posts EVENT_SAVE_IM_SEARCH so event-bus
        // subscribers can react. Failures are only logged and do not affect navigation.
        new IMApiLoader().saveImSearchHistory(entityId, entityType, searchKey, querySource).subscribe(new DefaultObserver<BaseResponse<Object>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<Object> t) {
                if (t.isOk()) {
                    LogUtils.eTag("sb", "保存历史消息成功");
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_SAVE_IM_SEARCH));
                } else {
                    LogUtils.eTag("sb", "保存历史消息失败：" + t.getMsg());
                }
            }

            @Override
            public void onFail(Throwable t) {
                LogUtils.eTag("sb", "保存历史消息失败:" + t.getMessage());
            }
        });
    }

}
