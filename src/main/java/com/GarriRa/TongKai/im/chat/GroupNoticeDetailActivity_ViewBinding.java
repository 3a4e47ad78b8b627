/*
 * Finds each view field of GroupNoticeDetailActivity by id in a source view and assigns it, then
 * releases them all on unbind. The views cover the content and error containers, title bar, scroll
 * view, author row, web view with its progress bar, the like controls and the notice-look pager.
 * Construction assigns every field at once, so a layout lacking any listed id makes binding fail
 * before the activity can use these fields. unbind sets each of the same fields to null and clears
 * its own target reference, so it can succeed only once.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.views.NoticeLookViewpager;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;

public class GroupNoticeDetailActivity_ViewBinding implements Unbinder {
  private GroupNoticeDetailActivity target;

  public GroupNoticeDetailActivity_ViewBinding(GroupNoticeDetailActivity target) {
    // Uses the activity window's decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GroupNoticeDetailActivity_ViewBinding(GroupNoticeDetailActivity target, View source) {
    // Stored so that unbind can later clear the same activity's fields.
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the found view is not of the
    // requested class.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    target.mTitleBarLayout = Utils.findRequiredViewAsType(source, R.id.mTitleBarLayout, "field 'mTitleBarLayout'", TitleBarLayout.class);
    target.mNestScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mNestScrollView'", NestedScrollView.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.mViewFoot = Utils.findRequiredView(source, R.id.view_foot, "field 'mViewFoot'");
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_Avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvPromulgator = Utils.findRequiredViewAsType(source, R.id.tv_promulgator, "field 'mTvPromulgator'", TextView.class);
    target.mIvMoreOperations = Utils.findRequiredViewAsType(source, R.id.iv_more_operations, "field 'mIvMoreOperations'", ImageView.class);
    target.mTvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTvUpdateTime'", TextView.class);
    target.mTvTopTag = Utils.findRequiredViewAsType(source, R.id.tv_top_Tag, "field 'mTvTopTag'", TextView.class);
    // The web view and its progress bar are bound separately; any link between them has to be made
    // by the activity.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.pro_web_view, "field 'mWebView'", WebView.class);
    target.mWebViewProgress = Utils.findRequiredViewAsType(source, R.id.web_view_progress, "field 'mWebViewProgress'", ProgressBar.class);
    target.mLlLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'mLlLike'", LinearLayout.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
    target.mLlLikeMemberParent = Utils.findRequiredViewAsType(source, R.id.ll_like_member_parent, "field 'mLlLikeMemberParent'", LinearLayout.class);
    target.mIvMemberLike = Utils.findRequiredViewAsType(source, R.id.iv_member_like, "field 'mIvMemberLike'", ImageView.class);
    target.mLlLikeMember = Utils.findRequiredViewAsType(source, R.id.ll_like_member, "field 'mLlLikeMember'", LinearLayout.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    // The last required view; the constructor completes only if every lookup above succeeded.
    target.mNoticeLookViewPager = Utils.findRequiredViewAsType(source, R.id.iv_notice_look_view, "field 'mNoticeLookViewPager'", NoticeLookViewpager.class);
  }

  @Override
  public void unbind() {
    GroupNoticeDetailActivity target = this.target;
    // A repeated unbind throws instead of silently nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even though it keeps
    // running.
    this.target = null;

    // Nulling each field drops the activity's references to these views; any later use of them in
    // the activity sees null.
    target.mLlContent = null;
    target.mLlError = null;
    target.mTvHint = null;
    target.mTitleBarLayout = null;
    target.mNestScrollView = null;
    target.mViewFoot = null;
    target.mIvAvatar = null;
    target.mTvPromulgator = null;
    target.mIvMoreOperations = null;
    target.mTvUpdateTime = null;
    target.mTvTopTag = null;
    target.mWebView = null;
    target.mWebViewProgress = null;
    target.mLlLike = null;
    target.mIvLike = null;
    target.mTvLike = null;
    target.mLlLikeMemberParent = null;
    target.mIvMemberLike = null;
    target.mLlLikeMember = null;
    target.mTvLikeNum = null;
    target.mNoticeLookViewPager = null;
  }
}
