/*
 * Shows the combined instant-messaging search results for the text in the hosting SearchActivity's
 * input box, grouped into friends, class groups and chat records. The lazy-load hook calls
 * checkKeyword, which sends a request only when the box text differs from the last keyword and is
 * not empty. getResultData then flattens the server's groups into header and item sections in
 * mAllList, which the adapter displays. Clicking a "see more" header switches the parent's pager
 * to the matching tab. Clicking an item opens a conversation, and clicking a chat record also
 * saves a search history entry.
 */
package com.GarriRa.TongKai.im.fragment;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

/**
 * IM-搜索页面的结果展示页 全部Fragment
 */
public class ImSearchAllResultFragment extends BaseLazyFragment {

    private RecyclerView mRvAll;
    /**
     * Flat list shared with the adapter. Each group contributes a title header with headType 0,
     * then its items, then optionally a "see more" header whose headType 1, 2 or 3 is the tab to
     * open. It must be changed in place, because the adapter holds this same instance.
     */
    private List<ImSearchSection> mAllList = new ArrayList<>();//全部搜索结果列表数据
    private LinearLayout mLlLoading; //数据加载中的布局
    private RelativeLayout mRlParent; //父布局
    private View emptyView; //无数据显示布局
    private TextView mTvNullHint; //暂无数据提示
    private View errorView; //加载数据错误显示布局
    /**
     * Last keyword that triggered a request. It starts empty, so the first non-empty box text
     * always counts as a change.
     */
    private String keyWord = ""; //搜索关键字
    /**
     * Never changed in this class, so this tab only ever requests the first page.
     */
    private int page = 1;//加载数据页码
    private int pageSize = 10;//加载数据每页条数
    /**
     * Host activity, read for the box text and for its result pager. The header click branches
     * check it for null before switching tabs.
     */
    private SearchActivity searchActivity;
    private ImSearchAllAdapter imSearchAllAdapter;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_im_search_result_all;
    }

    @Override
    protected void loadData() {
        checkKeyword();
    }

    @Override
    protected void initViews(View rootView) {
        mLlLoading = rootView.findViewById(R.id.ll_loading);
        mRlParent = rootView.findViewById(R.id.rl_parent);
        // The overlays inflate against mRlParent for their layout params, so they can only be
        // created after mRlParent has been found.
        mRlParent.addView(initEmptyView());
        mRlParent.addView(initErrorView());
        mRvAll = rootView.findViewById(R.id.rv_all);
        // The adapter receives mAllList itself, so the list is refreshed by the later clear/add
        // calls followed by notifyDataSetChanged.
        imSearchAllAdapter = new ImSearchAllAdapter(mAllList);
        mRvAll.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvAll.setAdapter(imSearchAllAdapter);
        searchActivity = (SearchActivity) getActivity();
    }

    @Override
    protected void initListener() {

        //全部的项点击跳转到单独的结果页（好友\班级群\聊天记录）；列表项点击跳转到聊天页面
        imSearchAllAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImSearchSection imSearchSection = mAllList.get(position);
            if (imSearchSection.isHeader()) {
                //顶部项点击
                if (imSearchSection.getHeadType() == 1) {//好友列表有更多
                    if (searchActivity!=null) {
                        searchActivity.imSearchResultFragment.setCurrentItem(1);
                    }
                } else if (imSearchSection.getHeadType() == 2) {//班级群列表有更多
                    if (searchActivity!=null) {
                        searchActivity.imSearchResultFragment.setCurrentItem(2);
                    }
                } else if (imSearchSection.getHeadType() == 3) {//聊天记录列表有更多
                    if (searchActivity!=null) {
                        searchActivity.imSearchResultFragment.setCurrentItem(3);
                    }
                } else {
                    KeyboardUtils.hideSoftInput(mActivity);
                }
            } else {
                // Resource type 3 is a chat record, and the conversation is opened positioned at
                // its msgId. A record with groupId above 0 opens as conversation type 2 keyed by
                // resourceKey; otherwise it opens as type 1 with the other party's id.
                if (imSearchSection.getResourceListBean().getResourceType() == 3) {
                    SearchImResourceInfo.ListBean.ResourceListBean group = imSearchSection.getResourceListBean();
                    //聊天记录列表项 点击进入聊天窗口并定位消息位置
                    if (group.getGroupId() > 0) {
                        IMManager.openConversationActivity(mActivity, 2, group.getResourceKey(), group.getGroupName(), false, 1, 0, group.getMsgId());
                    } else {
                        // The other party is whichever of from/to is not the current user. With
                        // current uid 5, from 5 and to 8 gives "8", and from 8 also gives "8".
                        IMManager.openConversationActivity(mActivity, 1,
                                UserInfo.getInstance().getUid() != group.getFromUserId() ? group.getFromUserId() + "" : group.getToUserId() + "", "", false, 1, 0, group.getMsgId());
                    }
                    // The history entry stores the record id, the current box text as the match,
                    // and the same 1/2 conversation type chosen above.
                    saveHistory(group.getResourceID() + "", group.getResourceType(), searchActivity.getEtContent(),
                            group.getGroupId()>0 ? 2 : 1);
                } else {
                    //全部列表项 点击进入聊天窗口
                    IMManager.openConversationActivity(mActivity, imSearchSection.getResourceListBean().getResourceType() == 1 ? 1 : 2,
                            imSearchSection.getResourceListBean().getResourceKey(),
                            imSearchSection.getResourceListBean().getResourceType() == 1 ? "" : imSearchSection.getResourceListBean().getResourceName(), true, 1);
                }
            }
        });

        //RecyclerView 滑动事件
        mRvAll.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Starting a drag hides the soft keyboard so it does not cover results while the
                // user scrolls.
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
            // The short-circuit order matters: keyWord is overwritten only when the box text
            // differs. Empty new text is stored but triggers no request, so the old results stay
            // visible. A later call with unchanged text does nothing.
            if (!keyWord.equals(searchActivity.getEtContent()) && !StringUtils.isEmpty(keyWord = searchActivity.getEtContent())) {
                // Clearing before the request empties the list at once, so old results are not
                // shown beneath the loading layout.
                mAllList.clear();
                imSearchAllAdapter.notifyDataSetChanged();
                getResultData(keyWord);
            }
        }
    }


    /**
     * 根据关键词获取搜索结果
     */
    private void getResultData(String keyword) {
        mLlLoading.setVisibility(View.VISIBLE);
        new IMApiLoader().searchImResource(page, pageSize, keyword, "-1").subscribe(new DefaultObserver<BaseResponse<SearchImResourceInfo>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<SearchImResourceInfo> response) {
                if (response.isOk()) {
                    // Cleared again on success because the whole list is rebuilt from this one
                    // response.
                    mAllList.clear();
                    if (response.getResult().getList().size() > 0) {
                        for (SearchImResourceInfo.ListBean dataBean : response.getResult().getList()) {
                            List<SearchImResourceInfo.ListBean.ResourceListBean> resourceList = dataBean.getResourceList();
                            if (dataBean.getResourceType() == 1) {//好友列表
                                if (resourceList.size() > 0) {
                                    mAllList.add(new ImSearchSection(true, "好友", 0, keyword, null));//添加好友标题
                                }
                                for (SearchImResourceInfo.ListBean.ResourceListBean friend : resourceList) {
                                    mAllList.add(new ImSearchSection(false, "", 0, keyword, friend));
                                }
                                // The "see more" row appears only when the server's count exceeds
                                // 3; for example, count 7 gives "查看更多好友(7)" with headType 1.
                                if (dataBean.getCount() > 3) {
                                    mAllList.add(new ImSearchSection(true, "查看更多好友(" + dataBean.getCount() + ")", 1, keyword, null));//添加好友底部
                                }
                            } else if (dataBean.getResourceType() == 2) {//班级群列表
                                if (resourceList.size() > 0) {
                                    mAllList.add(new ImSearchSection(true, "班级群", 0, keyword, null));//添加班级群标题
                                }
                                for (SearchImResourceInfo.ListBean.ResourceListBean classGroup : resourceList) {
                                    mAllList.add(new ImSearchSection(false, "", 0, keyword, classGroup));
                                }
                                if (dataBean.getCount() > 3) {
                                    mAllList.add(new ImSearchSection(true, "查看更多班级群(" + dataBean.getCount() + ")", 2, keyword, null));//添加班级群底部
                                }
                            } else if (dataBean.getResourceType() == 3) {//聊天记录列表
                                if (resourceList.size() > 0) {
                                    mAllList.add(new ImSearchSection(true, "聊天记录", 0, keyword, null));//添加聊天记录标题
                                }
                                for (SearchImResourceInfo.ListBean.ResourceListBean chatHistory : resourceList) {
                                    mAllList.add(new ImSearchSection(false, "", 0, keyword, chatHistory));
                                }
                                if (dataBean.getCount() > 3) {
                                    mAllList.add(new ImSearchSection(true, "查看更多聊天记录(" + dataBean.getCount() + ")", 3, keyword, null));//添加聊天记录底部
                                }
                            }
                        }
                    }
                    //判断是否有数据
                    if (mAllList.size() == 0) {
                        mTvNullHint.setText(Html.fromHtml("没有找到关于<font color='#3D7EFF'>“" + TextUtils.htmlEncode(keyword) + "”</font>的结果"));
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    imSearchAllAdapter.notifyDataSetChanged();
                    errorView.setVisibility(View.GONE);
                } else {
                    // A response that is not ok keeps the previous list and only raises the error
                    // overlay.
                    errorView.setVisibility(View.VISIBLE);
                }
                mLlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFail(Throwable t) {
                // A failure leaves mAllList untouched and shows the error overlay over it.
                errorView.setVisibility(View.VISIBLE);
                mLlLoading.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 创建无数据视图
     */
    private View initEmptyView() {
        // Inflated with mRlParent for layout params but not attached, because initViews adds it.
        // It starts hidden.
        emptyView = (LayoutInflater.from(mActivity).inflate(R.layout.im_search_null_layout, mRlParent, false));
        emptyView.setVisibility(View.GONE);
        mTvNullHint = emptyView.findViewById(R.id.tv_hint);
        emptyView.setOnClickListener(v -> KeyboardUtils.hideSoftInput(mActivity));
        return emptyView;
    }

    /**
     * 创建出错显示视图
     */
    private View initErrorView() {
        errorView = (LayoutInflater.from(mActivity).inflate(R.layout.im_search_error_layout, mRlParent, false));
        errorView.setVisibility(View.GONE);
        View btRefresh = errorView.findViewById(R.id.bt_refresh);
        // Retries with the box's current text rather than keyWord, and does not clear the list
        // first.
        btRefresh.setOnClickListener(v -> getResultData(searchActivity.getEtContent()));
        errorView.setOnClickListener(v -> KeyboardUtils.hideSoftInput(mActivity));
        return errorView;
    }

    /**
     * 保存聊天记录历史请求
     */
    private  void saveHistory(String id, int type, String match, int conversationType){
        // Success posts EVENT_SAVE_IM_SEARCH through EventBusUtils so listeners can reload the
        // history. Both failure paths are only logged.
        new  IMApiLoader().saveImSearchHistory(id,type,match,conversationType).subscribe(new DefaultObserver<BaseResponse<Object>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (response.isOk()){
                    LogUtils.eTag("sb","保存历史消息成功");
                    //更新历史记录
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_SAVE_IM_SEARCH));
                }else {
                    LogUtils.eTag("sb","保存历史消息失败："+response.getMsg());
                }
            }
            @Override
            public void onFail(Throwable t) {
                LogUtils.eTag("sb","保存历史消息失败:"+t.getMessage());
            }
        });
    }
}
