/*
 * Shows one group notice: it fetches the notice by id, fills the header, renders its HTML body in
 * a WebView, and manages likes, pinning, deletion and read reporting. Data flows from initData
 * into the shared groupNotice field, and updateUi and the like and teacher helpers all read and
 * change that field. Read reporting happens once per load, through judgeIsVisible, when the like
 * row scrolls into view. Like, pin and delete actions call the server first and only then refresh
 * the UI, either from local state or by running initData again.
 */
package com.GarriRa.TongKai.im.chat;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.GarriRa.TongKai.im.bean.GroupNoticeResult;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.views.NoticeLookPopup;
import com.GarriRa.TongKai.views.NoticeLookViewpager;
import com.GarriRa.TongKai.views.NoticeOperationPopup;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.dialog.DeleteDialog;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.utils.webview.JsInteraction;
import com.ixrovia.common.utils.webview.WebChromeClientImpl;
import com.ixrovia.common.utils.webview.WebViewClientImpl;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.NoticeReadMemberView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the WebViewFinishListener, so the WebView client calls onPageFinished and
 * link on it. The bound views are all split between the content panel (mLlContent) and the
 * deleted-notice panel (mLlError/mTvHint).
 */
public class GroupNoticeDetailActivity extends BaseFragmentActivity implements WebViewClientImpl.WebViewFinishListener {
    @BindView(R.id.mTitleBarLayout)
    TitleBarLayout mTitleBarLayout;
    @BindView(R.id.nested_scroll)
    NestedScrollView mNestScrollView;
    @BindView(R.id.iv_Avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_promulgator)
    TextView mTvPromulgator;
    @BindView(R.id.tv_update_time)
    TextView mTvUpdateTime;
    @BindView(R.id.iv_more_operations)
    ImageView mIvMoreOperations;
    @BindView(R.id.tv_top_Tag)
    TextView mTvTopTag;
    @BindView(R.id.pro_web_view)
    WebView mWebView;
    @BindView(R.id.web_view_progress)
    ProgressBar mWebViewProgress;
    @BindView(R.id.ll_like_member)
    LinearLayout mLlLikeMember;
    @BindView(R.id.tv_like_num)
    TextView mTvLikeNum;
    @BindView(R.id.ll_like_member_parent)
    LinearLayout mLlLikeMemberParent;
    @BindView(R.id.ll_like)
    LinearLayout mLlLike;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.iv_member_like)
    ImageView mIvMemberLike;
    @BindView(R.id.iv_notice_look_view)
    NoticeLookViewpager mNoticeLookViewPager;
    @BindView(R.id.view_foot)
    View mViewFoot;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;
    /**
     * Two tab labels handed to mNoticeLookViewPager in updateTeacherUI; their order sets the tab
     * order.
     */
    private String[] mTabs = new String[]{"已读", "未读"};

    private NoticeOperationPopup noticeOperationPopup;
    private NoticeLookPopup noticeLookPopup;
    /**
     * Null until the first successful initData; every later action reads and changes this one
     * object in place.
     */
    private GroupNotice groupNotice;
    /**
     * Read from the launching Intent; it is 0 when the extra is absent. It is used for the fetch,
     * like and read calls.
     */
    private int groupNoticeId;
    private DeleteDialog deleteDialog;
    private UserInfo userInfo;

    /**
     * Guards readNotice so it is requested at most once. It starts from the server's read flag and
     * is set true by judgeIsVisible before the request goes out.
     */
    private boolean isRead = false;
    private boolean isInit = false;

    /**
     * Returning true makes the base activity deliver events to onReceiveEvent.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice_detail);
        // Binding must happen right after setContentView, because every @BindView field is null
        // before it.
        ButterKnife.bind(this);

        groupNoticeId = getIntent().getIntExtra("groupNoticeId", 0);

        // The order matters: init creates noticeOperationPopup and deleteDialog, which
        // initListener attaches listeners to, and initWebView sets up the client and JS bridge
        // before initData loads HTML.
        init();
        initWebView();
        initListener();
        initData();
    }

    /**
     * Called by WebViewClientImpl once the HTML has loaded. It wires the images, reveals the
     * WebView and schedules the first visibility check.
     */
    @Override
    public void onPageFinished() {
        // Runs a script that gives every img element a click handler passing its src to
        // android.startPhotoActivity, where "android" is the bridge name registered in
        // initWebView.
        mWebView.loadUrl(
                "javascript:(" + "function()\n" +
                        " { var imgs = document.getElementsByTagName(\"img\");" +
                        "for(var i = 0; i < imgs.length; i++){ " +
                        " imgs[i].onclick = function()\n" +
                        "{android.startPhotoActivity(this.src);}}}" + ")()"
        );
        mWebView.setVisibility(View.VISIBLE);
        // The 500 ms delay lets layout settle with the loaded content. If the notice is short
        // enough that the like row is already on screen, the notice is marked read without any
        // scroll.
        new Handler().postDelayed(this::judgeIsVisible, 500);
    }

    /**
     * Link callback from the WebView client; it opens the URL in WebVideoActivity under the bundle
     * key "Url".
     */
    @Override
    public void link(String link) {
        Bundle bundle = new Bundle();
        bundle.putString("Url", link);
        JumpUtils.goNext(this, WebVideoActivity.class, "bundle", bundle, false);
    }

    /**
     * Sets up the title bar with the right icon hidden and back closing the screen. It also
     * creates the popup and dialog objects that initListener needs to be non-null.
     */
    private void init() {
        mTitleBarLayout.getRightIcon().setVisibility(View.GONE);
        mTitleBarLayout.getLeftIcon().setOnClickListener(v -> finish());
        mTitleBarLayout.getMiddleTitle().setText("公告详情");

        noticeOperationPopup = new NoticeOperationPopup(this);
        deleteDialog = new DeleteDialog(this);
        deleteDialog.setCancelable(false);
        userInfo = UserInfo.getInstance();
    }

    /**
     * Loads the notice and picks between two outcomes. A live notice fills the content panel. A
     * notice with a deleteBy value shows the error panel with who deleted it and when. This same
     * method runs again after a pin or delete succeeds, so it must handle a second load on the
     * same views.
     */
    private void initData() {
        new IMApiLoader().getGroupAnnouncementInfo(groupNoticeId).subscribe(new DefaultObserver<BaseResponse<GroupNoticeResult>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<GroupNoticeResult> result) {
                if (result.isOk()) {
                    groupNotice = result.getResult().getAnnouncement();
                    if (groupNotice != null) {
                        // An empty deleteBy means the notice has not been deleted.
                        if (StringUtils.isEmpty(groupNotice.getDeleteBy())) {
                            // Seeds the read guard from the server. An already-read notice never
                            // triggers readNotice again from judgeIsVisible.
                            isRead = groupNotice.isRead();
                            updateUi();
                            // Teacher controls are shown at once only for notices already read.
                            // For an unread notice, readNotice calls updateTeacherUI after
                            // reporting the read.
                            if (isRead) {
                                updateTeacherUI();
                            }
                        } else {
                            mLlContent.setVisibility(View.GONE);
                            mLlError.setVisibility(View.VISIBLE);
                            // The server timestamp is in seconds and millis2String expects
                            // milliseconds, so 1700000000 becomes 1700000000000.
                            long time = groupNotice.getDeleteTimestamp() * 1000L;
                            LogUtils.eTag("sb", time);
                            mTvHint.setText("该公告已被" + groupNotice.getDeleteBy() + "\n于" + TimeUtils.millis2String(time) + "删除");
                            // Even a deleted notice posts the read-success event, so listeners
                            // elsewhere refresh as if it had been read.
                            EventBusUtils.post(new EventMessage<Integer>(EventCode.EVENT_NOTICE_READ_SUCCESS));
                        }

                    } else {
                        ToastUtils.showShort("后台数据为空");
                    }
                } else {
                    LogUtils.e("sb", result.getMsg());
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                LogUtils.e("sb", e.toString());
                ToastUtils.showShort(e.toString());
            }
        });
    }

    /**
     * Attaches every click and scroll handler. It must run after init, because it calls methods on
     * noticeOperationPopup and deleteDialog unconditionally.
     */
    private void initListener() {

        // View.OnScrollChangeListener exists only from API 23. On older devices only the delayed
        // check in onPageFinished reports the read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mNestScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    judgeIsVisible();
                }
            });
        }

        mLlLike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                noticeLike();
            }
        });

        // Tapping the liked-members row opens NoticeLookPopup. Teachers get mode 1 opened at item
        // 2, and everyone else gets mode 0.
        mLlLikeMemberParent.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (userInfo.isTeacher()) {

                    noticeLookPopup = new NoticeLookPopup(GroupNoticeDetailActivity.this, GroupNoticeDetailActivity.this, groupNotice, 1);
                    noticeLookPopup.setCurrentItem(2);

                } else {
                    noticeLookPopup = new NoticeLookPopup(GroupNoticeDetailActivity.this, GroupNoticeDetailActivity.this, groupNotice, 0);
                }
                noticeLookPopup.showPopupWindow();
            }
        });

        // Labels the pin entry from the current isTop, so the text offers the opposite action. It
        // also passes the notice id as the popup position.
        mIvMoreOperations.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (noticeOperationPopup == null)
                    noticeOperationPopup = new NoticeOperationPopup(GroupNoticeDetailActivity.this);

                noticeOperationPopup.setTopText(groupNotice.isTop() ? "取消置顶" : "置顶");
                noticeOperationPopup.setPosition(groupNotice.getId());
                noticeOperationPopup.showPopupWindow();
            }
        });


        // Pin toggles to the opposite of the current isTop. Delete only opens the confirm dialog,
        // and the real delete waits for onConfirmDelete.
        noticeOperationPopup.setOnPopupClickListener(new NoticeOperationPopup.OnPopupClickListener() {
            @Override
            public void onTopClick(int id) {
                setNoticeTop(groupNotice.getId(), !groupNotice.isTop());
            }

            @Override
            public void onDeleteClick(int id) {
                if (deleteDialog == null) {
                    deleteDialog = new DeleteDialog(GroupNoticeDetailActivity.this);
                    deleteDialog.setCancelable(false);
                }
                deleteDialog.setPosition(id);
                deleteDialog.show();
            }
        });

        // On confirm it deletes groupNotice's own id, not the id passed to the callback.
        deleteDialog.setButtonOnClickListener(new DeleteDialog.ButtonOnClickListener() {
            @Override
            public void onConfirmDelete(int id) {
                deleteNotice(groupNotice.getId());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the view pager's resources before the base class tears the activity down.
        mNoticeLookViewPager.closeRes();
        super.onDestroy();
    }

    /**
     * Handles the image-view event by opening PhotoViewActivity with the event data, cast to a
     * String URL, under the key "imageUrl".
     */
    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        if (eventMessage.getCode() == EventCode.EVENT_NOTICE_LOOK_IMG) {
            Bundle bundle = new Bundle();
            bundle.putString("imageUrl", (String) eventMessage.getData());
            JumpUtils.goNext(this, PhotoViewActivity.class, "bundle", bundle, false);
        }

    }


    /**
     * Fills the header from groupNotice, hiding the pinned tag when isTop is false, then loads the
     * styled HTML and refreshes both like views.
     */
    private void updateUi() {
        GlideEngine.loadProfileImage(mIvAvatar, groupNotice.getCreatorAvatar());
        mTvPromulgator.setText(groupNotice.getCreatorName());
        mTvUpdateTime.setText("更新于 " + groupNotice.getUpdatedAt());
        mTvTopTag.setVisibility(groupNotice.isTop() ? View.VISIBLE : View.GONE);
        /**更新网页UI**/
        String allHtmlData = getHtmlData(groupNotice.getContent());
        // A null base URL plus inline data loads the HTML built by getHtmlData directly, with no
        // network fetch for the page itself.
        mWebView.loadDataWithBaseURL(null, allHtmlData, "text/html", "utf-8", null);
        /**更新点赞UI*/
        updateLikeUi();
        updateLikeMemberUi();

    }

    /**
     * Sends the opposite of the current like state. Local state is flipped only after the server
     * answers OK, so a failed call leaves the UI unchanged.
     */
    private void noticeLike() {
        new IMApiLoader().setGroupAnnouncementIsLike(groupNoticeId, !groupNotice.isLike())
                .subscribe(new DefaultObserver<BaseResponse<Object>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<Object> result) {
                        if (result.isOk()) {
                            groupNotice.setLike(!groupNotice.isLike());
                            if (groupNotice.isLike()) {
                                com.GarriRa.TongKai.util.ToastUtils.makeImgText(GroupNoticeDetailActivity.this, "点赞成功");
                            }
                            // Posts the like event on both like and unlike, so other screens can
                            // refresh their counts.
                            EventBusUtils.post(new EventMessage<>(EventCode.EVENT_NOTICE_LIKE_SUCCESS));
                            updateLikeUi();
                            updateLikeMemberUi();
                        } else {
                            LogUtils.e("sb", result.getMsg());
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LogUtils.e("sb", e.toString());
                        ToastUtils.showShort(e.toString());
                    }
                });
    }

    /**
     * Switches both like icons between the selected and normal images according to isLike.
     */
    private void updateLikeUi() {
        mTvLike.setText(groupNotice.isLike() ? "点赞" : "点赞");
        mIvLike.setImageResource(groupNotice.isLike() ? R.mipmap.ic_zan_notice_select : R.mipmap.ic_zan_notice_normal);
        mIvMemberLike.setImageResource(!groupNotice.isLike() ? R.mipmap.ic_zan_notice_normal : R.mipmap.ic_zan_notice_select);
    }

    /**
     * Brings the local liked-users list in line with isLike, then redraws the avatar row. If the
     * user is liked but not listed, the user is added at the front. If the user is not liked, the
     * first entry with the user's uid is removed. This changes groupNotice's list directly.
     */
    private void updateLikeMemberUi() {
        List<GroupNotice.LikedUsersBean> likeUsers = groupNotice.getLikedUsers();
        if (groupNotice.isLike()) {
            boolean isHas = false;
            for (GroupNotice.LikedUsersBean bean : likeUsers) {
                if (bean.getUserID() == userInfo.getUid()) {
                    isHas = true;
                    break;
                }
            }
            // The membership check stops a duplicate entry when the server list already contains
            // the current user.
            if (!isHas) {
                GroupNotice.LikedUsersBean bean = new GroupNotice.LikedUsersBean();
                bean.setAvatar(userInfo.getAvatar());
                bean.setName(userInfo.getNickname());
                bean.setUserID(userInfo.getUid());
                likeUsers.add(0, bean);
            }
        } else {
            Iterator<GroupNotice.LikedUsersBean> likeItr = likeUsers.iterator();
            while (likeItr.hasNext()) {
                GroupNotice.LikedUsersBean bean = likeItr.next();
                if (bean.getUserID() == userInfo.getUid()) {
                    likeItr.remove();
                    break;
                }
            }
        }


        // With no likers, the whole row is hidden and the method returns before drawing anything.
        if (likeUsers.size() > 0) {
            mLlLikeMemberParent.setVisibility(View.VISIBLE);
        } else {
            mLlLikeMemberParent.setVisibility(View.GONE);
            return;
        }

        // Clears the old avatars first, because this method runs again after every like toggle.
        mLlLikeMember.removeAllViews();
        for (int i = 0; i < likeUsers.size(); i++) {
            // At most five avatars are drawn, and a sixth liker turns slot five into a "more"
            // icon. For example, 3 likers give 3 avatars, while 8 likers give 5 avatars plus the
            // more icon.
            if (i == 5) {
                NoticeReadMemberView memberView = new NoticeReadMemberView(this);
                memberView.setImageRes(R.mipmap.icon_member_more);
                mLlLikeMember.addView(memberView);
                break;
            } else {
                NoticeReadMemberView memberView = new NoticeReadMemberView(this);
                memberView.setUrl(likeUsers.get(i).getAvatar(), 15);
                mLlLikeMember.addView(memberView);
            }
        }
        // The prefix is added only above five likers, matching the point where the more icon
        // appears. For example, 8 likers show the prefix plus "8人点赞", and 5 likers show "5人点赞".
        mTvLikeNum.setText((likeUsers.size() > 5 ? "等" : "") + likeUsers.size() + "人点赞");
    }

    /**
     * Teachers get the read/unread view pager and the more-operations button, and other users have
     * both hidden. It reads the role from UserInfo each time it is called.
     */
    private void updateTeacherUI() {
        if (UserInfo.getInstance().isTeacher()) {
            mNoticeLookViewPager.setVisibility(View.VISIBLE);
            mIvMoreOperations.setVisibility(View.VISIBLE);
            mNoticeLookViewPager.initViewPager(this, mTabs, groupNotice);
        } else {
            mNoticeLookViewPager.setVisibility(View.GONE);
            mIvMoreOperations.setVisibility(View.GONE);
        }
    }


    private void setNoticeTop(int id, boolean isTop) {
        // The server takes the pin state as an int, with 1 for pinned and 0 for unpinned.
        new IMApiLoader().setGroupAnnouncementTop(id, isTop ? 1 : 0).subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                if (result.isOk()) {
                    // Reloads the notice instead of patching it, so the pinned tag and the popup
                    // label follow the server.
                    initData();
                    EventBusUtils.post(new EventMessage<>(EventCode.EVENT_NOTICE_TOP_SUCCESS));
                    com.GarriRa.TongKai.util.ToastUtils.makeImgText(GroupNoticeDetailActivity.this, isTop ? "置顶成功" : "取消置顶成功");
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtils.showShort(e.toString());
            }
        });
    }

    /**
     * Deletes by id and then reloads. If the reloaded notice has deleteBy set, initData switches
     * to the error panel.
     */
    private void deleteNotice(int id) {
        new IMApiLoader().deleteGroupAnnouncementTop(id).subscribe(new DefaultObserver<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                if (result.isOk()) {
                    initData();
                    com.GarriRa.TongKai.util.ToastUtils.makeImgText(GroupNoticeDetailActivity.this, "删除成功");
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }

            @Override
            public void onFail(Throwable e) {
                ToastUtils.showShort(e.toString());
            }
        });
    }

    /**
     * Reports the read and patches the local read and unread lists, so the teacher pager shows the
     * change without another fetch.
     */
    private void readNotice() {
        new IMApiLoader().readNotice(groupNoticeId).subscribe(new DefaultObserver<BaseResponse<Object>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                if (result.isOk()) {
                    LogUtils.eTag("sb", "已读成功");
                    EventBusUtils.post(new EventMessage<Integer>(EventCode.EVENT_NOTICE_READ_SUCCESS));
                    // The creator reading their own notice is not counted, so their read count and
                    // lists stay unchanged.
                    if (groupNotice.getCreatorUid() != userInfo.getUid()) {
                        // Bumps the count, marks the notice read, moves the user into readUsers,
                        // and removes the first unReadUsers entry with the same uid.
                        groupNotice.setReadNum(groupNotice.getReadNum() + 1);
                        groupNotice.setRead(true);
                        List<GroupNotice.LikedUsersBean> readUsers = groupNotice.getReadUsers();
                        List<GroupNotice.LikedUsersBean> unReadUsers = groupNotice.getUnReadUsers();

                        GroupNotice.LikedUsersBean bean = new GroupNotice.LikedUsersBean();
                        bean.setAvatar(userInfo.getAvatar());
                        bean.setName(userInfo.getNickname());
                        bean.setUserID(userInfo.getUid());
                        readUsers.add(bean);
                        groupNotice.setReadUsers(readUsers);
                        Iterator<GroupNotice.LikedUsersBean> iterator = unReadUsers.iterator();
                        GroupNotice.LikedUsersBean b;
                        while (iterator.hasNext()) {
                            b = iterator.next();
                            if (b.getUserID() == userInfo.getUid()) {
                                unReadUsers.remove(b);
                                break;
                            }
                        }
                    }
                }
                LogUtils.eTag("sb", result.getMsg());
                // updateTeacherUI runs whether the request succeeds, returns not-OK, or fails, so
                // teacher controls always appear after the first read attempt.
                updateTeacherUI();

            }

            @Override
            public void onFail(Throwable e) {
                LogUtils.eTag("sb", e.getMessage());
                updateTeacherUI();
            }
        });
    }

    /**
     * Runs on each scroll and once after page load. The first time any part of the like row is on
     * screen while isRead is false, it requests readNotice.
     */
    private void judgeIsVisible() {
        Rect rect = new Rect();
        mNestScrollView.getHitRect(rect);
        // getLocalVisibleRect overwrites rect and returns true when any part of mLlLike is
        // visible. Setting isRead before the call stops repeated scroll events from sending
        // duplicate requests.
        if (mLlLike.getLocalVisibleRect(rect) && !isRead) {
            LogUtils.eTag("sb", "请求已读接口");
            isRead = true;
            readNotice();
        }
    }

    /**
     * Sets up the WebView for rendered notice HTML: JavaScript on for the image-click script, page
     * fitted to screen width, zoom off, no cache and no file access.
     */
    private void initWebView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        /**设置自适应屏幕，两者合用**/
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容
        //禁止访问文件
        webSetting.setAllowFileAccess(false);
        //允许JS自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        //设置编码格式
        webSetting.setDefaultTextEncodingName("utf-8");
        //去掉垂直滚动条,横向滚动条
        mWebView.setHorizontalScrollBarEnabled(false); //水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        // The client reports page finish and links back to this activity, and the chrome client
        // drives mWebViewProgress.
        mWebView.setWebViewClient(new WebViewClientImpl(this));
        mWebView.setWebChromeClient(new WebChromeClientImpl(mWebViewProgress));
        // The name "android" must match the object the script in onPageFinished calls.
        mWebView.addJavascriptInterface(new JsInteraction(), "android");

    }

    /**
     * Wraps the notice body in a full HTML page. The head includes a content security policy, a
     * fixed non-scalable viewport, and styles for body, p, img, a and two alignment and indent
     * classes. For example, "<p>x</p>" returns "<html><head>…</head><body><p>x</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String htmlHead;
        // Only the background and paragraph colours differ between the dark and light heads. Link
        // colour, fonts and image rules are the same in both.
        if (Utils.isDarkMode(this)) {
            htmlHead = "<head>\n" +
                    "\t\t<meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'none'; object-src 'none'\">\n" +
                    "\t\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                    "\t\t<style>\n" +
                    "\t\t\tbody {\n" +
                    "\t\t\t\tbackground-color: #1f1f1f;\n" +
                    "\t\t\t\tword-wrap: break-word;\n" +
                    "\t\t\t\tfont-size: 16px;\n" +
                    "\t\t\t\tpadding: 0px;\n" +
                    "\t\t\t\tmargin: 0px\n" +
                    "\t\t\t}\n" +
                    "\n" +
                    "\t\t\tp {\n" +
                    "\t\t\t\tpadding: 0px;\n" +
                    "\t\t\t\tmargin: 0px;\n" +
                    "\t\t\t\tfont-size: 16px;\n" +
                    "\t\t\t\tfont-family: PingFang SC;\n" +
                    "\t\t\t\tline-height: 30px;\n" +
                    "\t\t\t\tcolor: #B7B7B7;\n" +
                    "\t\t\t\topacity: 1;\n" +
                    "\t\t\t}\n" +
                    "\n" +
                    "\t\t\timg {\n" +
                    "\t\t\t\tpadding: 0px, margin:0px;\n" +
                    "\t\t\t\tmargin-top: 20px;\n" +
                    "\t\t\t\tmax-width: 100%;\n" +
                    "\t\t\t\twidth: auto;\n" +
                    "\t\t\t\theight: auto;\n" +
                    "\t\t\t\topacity: 1;\n" +
                    "\t\t\t\tborder-radius: 10px;\n" +
                    "\t\t\t}\n" +
                    "a{\n" +
                    "\t\t\t\tpadding: 0px;\n" +
                    "\t\t\t\tmargin: 0px;\n" +
                    "\t\t\t\tfont-size: 16px;\n" +
                    "\t\t\t\tfont-family: PingFang SC;\n" +
                    "\t\t\t\tline-height: 30px;\n" +
                    "\t\t\t\tcolor: #3D7EFF;\n" +
                    "\t\t\t\ttext-decoration: underline;\n" +
                    "\t\t\t\topacity: 1;\n" +
                    "\t\t\t}" +
                    ".ql-align-center{\n" +
                    "\t\t\t\ttext-align:center\n" +
                    "\t\t\t}" +
                    ".ql-indent-1 {\n" +
                    "\t\t\t\tpadding-left: 3em;\n" +
                    "\t\t\t}" +
                    "\t\t</style>\n" +
                    "\t</head>";
        } else {
            htmlHead = "<head>\n" +
                    "\t\t<meta http-equiv=\"Content-Security-Policy\" content=\"script-src 'none'; object-src 'none'\">\n" +
                    "\t\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">\n" +
                    "\t\t<style>\n" +
                    "\t\t\tbody {\n" +
                    "\t\t\t\tbackground-color: white;\n" +
                    "\t\t\t\tword-wrap: break-word;\n" +
                    "\t\t\t\tfont-size: 16px;\n" +
                    "\t\t\t\tpadding: 0px;\n" +
                    "\t\t\t\tmargin: 0px\n" +
                    "\t\t\t}\n" +
                    "\n" +
                    "\t\t\tp {\n" +
                    "\t\t\t\tpadding: 0px;\n" +
                    "\t\t\t\tmargin: 0px;\n" +
                    "\t\t\t\tfont-size: 16px;\n" +
                    "\t\t\t\tfont-family: PingFang SC;\n" +
                    "\t\t\t\tline-height: 30px;\n" +
                    "\t\t\t\tcolor: #2B2B2B;\n" +
                    "\t\t\t\topacity: 1;\n" +
                    "\t\t\t}\n" +
                    "\n" +
                    "\t\t\timg {\n" +
                    "\t\t\t\tpadding: 0px, margin:0px;\n" +
                    "\t\t\t\tmargin-top: 20px;\n" +
                    "\t\t\t\tmax-width: 100%;\n" +
                    "\t\t\t\twidth: auto;\n" +
                    "\t\t\t\theight: auto;\n" +
                    "\t\t\t\topacity: 1;\n" +
                    "\t\t\t\tborder-radius: 10px;\n" +
                    "\t\t\t}\n" +
                    "a{\n" +
                    "\t\t\t\tpadding: 0px;\n" +
                    "\t\t\t\tmargin: 0px;\n" +
                    "\t\t\t\tfont-size: 16px;\n" +
                    "\t\t\t\tfont-family: PingFang SC;\n" +
                    "\t\t\t\tline-height: 30px;\n" +
                    "\t\t\t\tcolor: #3D7EFF;\n" +
                    "\t\t\t\ttext-decoration: underline;\n" +
                    "\t\t\t\topacity: 1;\n" +
                    "\t\t\t}" +
                    ".ql-align-center{\n" +
                    "\t\t\t\ttext-align:center\n" +
                    "\t\t\t}" +
                    ".ql-indent-1 {\n" +
                    "\t\t\t\tpadding-left: 3em;\n" +
                    "\t\t\t}" +
                    "\t\t</style>\n" +
                    "\t</head>";
        }

        // bodyHTML is inserted without escaping, so the server's markup is rendered as HTML.
        String htmlBody = "<body>" + bodyHTML + "</body>";
        String htmlTable = "<html>" + htmlHead + htmlBody + "</html>";
        return htmlTable;

    }


}
