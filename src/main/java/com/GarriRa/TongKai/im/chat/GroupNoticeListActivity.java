/*
 * Shows one group's announcements as a paged list and lets the user open, like, pin, unpin or
 * delete each one. loadData clears the list and restarts at page 1, and each loadGroupNotices call
 * then appends one page. Load-more raises page before requesting it, and the callbacks lower it
 * again on failure. Like, pin and delete each call IMApiLoader and then either patch one row in
 * place or reload from page 1. toDetailPosition remembers the row that was last opened, so like,
 * read and top events from the event bus can update that row or reload the list.
 */
package com.GarriRa.TongKai.im.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.adapter.GroupNoticeListAdapter;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.GarriRa.TongKai.im.bean.GroupNoticeResult;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.views.NoticeOperationPopup;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.DeleteDialog;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级公告
 */
public class GroupNoticeListActivity extends BaseFragmentActivity {
    /**
     * The three view fields are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.mTitleBarLayout)
    TitleBarLayout mTitleBarLayout;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Taken from the "group_id" intent extra and sent with every list request; it is null if the
     * extra is absent.
     */
    private String groupId;
    /**
     * This list is shared with groupNoticeListAdapter, so it is always changed in place followed
     * by a notify call and is never reassigned.
     */
    private List<GroupNotice> groupNoticeList = new ArrayList<>();
    private GroupNoticeListAdapter groupNoticeListAdapter;
    /**
     * Index of the row whose detail screen was last opened; onReceiveEvent uses it to pick the row
     * an event refers to.
     */
    private int toDetailPosition;
    private NoticeOperationPopup noticeOperationPopup;
    private DeleteDialog deleteDialog;

    /**
     * 1-based page number; pageSize rows are requested for each page.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Recomputed after every successful page, comparing the server's total count with the rows
     * requested so far.
     */
    private boolean loadMore = true;

    /**
     * Returning true opts this screen into event-bus delivery, which is how onReceiveEvent gets
     * called.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == EventCode.EVENT_NOTICE_LIKE_SUCCESS) {
            // updateLikeUi toggles the stored like state rather than setting it, so the row at
            // toDetailPosition flips once per event.
            updateLikeUi(groupNoticeList.get(toDetailPosition), toDetailPosition);
        } else if (eventMessage.getCode() == EventCode.EVENT_NOTICE_TOP_SUCCESS) {
            // A pin change can move rows around, so the whole list is reloaded instead of patched.
            loadData();
        } else if (eventMessage.getCode() == EventCode.EVENT_NOTICE_READ_SUCCESS) {
            GroupNotice groupNotice = groupNoticeList.get(toDetailPosition);
            // The guard counts a read only once: readNum goes up only on the unread-to-read
            // change, and repeat events just redraw the row.
            if (!groupNotice.isRead()) {
                groupNotice.setRead(true);
                groupNotice.setReadNum(groupNotice.getReadNum() + 1);
            }
            groupNoticeListAdapter.notifyItemChanged(toDetailPosition);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice_list);
        ButterKnife.bind(this);
        groupId = getIntent().getStringExtra("group_id");
        init();
        initListener();
        // Order matters: init creates the adapter, popup and dialog, initListener attaches
        // listeners to them, and loadData needs the adapter before it can notify it.
        loadData();
    }

    private void init() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.getLeftIcon().setOnClickListener(v -> finish());
        mTitleBarLayout.getMiddleTitle().setText("班级公告");
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh is turned off, so paging forward with load-more is the only gesture that
        // fetches data.
        smartRefreshLayout.setEnableRefresh(false);

        groupNoticeListAdapter = new GroupNoticeListAdapter(groupNoticeList);
        // Only these child ids reach the child-click listener below.
        groupNoticeListAdapter.addChildClickViewIds(R.id.ll_like, R.id.iv_more_operations, R.id.ll_header, R.id.ll_read);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(groupNoticeListAdapter);
        groupNoticeListAdapter.setEmptyView(R.layout.adapter_commentlist_null);

        noticeOperationPopup = new NoticeOperationPopup(this);
        //删除公告弹框
        deleteDialog = new DeleteDialog(this);
        deleteDialog.setCancelable(false);
    }

    private void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request; onFail and non-ok responses lower
                // it again, so a failed page is retried next time.
                page++;
                loadGroupNotices();
            }
        });

        //删除通知
        deleteDialog.setButtonOnClickListener(new DeleteDialog.ButtonOnClickListener() {
            @Override
            public void onConfirmDelete(int pos) {
                // pos is the index that onDeleteClick stored through deleteDialog.setPosition.
                deleteNotice(groupNoticeList.get(pos).getId());
            }
        });

        //更多操作弹框：置顶、删除
        noticeOperationPopup.setOnPopupClickListener(new NoticeOperationPopup.OnPopupClickListener() {
            @Override
            public void onTopClick(int pos) {
                // Asks for the opposite of the row's current pin state.
                setNoticeTop(groupNoticeList.get(pos).getId(), !groupNoticeList.get(pos).isTop());
            }

            @Override
            public void onDeleteClick(int pos) {
                // init already creates the dialog, so this branch only runs if deleteDialog was
                // nulled somewhere else.
                if (deleteDialog == null) {
                    deleteDialog = new DeleteDialog(GroupNoticeListActivity.this);
                    deleteDialog.setCancelable(false);
                }
                //设置传过去的参数
                deleteDialog.setPosition(pos);
                deleteDialog.show();
            }
        });

        //item点击
        groupNoticeListAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // Stored so that events coming back from GroupNoticeDetailActivity update this row.
            toDetailPosition = position;
            Bundle bundle = new Bundle();
            bundle.putInt("groupNoticeId", groupNoticeList.get(position).getId());
            JumpUtils.goNext(this, GroupNoticeDetailActivity.class, "bundle", bundle, false);
        }));

        //item子控件点击
        groupNoticeListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //点赞
            if (view.getId() == R.id.ll_like) {
                noticeLike(position);
            }

            //更多操作
            if (view.getId() == R.id.iv_more_operations) {
                // The menu label follows the row's current state: a pinned row offers to unpin and
                // an unpinned row offers to pin.
                noticeOperationPopup.setTopText(groupNoticeList.get(position).isTop() ? "取消置顶" : "置顶");
                noticeOperationPopup.setPosition(position);
                noticeOperationPopup.showPopupWindow();
            }

            // The header and read-count taps are registered but only write a log line.
            if (view.getId() == R.id.ll_header) {
                //发布者信息
                LogUtils.eTag("sb", "无反应");
            }
            if (view.getId() == R.id.ll_read) {
                //已读信息
                LogUtils.eTag("sb", "无反应");
            }
        });

    }

    /**
     * 重新加载数据
     */
    private void loadData() {
        page = 1;
        groupNoticeList.clear();
        // Notifying straight after clear keeps the adapter from showing rows that are already gone
        // while the request runs.
        groupNoticeListAdapter.notifyDataSetChanged();
        loadGroupNotices();
    }

    /**
     * 获取班级公告列表
     */
    private void loadGroupNotices() {
        new IMApiLoader().getGroupAnnouncementList(groupId, page, pageSize).subscribe(new DefaultObserver<BaseResponse<GroupNoticeResult>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<GroupNoticeResult> restResult) {
                if (restResult.isOk()) {
                    // Each page is appended, so the list holds every page loaded since the last
                    // loadData.
                    groupNoticeList.addAll(restResult.getResult().getList());
                    groupNoticeListAdapter.notifyDataSetChanged();
                    //只有page=1的时候滚动到顶部
                    if (page == 1) {
                        mRecyclerView.smoothScrollToPosition(0);
                    }
                    // Example: with count 23 and pageSize 10, page 2 gives 23 - 20 = 3 > 0, so
                    // more can load; page 3 gives 23 - 30 < 0, so loading stops; a count of
                    // exactly 20 stops at page 2.
                    loadMore = restResult.getResult().getCount() - page * pageSize > 0;
                    if (!loadMore) {
                        // Checking the footer count keeps the end-of-list footer from being added
                        // twice across loads.
                        if (groupNoticeListAdapter.getFooterLayoutCount() == 0) {
                            groupNoticeListAdapter.addFooterView(initFooterView());
                        }
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        // Any end-of-list footer is removed while more pages remain, for example
                        // after a reload.
                        groupNoticeListAdapter.removeAllFooterView();
                        smartRefreshLayout.setEnableLoadMore(true);
                    }

                } else {
                    ToastUtils.showShort(restResult.getMsg());
                    // Page 1 is never lowered, so a failed first load retries page 1.
                    if (page > 1) {
                        page--;
                    }
                }
                // The load-more spinner is finished as successful even when the server reply was
                // not ok; only onFail reports a failure.
                smartRefreshLayout.finishLoadMore(true);
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtils.showShort(e.toString());
                if (page > 1) {
                    page--;
                }
                smartRefreshLayout.finishLoadMore(false);
            }
        });
    }

    private void noticeLike(int pos) {
        GroupNotice groupNotice = groupNoticeList.get(pos);
        // Sends the opposite of the current like state.
        new IMApiLoader().setGroupAnnouncementIsLike(groupNotice.getId(), !groupNotice.isLike())
                .subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
                    @Override
                    public void onSuccess(BaseResponse<Object> restResult) {
                        if (restResult.isOk()) {
                            // At this point isLike still holds the old value because updateLikeUi
                            // toggles it afterwards, so the toast shows only when a like is added.
                            if (!groupNotice.isLike()) {
                                com.GarriRa.TongKai.util.ToastUtils.makeImgText(GroupNoticeListActivity.this, "点赞成功");
                            }
                            updateLikeUi(groupNotice, pos);
                        } else {
                            LogUtils.e("sb", restResult.getMsg());
                            ToastUtils.showShort(restResult.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LogUtils.e("sb", e.toString());
                        ToastUtils.showShort(e.toString());
                    }
                });
    }

    private void updateLikeUi(GroupNotice groupNotice, int pos) {
        UserInfo userInfo = UserInfo.getInstance();
        // Toggled first, so in the branches below a false isLike means the current user's like was
        // just removed.
        groupNotice.setLike(!groupNotice.isLike());
        List<GroupNotice.LikedUsersBean> likedUsers = groupNotice.getLikedUsers();
        //点赞取消
        if (!groupNotice.isLike()) {
            // Removes the first entry whose id matches the current user; the break right after
            // remove stops the for-each loop before it would fail with
            // ConcurrentModificationException.
            for (GroupNotice.LikedUsersBean likedUser : likedUsers) {
                if (likedUser.getUserID() == userInfo.getUid().intValue()) {
                    likedUsers.remove(likedUser);
                    break;
                }
            }
        } else {
            GroupNotice.LikedUsersBean likedUser = new GroupNotice.LikedUsersBean();
            likedUser.setAvatar(userInfo.getAvatar());
            likedUser.setName(userInfo.getName());
            likedUser.setUserID(userInfo.getUid());
            // The new like goes in at index 0, so the current user's avatar appears first in the
            // liked list.
            likedUsers.add(0, likedUser);
        }
        groupNotice.setLikedUsers(likedUsers);
        groupNoticeListAdapter.notifyItemChanged(pos);
    }

    private void setNoticeTop(int id, boolean isTop) {
        // The server expects 1 to pin and 0 to unpin.
        new IMApiLoader().setGroupAnnouncementTop(id, (isTop ? 1 : 0)).subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> restResult) {
                if (restResult.isOk()) {
                    //刷新列表
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_NOTICE_TOP_SUCCESS));
                    com.GarriRa.TongKai.util.ToastUtils.makeImgText(GroupNoticeListActivity.this, isTop ? "置顶成功" : "取消置顶成功");
                } else {
                    ToastUtils.showShort(restResult.getMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtils.showShort(e.toString());
            }
        });
    }

    //删除公告
    private void deleteNotice(int id) {
        new IMApiLoader().deleteGroupAnnouncementTop(id).subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> restResult) {
                if (restResult.isOk()) {
                    //刷新列表
                    loadData();
                    com.GarriRa.TongKai.util.ToastUtils.makeImgText(GroupNoticeListActivity.this, "删除成功");
                } else {
                    ToastUtils.showShort(restResult.getMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtils.showShort(e.toString());
            }
        });
    }

    private View initFooterView() {
        // attachToRoot is false: the RecyclerView only supplies layout params, and the adapter
        // adds the view itself.
        return LayoutInflater.from(this).inflate(R.layout.adapter_foot_layout, mRecyclerView, false);
    }
}
