/*
 * Shows a one-to-one chat partner's profile and the chat settings for that partner. The partner id
 * comes from the intent extra "user_id" in onCreate, and every later call depends on it. The
 * avatar comes from the IM SDK, while name, nickname, remark and tags come from the backend IMApi;
 * a remark-change event reruns that backend fetch. Taps open history, notice settings, report form
 * or remark editing, flip the no-disturb switch on the server, or start a confirmed clear that
 * deletes the history page by page until none is left.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.bean.UserTags;
import com.GarriRa.TongKai.im.event.EventClearMsgHistory;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zalnotec.bjy_livemodule.widget.MyCountDownTimer;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.Utils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.dialog.ClearMsgPopup;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CustomUserInfoActivity extends BaseFragmentActivity {

    private static final String TAG = CustomUserInfoActivity.class.getSimpleName();

    @BindView(R.id.back)
    TextView back;

    /**
     * A single handler for every clickable item here, chosen by view id; the history and
     * notice-settings screens both receive the partner id under "Id" plus the same BOOLEAN extra
     * set to false.
     */
    @OnClick({R.id.back, R.id.fl_clear_msg, R.id.fl_im_record,
            R.id.fl_report_msg, R.id.sw_msg_notice, R.id.fl_msg_notice_setting,
            R.id.fl_set_remark
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fl_clear_msg:
                clearMsg(true);
                break;
            case R.id.fl_im_record:
                Intent intent = new Intent(this, ChatHistoryActivity.class);
                intent.putExtra("Id", userID);
                intent.putExtra("BOOLEAN", false);
                startActivity(intent);
                break;
            case R.id.fl_msg_notice_setting:
                Intent mNoticeSettingIntent = new Intent(this, NoticeSettingActivity.class);
                mNoticeSettingIntent.putExtra("Id", userID);
                mNoticeSettingIntent.putExtra("BOOLEAN", false);
                startActivity(mNoticeSettingIntent);
                break;
            case R.id.fl_report_msg:
                QuestionUtil.openWebView(this, "https://forms.example/o/jubaoxinxi");
                break;
            case R.id.sw_msg_notice:
                setGroupNoDisturb();
                break;
            case R.id.fl_set_remark:  //设置备注
                Intent remarkIntent = new Intent(this, GroupUserRemarkModifyActivity.class);
                remarkIntent.putExtra("Id", userID);
                // Passes whatever the remark row shows now, which is the placeholder text when the
                // partner has no remark.
                remarkIntent.putExtra("Remark", mTvRemark.getText().toString());
                startActivity(remarkIntent);
                break;
        }
    }

    @BindView(R.id.iv_user_avatar)
    ImageView iv_user_avatar;
    /**
     * Built in initPopup; its two choices call clearMsg with false and true.
     */
    ClearMsgPopup clearMsgPopup;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_user_tag)
    TextView tv_user_tag;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.fl_set_remark)
    FlexboxLayout mFlRemark;
    @BindView(R.id.view_remark)
    View mViewRemark;
    @BindView(R.id.ll_tags)
    LinearLayout ll_tags;
    @BindView(R.id.sw_msg_notice)
    Switch swMsgNotice;

    /**
     * Local copy of the no-disturb state. It starts false and flips only after the server accepts
     * a change; on failure the switch is reset to it.
     */
    boolean noDisturb;
    IMApi imApi;
    private String userID;
    /**
     * Arrow drawn at the right end of the remark row; its bounds are set in init, because
     * setCompoundDrawables draws with the drawable's bounds.
     */
    private Drawable drawableRight;
    int count = 9999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_user_custom_info);
        ButterKnife.bind(this);
        if (Utils.isDarkMode(this)) {
            StatusBarUtil.setColorNoTranslucent(this,
                    ContextCompat.getColor(this, R.color.chat_main_background_color_night));
        } else {
            StatusBarUtil.setColorNoTranslucent(this,
                    ContextCompat.getColor(this, R.color.chat_main_background_color));
        }
        StatusBarUtil.setDarkMode(this);
        userID = getIntent().getStringExtra("user_id");

        imApi = RetrofitClient.getInstance().create(IMApi.class);

        init();

        initPopup();
    }

    private void init() {
        // Without these bounds the drawable would have zero size and the arrow would not appear;
        // width uses the minimum width and height the intrinsic height.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_remark_right);
        drawableRight = drawable;
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getIntrinsicHeight());

        loadUserInfo();
        getUserTag();
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        if (message.getCode() == EventCode.EVENT_IM_USER_REMARK_SUCCESS) {
            getUserTag();
        }
    }

    /**
     * Asks for a one-element list and uses only the avatar URL of the first result; an empty or
     * null result leaves the avatar unchanged.
     */
    public void loadUserInfo() {
        List<String> userIds = new ArrayList<>();
        userIds.add(userID);
        V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                    V2TIMUserFullInfo userFullInfo = v2TIMUserFullInfos.get(0);
                    GlideEngine.loadProfileImage(iv_user_avatar, userFullInfo.getFaceUrl());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Appending an empty string turns a null description into the text "null" rather
                // than passing null to the toast.
                ToastUtil.toastLongMessage(desc + "");
            }
        });
    }

    void getUserTag() {
        // The request runs on the io scheduler and the result is applied on the main thread; all
        // UI work sits in doOnNext, and errors are only logged.
        imApi.getUserFriendInfo(userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(listBaseResponse -> {
                    LogUtil.e("listBaseResponse>>" + new Gson().toJson(listBaseResponse));
                    // Each guard returns early and leaves the screen as it was, so a response
                    // without a tag list also skips the name and remark updates.
                    if (!listBaseResponse.isOk()) return;
                    if (listBaseResponse.getResult() == null) return;
                    if (listBaseResponse.getResult().getTags() == null) return;
                    UserTags userTags = listBaseResponse.getResult();
                    List<String> tags = userTags.getTags();
                    // Old chips are removed first, because this method runs again after each
                    // remark change and would otherwise add the same tags twice.
                    ll_tags.removeAllViews();
                    if (tags.size() > 0) {
                        for (int i = 0; i < tags.size(); i++) {
                            TextView textView = new TextView(this);
                            textView.setBackgroundResource(R.drawable.circle_fff0e4_3);
                            textView.setText(tags.get(i));
                            textView.setTextSize(12);
                            textView.setTextColor(Color.parseColor("#FF7E1A"));
                            textView.setPadding(ScreenUtil.dip2px(8), ScreenUtil.dip2px(3),
                                    ScreenUtil.dip2px(8), ScreenUtil.dip2px(3));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.bottomMargin = ScreenUtil.dip2px(5);
                            textView.setLayoutParams(params);
                            ll_tags.addView(textView);
                        }
                    }

                    // Teachers see the remark row. With an empty reference the title shows the
                    // name, the remark shows the placeholder and the nickname line is hidden;
                    // otherwise the nickname moves to its own line and the remark shows the
                    // reference. Other users get the nickname as the title and no remark row.
                    if (UserInfo.getInstance().isTeacher()) {
                        mFlRemark.setVisibility(View.VISIBLE);
                        mViewRemark.setVisibility(View.VISIBLE);
                        mTvRemark.setCompoundDrawables(null, null, drawableRight, null);
                        if (StringUtils.isEmpty(userTags.getReference())) {
                            tv_user_name.setText(userTags.getName());
                            mTvRemark.setText("未设置备注");
                            mTvName.setVisibility(View.GONE);
                        } else {
                            tv_user_name.setText(userTags.getName());
                            mTvName.setVisibility(View.VISIBLE);
                            mTvName.setText("用户昵称：" + userTags.getNickname());
                            mTvRemark.setText(userTags.getReference());
                        }
                    } else {
                        mFlRemark.setVisibility(View.GONE);
                        mViewRemark.setVisibility(View.GONE);
                        tv_user_name.setText(userTags.getNickname());
                    }


                }).doOnError(throwable -> LogUtil.e("e>>" + throwable.getMessage()))
                .subscribe();
    }

    void setGroupNoDisturb() {
        // Sends the opposite of the current state. For example, with noDisturb false it sends
        // true; an ok reply flips noDisturb to true and checks the switch. A not-ok reply or an
        // error sets the switch back to the old value, undoing the toggle the tap already made.
        showLoadingDialog("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userID);
        map.put("noDisturb", !noDisturb);
        imApi.setGroupNoDisturb(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(longResponse -> {
                    dismissLoadingDialog();
                    if (longResponse.isOk()) {
                        noDisturb = !noDisturb;
                        swMsgNotice.setChecked(noDisturb);
                        ToastUtil.toastShortMessage("设置成功");
                    } else {
                        swMsgNotice.setChecked(noDisturb);
                    }
                }).subscribe(longResponse -> { }, throwable -> {
                    dismissLoadingDialog();
                    swMsgNotice.setChecked(noDisturb);
                });
    }

    private void initPopup() {
        clearMsgPopup = new ClearMsgPopup(this);
        clearMsgPopup.setOnClearListener(new ClearMsgPopup.OnClearListener() {
            @Override
            public void onClearFile() {
                clearMsg(false);
            }

            @Override
            public void onClearAll() {
                clearMsg(true);
            }
        });
    }

    void clearMsg(boolean all) {
        // The all flag only picks which confirmation title appears; nothing happens until the
        // positive button is pressed.
        String dialog = all ? "确定要清空全部聊天记录?清空以后记录无法恢复" : "确定要仅清空文件?清空以后文件无法恢复";
        new TUIKitDialog(this).builder().setTitle(dialog)
                .setPositiveButton("我要清空", v -> {
                    loadingDialog.setMsgTextWithShow("请稍后...");
                    deleteAllMsg();
                })
                .setNegativeButton("点错了", v -> {

                })
                .show();
    }

    private void deleteAllMsg() {
        // Fetches the newest 30 messages (a null last message means start from the newest),
        // deletes them, and repeats until a page is short. With 75 messages the pages are 30, 30
        // and 15, so it stops after the third delete. With exactly 60 the third fetch is empty and
        // the else branch ends the loop.
        int pagecount = 30;
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(userID, pagecount, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (v2TIMMessages.size() > 0) {
                    V2TIMManager.getMessageManager().deleteMessages(v2TIMMessages, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.eTag("delete", "success");
                            // A page shorter than the page size means nothing older is left, so
                            // this is the point to report success and notify listeners through
                            // EventClearMsgHistory.
                            if (v2TIMMessages.size() < 30) {
                                ToastUtils.showShort("聊天记录已清空");
                                EventBus.getDefault().post(new EventClearMsgHistory());
                                dismissLoadingDialog();
                            } else {
                                // A single one-second countdown spaces out the next page request,
                                // which calls this method again from the start.
                                MyCountDownTimer timer = new MyCountDownTimer(1000, 1000, getLifecycle()) {
                                    @Override
                                    public void onFinish() {
                                        deleteAllMsg();
                                    }
                                };
                                timer.start();
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            // A failed delete ends the loop and hides the dialog; pages already
                            // deleted stay deleted.
                            ToastUtils.showShort(desc);
                            dismissLoadingDialog();
                            LogUtils.eTag("delete", "deleteMessages" + desc);
                        }
                    });

                } else {
                    ToastUtils.showShort("聊天记录已清空");
                    EventBus.getDefault().post(new EventClearMsgHistory());
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(int code, String desc) {
                dismissLoadingDialog();
                ToastUtils.showShort(desc);
                LogUtils.eTag("delete", "getC2CHistoryMessageList" + desc);
            }
        });
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
}
