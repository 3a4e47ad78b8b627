/*
 * Search landing page: shortcut rows switch the hosting SearchActivity's result pager to friends,
 * groups or records, and recent searches show as a wrapping list. History loads on lazy load, from
 * the refresh button, and on each EVENT_SAVE_IM_SEARCH event. Tapping a history entry either
 * refills the search box or opens a conversation. Clearing asks for confirmation in a dialog, then
 * calls the server and empties the local list only on success. mHistoryList is shared with the
 * adapter and is always cleared, refilled and followed by a notify.
 */
package com.GarriRa.TongKai.im.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.entity.SearchHistoryInfo;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.activity.SearchActivity;
import com.GarriRa.TongKai.im.adapter.SearchResourceHistoryAdapter;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.DeleteHistoryDialog;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;

import java.util.ArrayList;
import java.util.List;

public class ImSearchOptionsFragment extends BaseLazyFragment {
  private LinearLayout mLlFriends;
  
  private LinearLayout mLlGroups;
  
  private LinearLayout mLlRecord;
  
  private LinearLayout mLoadingView;
  
  /**
   * Hidden when a successful load returns no entries, and shown on error so the error row is
   * visible.
   */
  private LinearLayout mLlSearchHistoryParent;
  
  private LinearLayout mLlSearchHistoryError;
  
  private ImageView mIvDeleteHistory;
  
  private RecyclerView mRvSearchHistory;
  
  private Button mBtRefresh;
  
  /**
   * Backing list shared with searchHistoryAdapter. getSearchHistory replaces it and clearHistory
   * empties it.
   */
  private List<SearchHistoryInfo.ListBean> mHistoryList = new ArrayList<>();
  
  private SearchResourceHistoryAdapter searchHistoryAdapter;
  
  private SearchActivity searchActivity;
  
  private DeleteHistoryDialog deleteHistoryDialog;
  
  @Override
  protected void loadData() {
    getSearchHistory();
  }

  @Override
  protected void initViews(View rootView) {

    mLlFriends = rootView.findViewById(R.id.ll_friends);
    mLlGroups = rootView.findViewById(R.id.ll_groups);
    mLlRecord = rootView.findViewById(R.id.ll_records);
    mLlSearchHistoryParent = rootView.findViewById(R.id.ll_search_history_parent);//历史记录父布局
    mLlSearchHistoryError = rootView.findViewById(R.id.ll_search_history_error);
    mIvDeleteHistory = rootView.findViewById(R.id.iv_delete_history);
    mRvSearchHistory = rootView.findViewById(R.id.rv_search_history);
    mBtRefresh = rootView.findViewById(R.id.bt_refresh);
    mLoadingView = rootView.findViewById(R.id.ll_loading);

    searchHistoryAdapter = new SearchResourceHistoryAdapter(mHistoryList);
    // Row direction with wrapping puts history entries side by side, flowing onto new lines.
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mActivity);
    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);//这样设置是排列方向是水平的流式布局
    flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);//横向主轴左对齐
    flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//纵向次轴拉伸
    mRvSearchHistory.setLayoutManager(flexboxLayoutManager);
    mRvSearchHistory.setAdapter(searchHistoryAdapter);
    searchActivity = (SearchActivity) getActivity();
    
    deleteHistoryDialog = new DeleteHistoryDialog(mActivity, "确定清空  搜索历史 记录吗？");
    // Not cancelable, so the user must press a button; onCancel then reopens the keyboard.
    deleteHistoryDialog.setCancelable(false);

    //键盘弹出框
    if (searchActivity != null) {
      // The keyboard opens as soon as the views are set up.
      searchActivity.showSoftInput(searchActivity.getEditText());
    }
  }



  @Override
  protected void initListener() {
    // Each view gets its own listener instance, and all of them dispatch by view id.
    mLlFriends.setOnClickListener(new ClickListener());
    mLlGroups.setOnClickListener(new ClickListener());
    mLlRecord.setOnClickListener(new ClickListener());
    mIvDeleteHistory.setOnClickListener(new ClickListener());
    mBtRefresh.setOnClickListener(new ClickListener());
    deleteHistoryDialog.setButtonOnClickListener(new DeleteHistoryDialog.ButtonOnClickListener() {
      @Override
      public void onCancel() {
        // The keyboard is hidden before the dialog shows, so cancel restores it.
        KeyboardUtils.showSoftInput(mActivity);
      }

      @Override
      public void onConfirm() {
        clearHistory();
      }
    });
    searchHistoryAdapter.setOnItemClickListener((adapter, view, position) -> {
      if (searchActivity != null) {
        // Type 3 entries are past keywords: the name goes into the search box with the caret at
        // the end, and no chat opens. An empty name leaves the box unchanged.
        int chatType = 1;
        if (mHistoryList.get(position).getResourceType() == 3) {
          if (!mHistoryList.get(position).getResourceName().isEmpty()) {
            searchActivity.getEditText().setText(mHistoryList.get(position).getResourceName());
            searchActivity.getEditText().setSelection(mHistoryList.get(position).getResourceName().length());
          }
        } else {
          if (mHistoryList.get(position).getResourceType() == 1) {//单聊
            chatType = 1;
          } else {
            // Any type other than 1 or 3 opens as chat type 2.
            chatType = 2;
          }
          // Single chats get an empty title; only other types take their title from the history
          // name.
          IMManager.openConversationActivity(mActivity,
            chatType,
            mHistoryList.get(position).getResourceKey(),
            mHistoryList.get(position).getResourceType() == 1 ? "" : mHistoryList.get(position).getResourceName(),true,1);
        }
      }
    });
  }
  
  @Override
  public void onReceiveEvent(EventMessage event) {
    // Reloads history when a search is saved elsewhere.
    if (event.getCode() == EventCode.EVENT_SAVE_IM_SEARCH) {
      getSearchHistory();
    }
  }
  
  /**
   * Clicks arrive through onNoDoubleClick and are routed by view id.
   */
  class ClickListener extends NoDoubleClickListener {
    @Override
    public void onNoDoubleClick(View v) {
      switch (v.getId()) {
        case R.id.iv_delete_history:
          //清空最近搜索历史
          if (mHistoryList.size() > 0 && deleteHistoryDialog != null) {
            KeyboardUtils.hideSoftInput(mActivity);
            deleteHistoryDialog.show();
          }
          break;
        case R.id.bt_refresh:
          getSearchHistory();
          break;
        case R.id.ll_friends:
          //查询好友
          if (searchActivity != null) {
            // Hides other fragments, then selects result tab 1. The groups row selects 2 and the
            // records row selects 3.
            searchActivity.hideOthersFragment(searchActivity.imSearchResultFragment, false);
            searchActivity.imSearchResultFragment.setCurrentItem(1);
          }
          break;
        case R.id.ll_groups:
          // 查询群组
          searchActivity.hideOthersFragment(searchActivity.imSearchResultFragment, false);
          searchActivity.imSearchResultFragment.setCurrentItem(2);
          break;
        case R.id.ll_records:
          // 查询会话记录
          searchActivity.hideOthersFragment(searchActivity.imSearchResultFragment, false);
          searchActivity.imSearchResultFragment.setCurrentItem(3);
          break;
        default:
          break;
      }
    }
  }
  
  @Override
  protected int setLayoutID() {
    return R.layout.fragment_im_search_options;
  }
  
  /**
   * 获取最近搜索的历史记录
   */
  private void getSearchHistory() {
    mLoadingView.setVisibility(View.VISIBLE);
    new IMApiLoader().getSearchHistory()
      .subscribe(new DefaultObserver<BaseResponse<SearchHistoryInfo>>(mActivity, false) {
        @Override
        public void onSuccess(BaseResponse<SearchHistoryInfo> response) {
          // On an ok response the list is replaced, and its parent shows only when entries exist.
          if (response.isOk()) {
            mLlSearchHistoryError.setVisibility(View.GONE);
            mIvDeleteHistory.setVisibility(View.VISIBLE);
            mRvSearchHistory.setVisibility(View.VISIBLE);
            mHistoryList.clear();
            mHistoryList.addAll(response.getResult().getList());
            searchHistoryAdapter.notifyDataSetChanged();
            if (mHistoryList.size() > 0) {
              mLlSearchHistoryParent.setVisibility(View.VISIBLE);
            } else {
              mLlSearchHistoryParent.setVisibility(View.GONE);
            }
            mLoadingView.setVisibility(View.GONE);
          } else {
            // A non-ok response and a failed request both show the same error row, which holds the
            // refresh button used to retry.
            mLlSearchHistoryParent.setVisibility(View.VISIBLE);
            mLlSearchHistoryError.setVisibility(View.VISIBLE);
            mIvDeleteHistory.setVisibility(View.GONE);
            mRvSearchHistory.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFail(Throwable e) {
          mLlSearchHistoryParent.setVisibility(View.VISIBLE);
          mLlSearchHistoryError.setVisibility(View.VISIBLE);
          mIvDeleteHistory.setVisibility(View.GONE);
          mRvSearchHistory.setVisibility(View.GONE);
          mLoadingView.setVisibility(View.GONE);
        }
      });
  }
  
  /**
   * 清空搜索历史记录
   */
  private void clearHistory() {
    // The loading view is hidden again on every branch below.
    mLoadingView.setVisibility(View.VISIBLE);
    new IMApiLoader().clearSearchHistory().subscribe(new DefaultObserver<BaseResponse<Object>>(mActivity, false) {
      @Override
      public void onSuccess(BaseResponse<Object> response) {
        if (response.isOk()) {
          // The local list is cleared only after the server confirms, so a failed clear keeps the
          // entries visible.
          mHistoryList.clear();
          searchHistoryAdapter.notifyDataSetChanged();
          mLlSearchHistoryParent.setVisibility(View.GONE);
          mLoadingView.setVisibility(View.GONE);
        } else {
          // Shows the server's message and leaves the list as it was.
          ToastUtils.showShort(response.getMsg());
          mLoadingView.setVisibility(View.GONE);
        }
      }
  
      @Override
      public void onFail(Throwable e) {
        ToastUtils.showShort("网络连接失败");
        mLoadingView.setVisibility(View.GONE);
      }
    });
  }
  
  @Override
  protected boolean isRegisteredEventBus() {
    // Returning true enables event delivery to onReceiveEvent.
    return true;
  }
}
