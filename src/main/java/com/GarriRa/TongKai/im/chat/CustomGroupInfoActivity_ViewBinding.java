/*
 * Binds the views of a group-info activity's layout to that activity and routes taps on them to
 * its click method, in the ButterKnife style. The constructor searches a root view for each id,
 * stores typed views in the activity's fields, and gives each clickable view a debounced listener
 * that calls target.click with the tapped view. Views that carry a listener are also kept in this
 * object's own fields, so unbind can later detach them. unbind clears the activity fields and the
 * listeners and may run only once; a second call throws.
 */
package com.GarriRa.TongKai.im.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.GarriRa.TongKai.R;
import com.google.android.flexbox.FlexboxLayout;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;

public class CustomGroupInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null marks the binding as already
     * cleared.
     */
    private CustomGroupInfoActivity target;

    /**
     * One field per view that got a click listener, kept only so unbind can remove the listener;
     * views bound without a listener are not held here.
     */
    private View backView;
    private View mebmersView;
    private View cardNameView;
    private View llNoticeView;
    private View llBonusPointView;
    private View llAskView;
    private View clearMsgSwitchView;
    private View fileView;
    private View planView;
    private View testView;
    private View clockInView;
    private View imRecordView;
    private View clearMsgView;
    private View msgNoticeSettingView;
    private View reportMsgView;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity's
     * setContentView, or the required lookups below fail.
     */
    public CustomGroupInfoActivity_ViewBinding(CustomGroupInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomGroupInfoActivity_ViewBinding(final CustomGroupInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the root or the view is not of
        // the given class; the quoted description is used only in that error message.
        target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
        target.groupCount = Utils.findRequiredViewAsType(source, R.id.group_count, "field 'groupCount'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.groupNickName = Utils.findRequiredViewAsType(source, R.id.group_nick_name, "field 'groupNickName'", TextView.class);
        target.groupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'groupAvatar'", CircleImageView.class);
        View view;
        // A view that is both stored and clickable is found once and then cast, so the activity
        // field and the listener share the same View object.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'click'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
        backView = view;
        // Each listener forwards to the one click method with the tapped view, so click must tell
        // the cases apart by view id; DebouncingOnClickListener collapses rapid repeat taps into
        // one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mebmers, "field 'mebmers' and method 'click'");
        target.mebmers = Utils.castView(view, R.id.mebmers, "field 'mebmers'", LinearLayout.class);
        mebmersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_card_name, "field 'cardName' and method 'click'");
        target.cardName = Utils.castView(view, R.id.fl_card_name, "field 'cardName'", FlexboxLayout.class);
        cardNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'click'");
        target.llNotice = Utils.castView(view, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
        llNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvNoticeContent'", TextView.class);
        target.tvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tvAsk'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bonus_point, "field 'mLlBonusPoint' and method 'click'");
        target.mLlBonusPoint = Utils.castView(view, R.id.ll_bonus_point, "field 'mLlBonusPoint'", LinearLayout.class);
        llBonusPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ask, "field 'mLlAsk' and method 'click'");
        target.mLlAsk = Utils.castView(view, R.id.ll_ask, "field 'mLlAsk'", LinearLayout.class);
        llAskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // clearMsgSwitchView holds the sw_msg_notice switch, and taps on it go to click like every
        // other item here.
        view = Utils.findRequiredView(source, R.id.sw_msg_notice, "field 'swMsgNotice' and method 'click'");
        target.swMsgNotice = Utils.castView(view, R.id.sw_msg_notice, "field 'swMsgNotice'", Switch.class);
        clearMsgSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These two views are bound without a listener, so unbind only nulls their activity
        // fields.
        target.swMute = Utils.findRequiredViewAsType(source, R.id.mute_switch, "field 'swMute'", Switch.class);
        target.mMuteLayout = Utils.findRequiredViewAsType(source, R.id.mute_group_layout, "field 'mMuteLayout'", LinearLayout.class);
        // From here on, views are bound for clicks only: the activity gets no field for them, and
        // only this binding keeps a reference.
        view = Utils.findRequiredView(source, R.id.ll_file, "method 'click'");
        fileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_plan, "method 'click'");
        planView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_test, "method 'click'");
        testView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_clock_in, "method 'click'");
        clockInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_im_record, "method 'click'");
        imRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_clear_msg, "method 'click'");
        clearMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_msg_notice_setting, "method 'click'");
        msgNoticeSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_report_msg, "method 'click'");
        reportMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomGroupInfoActivity target = this.target;
        // Guards against a double unbind: the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that even if a later step throws, the binding
        // still counts as unbound.
        this.target = null;

        target.groupTitle = null;
        target.groupCount = null;
        target.recyclerView = null;
        target.groupNickName = null;
        target.groupAvatar = null;
        target.back = null;
        target.mebmers = null;
        target.cardName = null;
        target.llNotice = null;
        target.tvNoticeContent = null;
        target.tvAsk = null;
        target.mLlBonusPoint = null;
        target.mLlAsk = null;
        target.swMsgNotice = null;
        target.swMute = null;
        target.mMuteLayout = null;

        // Each anonymous listener captures the activity, so detaching it breaks the
        // view-to-activity link; the stored view is then dropped too.
        backView.setOnClickListener(null);
        backView = null;
        mebmersView.setOnClickListener(null);
        mebmersView = null;
        cardNameView.setOnClickListener(null);
        cardNameView = null;
        llNoticeView.setOnClickListener(null);
        llNoticeView = null;
        llBonusPointView.setOnClickListener(null);
        llBonusPointView = null;
        llAskView.setOnClickListener(null);
        llAskView = null;
        clearMsgSwitchView.setOnClickListener(null);
        clearMsgSwitchView = null;
        fileView.setOnClickListener(null);
        fileView = null;
        planView.setOnClickListener(null);
        planView = null;
        testView.setOnClickListener(null);
        testView = null;
        clockInView.setOnClickListener(null);
        clockInView = null;
        imRecordView.setOnClickListener(null);
        imRecordView = null;
        clearMsgView.setOnClickListener(null);
        clearMsgView = null;
        msgNoticeSettingView.setOnClickListener(null);
        msgNoticeSettingView = null;
        reportMsgView.setOnClickListener(null);
        reportMsgView = null;
    }
}
