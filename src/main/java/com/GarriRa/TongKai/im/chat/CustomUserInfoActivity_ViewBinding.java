/*
 * Looks up the views of a user-info chat screen inside a given root view, stores them in fields of
 * a CustomUserInfoActivity, and wires seven of them to that activity's single click(View) handler
 * through debounced listeners. The constructor must run after the activity's content view is set,
 * and unbind() must be called at most once afterwards. The private View fields exist so that
 * unbind() can detach the listeners it attached, including those on views that have no field in
 * the activity.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.google.android.flexbox.FlexboxLayout;

public class CustomUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in; it is set to null by unbind(), which is how a second unbind()
     * call is detected.
     */
    private CustomUserInfoActivity target;

    /**
     * Each clickable view is kept here only so unbind() can remove its listener and drop the
     * reference.
     */
    private View mBackView;
    private View mSwMsgNoticeView;
    private View mFlRemarkView;
    private View mFlImRecordView;
    private View mFlClearMsgView;
    private View mFlMsgNoticeSettingView;
    private View mFlReportMsgView;

    public CustomUserInfoActivity_ViewBinding(CustomUserInfoActivity target) {
        // Uses the window's decor view as the search root, so every view of the activity's layout
        // can be found; before setContentView the lookups would fail.
        this(target, target.getWindow().getDecorView());
    }

    public CustomUserInfoActivity_ViewBinding(final CustomUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description
        // string is what that error message names; castView throws likewise when the view is not
        // the expected type.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        mBackView = view;
        // The ButterKnife debouncing listener drops a click that arrives before an earlier
        // debounced click has been re-enabled on the main thread, so fast double taps reach
        // click() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.tv_user_tag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'tv_user_tag'", TextView.class);
        target.iv_user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'iv_user_avatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sw_msg_notice, "field 'swMsgNotice' and method 'click'");
        target.swMsgNotice = Utils.castView(view, R.id.sw_msg_notice, "field 'swMsgNotice'", Switch.class);
        mSwMsgNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_set_remark, "field 'mFlRemark' and method 'click'");
        target.mFlRemark = Utils.castView(view, R.id.fl_set_remark, "field 'mFlRemark'", FlexboxLayout.class);
        mFlRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mViewRemark = Utils.findRequiredView(source, R.id.view_remark, "field 'mViewRemark'");
        target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
        // This view and the three after it only route clicks to click(); the activity gets no
        // field for them, so click() has to tell them apart by the View it receives.
        view = Utils.findRequiredView(source, R.id.fl_im_record, "method 'click'");
        mFlImRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_clear_msg, "method 'click'");
        mFlClearMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_msg_notice_setting, "method 'click'");
        mFlMsgNoticeSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_report_msg, "method 'click'");
        mFlReportMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomUserInfoActivity target = this.target;
        // Calling unbind() a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tv_user_name = null;
        target.mTvName = null;
        target.tv_user_tag = null;
        target.iv_user_avatar = null;
        target.swMsgNotice = null;
        target.mFlRemark = null;
        target.mTvRemark = null;
        target.mViewRemark = null;
        target.ll_tags = null;

        // Removing each listener drops the anonymous classes that hold the activity, so the views
        // no longer keep it reachable after unbinding.
        mBackView.setOnClickListener(null);
        mBackView = null;
        mSwMsgNoticeView.setOnClickListener(null);
        mSwMsgNoticeView = null;
        mFlRemarkView.setOnClickListener(null);
        mFlRemarkView = null;
        mFlImRecordView.setOnClickListener(null);
        mFlImRecordView = null;
        mFlClearMsgView.setOnClickListener(null);
        mFlClearMsgView = null;
        mFlMsgNoticeSettingView.setOnClickListener(null);
        mFlMsgNoticeSettingView = null;
        mFlReportMsgView.setOnClickListener(null);
        mFlReportMsgView = null;
    }
}
