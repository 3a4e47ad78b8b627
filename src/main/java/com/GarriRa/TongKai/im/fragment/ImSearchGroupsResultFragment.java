/*
 * Shows the group results for the keyword typed in the hosting SearchActivity, ten per page.
 * loadData calls checkKeyword, which compares the activity's current text with the last searched
 * keyword. An empty keyword shows the no-keyword hint; a changed keyword resets the page and the
 * list, then calls getResultData. Each response appends one header section and then one row per
 * group to mGroupList, which the adapter shares. The server's total count decides whether
 * load-more stays on. A response whose keyword no longer matches the field is dropped, so a late
 * reply to an old search cannot mix into the new list.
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

public class ImSearchGroupsResultFragment extends BaseLazyFragment {
  private RecyclerView mRvGroup;
  
  private LinearLayout mLlLoading;
  
  private SearchActivity searchActivity;
  
  //搜索结果
  private ImSearchAllAdapter imSearchAllAdapter;
  
  /**
   * Starts empty, so an empty search box on first load fails the change test in checkKeyword and
   * nothing is requested.
   */
  private String keyWord = "";
  
  /**
   * One-based page sent with each request. It is reset to 1 for a new keyword and raised by the
   * load-more listener.
   */
  private int page = 1;
  
  private int pageSize = 10;
  
  //班级群组中班级合适继续页码加载
  private boolean loadMore = true;
  
  private SmartRefreshLayout mSmartRefreshLayout;
  
  private RelativeLayout mRlParent;
  
  //当前分组的数据内容
  private List<ImSearchSection> mGroupList = new ArrayList<>();
  
  private LinearLayout mLlNoKeyword;
  
  private TextView mTvNullHint;
  
  private View emptyView,errorView;
  
  @Override
  protected void loadData() {
    checkKeyword();
  }

  @Override
  protected void initViews(View rootView) {
    mLlLoading = rootView.findViewById(R.id.ll_loading);
    mRlParent = rootView.findViewById(R.id.rl_parent);
  
    // The empty and error views overlay the list inside mRlParent. They are created here, so later
    // code can use their fields.
    mRlParent.addView(initEmptyView());
    mRlParent.addView(initErrorView());
    
    mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
    mSmartRefreshLayout.setEnableRefresh(false);
    // Load-more stays off until a response shows that more pages exist.
    mSmartRefreshLayout.setEnableLoadMore(false);
    mSmartRefreshLayout.setVisibility(View.GONE);
    mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
    mRvGroup = rootView.findViewById(R.id.rv_Groups);
    mLlNoKeyword = rootView.findViewById(R.id.ll_no_keyword);

    imSearchAllAdapter = new ImSearchAllAdapter(mGroupList);
    mRvGroup.setLayoutManager(new LinearLayoutManager(mActivity));
    mRvGroup.setAdapter(imSearchAllAdapter);
    // checkKeyword does nothing while this is null.
    searchActivity = (SearchActivity) getActivity();
  }

  @Override
  protected void initListener() {
    mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
      if (loadMore) {
        // The page advances only when the last request did not fail. After an error the same page
        // is asked for again, so no page is skipped.
        if (errorView.getVisibility() != View.VISIBLE) {
          page++;
        }
        // The next page is requested with keyWord.
        getResultData(keyWord);
      }
    });

    imSearchAllAdapter.setOnItemClickListener((adapter, view, position) -> {
      // Header rows carry no resource, so tapping one only hides the keyboard. A result row opens
      // a chat of type 2 with the group's key and name.
      if (!mGroupList.get(position).isHeader()) {
        SearchImResourceInfo.ListBean.ResourceListBean resourceListBean = mGroupList.get(position).getResourceListBean();
        IMManager.openConversationActivity(mActivity, 2, resourceListBean.getResourceKey(), resourceListBean.getResourceName(),true,1);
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
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          KeyboardUtils.hideSoftInput(mActivity);
        }
        super.onScrollStateChanged(recyclerView, newState);
      }
    });
  }

  public void checkKeyword() {
    // Runs only when the text has changed, so returning to this tab with the same text keeps the
    // list and page.
    if (searchActivity != null && !keyWord.equals(searchActivity.getEtContent())) {
      keyWord = searchActivity.getEtContent();
      if (StringUtils.isEmpty(keyWord)) {
        mSmartRefreshLayout.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLlNoKeyword.setVisibility(View.VISIBLE);
        mGroupList.clear();
        imSearchAllAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
      } else {
        mSmartRefreshLayout.setVisibility(View.VISIBLE);
        mLlNoKeyword.setVisibility(View.GONE);
        // The list is cleared before the request so rows from the previous keyword are not merged
        // in.
        page = 1;
        mGroupList.clear();
        imSearchAllAdapter.notifyDataSetChanged();
        getResultData(keyWord);
      }
    }
  }

  /**
   * The parameter shadows the field. The callbacks compare this captured value with the field to
   * discard stale replies.
   */
  private void getResultData(String keyWord) {
    mLlLoading.setVisibility(View.VISIBLE);
    new IMApiLoader().searchImResource(page, pageSize, keyWord, "2")//2表示查询群组
      .subscribe(new DefaultObserver<BaseResponse<SearchImResourceInfo>>(mActivity, false) {
      @Override
      public void onSuccess(BaseResponse<SearchImResourceInfo> response) {
        // Example: the user searches "ab", then "abc". The reply for "ab" arrives after the field
        // holds "abc" and is ignored.
        if (!keyWord.equals(ImSearchGroupsResultFragment.this.keyWord)) {
          return;
        }
        int allCount = 0;
        if (response.isOk()) {
          if (response.getResult().getList().size() > 0) {
            for (SearchImResourceInfo.ListBean listBean : response.getResult().getList()) {
              if (listBean.getResourceType() == 2) {//群组
                List<SearchImResourceInfo.ListBean.ResourceListBean> resourceList = listBean.getResourceList();
                // The header is added only into an empty list, so later pages do not repeat it.
                if (resourceList.size() > 0 && mGroupList.size() == 0) {
                  mGroupList.add(new ImSearchSection(true, "班级群", 0, keyWord,null));
                }
                for (SearchImResourceInfo.ListBean.ResourceListBean resourceListBean : resourceList) {
                  mGroupList.add(new ImSearchSection(false, "", 0, keyWord,resourceListBean));
                }
                // If no entry has type 2, allCount stays 0 and load-more turns off.
                allCount = listBean.getCount();
              }
            }
          }
          // Checks the whole list, so an empty later page does not show the empty view when
          // earlier rows exist. The keyword is HTML-encoded so markup in it shows as plain text.
          if (mGroupList.size() == 0) {
            mTvNullHint.setText(Html.fromHtml("没有找到关于<font color='#3D7EFF'>“" + TextUtils.htmlEncode(keyWord) + "”</font>的结果"));
            emptyView.setVisibility(View.VISIBLE);
          } else {
            emptyView.setVisibility(View.GONE);
          }

          imSearchAllAdapter.notifyDataSetChanged();
          errorView.setVisibility(View.GONE);
        } else {
          errorView.setVisibility(View.VISIBLE);
        }
        // Example with pageSize 10 and allCount 25: page 1 gives 15 > 0, page 2 gives 5 > 0, page
        // 3 gives -5 and stops. A non-ok response leaves allCount 0 and ends paging.
        loadMore = allCount - page * pageSize > 0;
        if (!loadMore) {
          // The end-of-list footer is added once, and only while results show. The footer count
          // check prevents duplicates across calls.
          if (emptyView.getVisibility() == View.GONE && imSearchAllAdapter.getFooterLayoutCount() == 0) {
            imSearchAllAdapter.addFooterView(initFooterView());
          }
          mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
          // No footer while more pages remain.
          imSearchAllAdapter.removeAllFooterView();
          mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // Ends the footer's loading state, whether this was the first page or a later one.
        mSmartRefreshLayout.finishLoadMore();
        mLlLoading.setVisibility(View.GONE);
      }
  
      @Override
      public void onFail(Throwable e) {
        if (!keyWord.equals(ImSearchGroupsResultFragment.this.keyWord)) {
          return;
        }
        mSmartRefreshLayout.finishLoadMore();
        // The page stays where the listener left it, so the next load-more retries it.
        errorView.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
      }
    });
  }
  
  /**
   * 创建无数据view
   */
  private View initEmptyView() {
    emptyView = LayoutInflater.from(mActivity).inflate(R.layout.im_search_null_layout, mRlParent, false);
    emptyView.setVisibility(View.GONE);
    mTvNullHint = emptyView.findViewById(R.id.tv_hint);
    Button btLookAll = emptyView.findViewById(R.id.bt_look_all);
    btLookAll.setVisibility(View.VISIBLE);
    btLookAll.setOnClickListener(view -> {
      if (searchActivity != null) {
        // Switches the result pager back to tab 0.
        searchActivity.imSearchResultFragment.setCurrentItem(0);
      }
    });
    emptyView.setOnClickListener(view -> KeyboardUtils.hideSoftInput(mActivity));
    return emptyView;
  }
  
  private View initFooterView() {
    // A fresh footer is inflated on each call; attachToRoot is false because the adapter attaches
    // it.
    return LayoutInflater.from(mActivity).inflate(R.layout.im_search_footer_layout, mSmartRefreshLayout, false);
  }
  
  /**
   * 创建错误界面
   */
  private View initErrorView() {
    errorView = LayoutInflater.from(mActivity).inflate(R.layout.im_search_error_layout, mRlParent, false);
    errorView.setVisibility(View.GONE);
    View btRefresh = errorView.findViewById(R.id.bt_refresh);
    // Reads the activity's current text instead of the keyWord field and reuses the current page
    // value.
    btRefresh.setOnClickListener(view -> getResultData(searchActivity.getEtContent()));
    errorView.setOnClickListener(view -> KeyboardUtils.hideSoftInput(mActivity));
    return errorView;
  }
  
  @Override
  protected int setLayoutID() {
    return R.layout.fragment_im_search_result_groups;
  }
  
  
}
