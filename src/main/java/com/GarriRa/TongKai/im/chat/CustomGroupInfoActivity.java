/*
 * Builds the group details screen for one chat group. It fills that screen from the app backend
 * (members, classroom and the no-disturb flag), the latest group notice and, for the group head,
 * the IM SDK's all-muted flag. onCreate reads the group id and flags from the Intent, binds the
 * views and builds the adapter, then starts those loads, in that order. memberInfoListData is the
 * shared state: getGroupInfo fills and sorts it, the adapter shows it, and it is handed as
 * Parcelables to the member and history screens. Clearing history asks for confirmation, then
 * deleteAllMsg deletes messages in batches of 30 until a short batch ends it.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.adapter.CustomGroupInfoAdapter;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.GarriRa.TongKai.im.bean.GroupNoticeResult;
import com.GarriRa.TongKai.im.event.EventClearMsgHistory;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.jaeger.library.StatusBarUtil;
import com.zalnotec.bjy_livemodule.widget.MyCountDownTimer;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.soldabex.feature_point.activity.BonusPointRankingActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.dialog.ClearMsgPopup;
import com.tencent.qcloud.tim.uikit.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * init must run before initListener because the item listener is set on the adapter that init
 * creates; onCreate keeps that order.
 */
public class CustomGroupInfoActivity extends BaseFragmentActivity {
    private static final String TAG = "GroupCustomInfoActivity";

    @BindView(R.id.back)
    TextView back;
    /**
     * Created in onCreate before initData runs, since getGroupInfo and setGroupNoDisturb both call
     * it.
     */
    IMApi imApi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.group_title)
    TextView groupTitle;
    @BindView(R.id.group_avatar)
    CircleImageView groupAvatar;
    @BindView(R.id.group_count)
    TextView groupCount;
    @BindView(R.id.group_nick_name)
    TextView groupNickName;
    @BindView(R.id.fl_card_name)
    FlexboxLayout cardName;
    @BindView(R.id.sw_msg_notice)
    Switch swMsgNotice;
    /**
     * Taken from GroupChatManagerKit in init; the mute switch listener uses it to change the
     * group's all-muted state.
     */
    private GroupInfoProvider mProvider;
    private ClearMsgPopup clearMsgPopup;
    /**
     * Read from the "group_id" extra; every backend, notice and IM call below is keyed on it.
     */
    private String groupID;
    /**
     * From the "master" extra, false by default; it decides whether the mute row is shown and
     * whether loadGroupInfo runs.
     */
    private boolean isGroupHeaderTeacher;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.mebmers)
    LinearLayout mebmers;
    int count = 9999;

    @BindView(R.id.mute_group_layout)
    LinearLayout mMuteLayout;

    @BindView(R.id.mute_switch)
    Switch swMute;

    @BindView(R.id.ll_bonus_point)
    LinearLayout mLlBonusPoint;

    private CustomGroupInfoAdapter groupInfoAdapter;
    /**
     * Holds the no-disturb state last confirmed by the server; getGroupInfo sets it, and
     * setGroupNoDisturb flips it only after a successful reply, so the switch can be reset from it
     * on failure.
     */
    boolean noDisturb;

    /**
     * From the "classType" extra, 0 by default; it is only forwarded to the question page.
     */
    int classType;
    Bundle bundle;
    /**
     * One list instance shared with the adapter, so it is cleared and refilled in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<GroupMemberInfo> memberInfoListData = new ArrayList<>();
    /**
     * The classroom id, type and name are filled from the group info response and forwarded to the
     * file and question pages.
     */
    int classroomId;
    int classroomType;
    String classroomName = "";


    @BindView(R.id.ll_ask)
    LinearLayout mLlAsk;

    @BindView(R.id.tv_ask)
    TextView tvAsk;

    /**
     * One handler for all the bound clicks, dispatched on the view id.
     */
    @OnClick({R.id.back, R.id.fl_card_name, R.id.fl_clear_msg, R.id.fl_im_record, R.id.fl_msg_notice_setting, R.id.fl_report_msg,
            R.id.ll_clock_in, R.id.ll_plan, R.id.ll_test, R.id.ll_file, R.id.ll_bonus_point, R.id.ll_ask, R.id.mebmers,R.id.sw_msg_notice,R.id.ll_notice})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fl_card_name:
                // The request code 0x101 links this launch to the branch in onActivityResult that
                // applies the returned name.
                Intent intent = new Intent(this, GroupCardNameModifyActivity.class);
                intent.putExtra("group_id", groupID);
                intent.putExtra("extra_name", groupNickName.getText().toString());
                startActivityForResult(intent, 0x101);
                break;
            case R.id.fl_im_record:
                Intent intentB = new Intent(this, ChatHistoryActivity.class);
                intentB.putExtra("Id", groupID);
                intentB.putExtra("BOOLEAN", true);
                // The cast works because the field is always initialised as an ArrayList; the
                // extra also needs its elements to be Parcelable.
                intentB.putParcelableArrayListExtra("memberInfoListData", (ArrayList<? extends Parcelable>) memberInfoListData);
                startActivity(intentB);
                break;
            case R.id.fl_clear_msg:
                clearMsg(true);
                break;
            case R.id.fl_msg_notice_setting:
                Intent intentD = new Intent(this, NoticeSettingActivity.class);
                intentD.putExtra("Id", groupID);
                intentD.putExtra("BOOLEAN", true);
                startActivity(intentD);
                break;
            case R.id.fl_report_msg:
                QuestionUtil.openWebView(this, "https://forms.example/o/jubaoxinxi");
                break;
            case R.id.ll_ask:
                QuestionUtil.toH5(this, classroomId, classroomType, classroomName, classType);
                break;
            case R.id.ll_file:
                Intent intentF = new Intent(this, GroupFilesActivity.class);
                intentF.putExtra("Id", groupID);
                intentF.putExtra("classroomId", classroomId);
                intentF.putExtra("classroomType", classroomType);
                startActivity(intentF);
                break;
            case R.id.ll_notice:
                Intent intentNotice = new Intent(this, GroupNoticeListActivity.class);
                intentNotice.putExtra("group_id", groupID);
                startActivity(intentNotice);
                break;
            case R.id.mebmers:
                // Reuses the bundle field rather than a local, overwriting whatever an earlier
                // click stored there.
                bundle = new Bundle();
                bundle.putParcelableArrayList("memberInfoListData", (ArrayList<? extends Parcelable>) memberInfoListData);
                JumpUtils.goNext(CustomGroupInfoActivity.this, GroupMemberActivity.class, "bundle", bundle, false);
                break;
            case R.id.ll_clock_in:
            case R.id.ll_plan:
            case R.id.ll_test:
                ToastUtils.showShort("更多功能敬请期待~");
                break;
            // The switch has already toggled itself by the time this runs; setGroupNoDisturb later
            // sets it back to match noDisturb once the server answers.
            case R.id.sw_msg_notice:
                setGroupNoDisturb();
                break;
            case R.id.ll_bonus_point:
                bundle = new Bundle();
                bundle.putString("groupId", groupID);
                JumpUtils.goNext(this, BonusPointRankingActivity.class, "bundle", bundle, false);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_group_custom_info);
        // Binding has to come before init and the listeners, because they use the bound views.
        ButterKnife.bind(this);
        if (Utils.isDarkMode(this)){
            StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.chat_main_background_color_night));
        }else {
            StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.color_3D7EFF));
        }
        StatusBarUtil.setDarkMode(this);


        groupID = getIntent().getStringExtra("group_id");
        isGroupHeaderTeacher = getIntent().getBooleanExtra("master", false);
        classType = getIntent().getIntExtra("classType", 0);

        // The service is created before init and initData, which depend on it.
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        init();
        initListener();
        initData();
    }

    private void initData() {
        getGroupInfo();
        loadGroupNotices();
        // Only the group head loads the IM group info, which matches the mute row being visible
        // only for them.
        if (isGroupHeaderTeacher) {
            loadGroupInfo(groupID);
        }


    }

    private void initListener() {
        // Tapping any member avatar opens the full member list with the whole list, not only the
        // tapped member.
        groupInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("memberInfoListData", (ArrayList<? extends Parcelable>) memberInfoListData);
                JumpUtils.goNext(CustomGroupInfoActivity.this, GroupMemberActivity.class, "bundle", bundle, false);
            }
        });
    }

    /**
     * Set from the loaded group info; the switch listener does not update it after that.
     */
    private boolean isAllMuted = false;

    /**
     * Attaches the mute listener. It is attached only after the loaded state is applied, so
     * setting that initial state does not send a change to the server.
     */
    private void setOnCheckedChangeListener() {
        swMute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CustomGroupInfoActivity.this.mProvider.setAllMuted(groupID, isChecked, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.toastShortMessage("设置成功");
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastShortMessage(errMsg);
                        // The listener is removed while the switch is reverted so the revert does
                        // not start another setAllMuted call; it is reattached afterwards.
                        swMute.setOnCheckedChangeListener(null);
                        swMute.setChecked(!isChecked);
                        setOnCheckedChangeListener();
                    }
                });
            }
        });
    }

    private void init() {

        mProvider = GroupChatManagerKit.getInstance().getProvider();
        clearMsgPopup = new ClearMsgPopup(this);
        // Both popup actions go through the confirmation dialog in clearMsg.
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
        // The adapter wraps the shared member list, so later in-place changes show after
        // notifyDataSetChanged.
        groupInfoAdapter = new CustomGroupInfoAdapter(memberInfoListData);
        recyclerView.setAdapter(groupInfoAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Rows hidden with GONE take no space in the layout.
        mMuteLayout.setVisibility(isGroupHeaderTeacher ? View.VISIBLE : View.GONE);

        // Teachers see this entry with the to-do label; for everyone else the row is hidden, even
        // though its label is set.
        if(UserInfo.getInstance().isTeacher()){
            tvAsk.setText( "待办");
        }else {
            mLlAsk.setVisibility( View.GONE);
            tvAsk.setText( "提问");
        }
    }

    private void clearMsg(boolean isAll) {
        // isAll only selects which prompt text the dialog shows.
        String message = isAll ? "确定要清空全部聊天记录?清空以后记录无法恢复" : "确定要仅清空文件?清空以后文件无法恢复";
        new TUIKitDialog(CustomGroupInfoActivity.this).builder()
                .setTitle(message)
                .setPositiveButton("我要清空", v -> {
                    // The loading dialog stays up through all the delete batches; deleteAllMsg
                    // dismisses it on the final batch or on an error.
                    loadingDialog.setMsgTextWithShow("请稍后...");
                    deleteAllMsg();

                })

                .setNegativeButton("点错了", v -> {

                })
                .show();
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the nickname edit launched with 0x101 and confirmed with RESULT_OK is handled; an
        // empty returned name is ignored.
        if (requestCode == 0x101 && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("extra_name");
            if (!TextUtils.isEmpty(name)) {
                modifyMyGroupNickname(name);
            }
        }
    }

    //修改群内我的名称
    private void modifyMyGroupNickname(final String content) {
        V2TIMGroupMemberFullInfo modifyMemberInfo = new V2TIMGroupMemberFullInfo();
        // Only the logged-in user's name card in this group is changed.
        modifyMemberInfo.setUserID(V2TIMManager.getInstance().getLoginUser());
        modifyMemberInfo.setNameCard(content);
        V2TIMManager.getGroupManager().setGroupMemberInfo(groupID, modifyMemberInfo, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "onError modifyMyGroupNickname fail: " + code + "=" + desc);
                toast("失败");
            }

            @Override
            public void onSuccess() {
                // The local member copy is updated too, so lists passed to other screens
                // afterwards carry the new name.
                changeGroupNickName(content);
                groupNickName.setText(content);
                toast("修改成功");
            }
        });
    }

    //获取群聊群信息
    private void getGroupInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("groupID", groupID);

        // The request runs on the io scheduler and its result is handled on the main thread inside
        // doOnNext; the bare subscribe() only starts it.
        imApi.getGroupInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(response -> {
                    if (response.isOk()) {


                        noDisturb = response.getResult().isNoDisturb();
                        // Setting the switch here does not call setGroupNoDisturb, which runs only
                        // from the click handler.
                        swMsgNotice.setChecked(noDisturb);
                        if (response.getResult().getGroup() != null) {
                            classroomId = response.getResult().getGroup().getClassroomID();
                            classroomType = response.getResult().getGroup().getClassroomType();
                            classroomName = response.getResult().getGroup().getClassroomName();

                            groupTitle.setText(classroomName);
                        }

                        if (response.getResult().getUserList() != null) {
                            memberInfoListData.clear();
                            memberInfoListData.addAll(response.getResult().getUserList());
                            // Sorted before notifying the adapter, so the first frame already
                            // shows the group head in front.
                            sortMember();
                            groupCount.setText(memberInfoListData.size() + "人");
                            groupInfoAdapter.notifyDataSetChanged();
                            // This needs the refreshed list, because it searches it for the
                            // current user's entry.
                            setUserGroupNickName();
                        }

                    }
                }).subscribe();
    }

    private void loadGroupNotices() {
        // Requests page 1 with 10 items; only the first item is shown.
        new IMApiLoader().getGroupAnnouncementList(groupID, 1, 10).subscribe(new DefaultObserver<BaseResponse<GroupNoticeResult>>(this,true) {
            @Override
            public void onSuccess(BaseResponse<GroupNoticeResult> response) {
                if (response.isOk()) {
                    List<GroupNotice> flows = response.getResult().getList();
                    if (flows.size()>0) {
                        // Image tags become a placeholder and a line break, then all other tags
                        // are removed; for example "<p>Hi<img src=x></p>" becomes
                        // "<p>Hi[图片]\n</p>" and then "Hi[图片]\n".
                        String str = flows.get(0).getContent().replaceAll("<img[^>]*>", "[图片]\n").replaceAll("<[^>]*>","");
                        tvNoticeContent.setText(str);
                    }else {
                        tvNoticeContent.setText("暂无公告");
                    }
                }else {
                    tvNoticeContent.setText("暂无公告");
                }
            }

            @Override
            public void onFail(Throwable e) {
                tvNoticeContent.setText("暂无公告");
            }
        });
    }

    //加载群详细信息，获取全员禁言状态
    private void loadGroupInfo(String groupID) {
      // The result is only used to get the all-muted flag for the switch.
      GroupChatManagerKit.getInstance().getProvider().loadGroupPublicInfo(groupID, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback's data is cast to the V2 group info result type.
                V2TIMGroupInfoResult info=(V2TIMGroupInfoResult) data;
                isAllMuted=info.getGroupInfo().isAllMuted();
                swMute.setChecked(isAllMuted);
                // The listener is attached only after the loaded value is set, so setChecked does
                // not fire a mute request.
                setOnCheckedChangeListener();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the switch keeps its default state but still gets its listener, so
                // the group head can still toggle muting.
                setOnCheckedChangeListener();
            }
        });
    }

    //消息免打扰
    private void setGroupNoDisturb() {
        showLoadingDialog("请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("groupID", groupID);
        // Asks the server for the opposite of the last confirmed state: true when noDisturb is
        // false, and the other way round.
        map.put("noDisturb", noDisturb ? false : true);
        imApi.setGroupNoDisturb(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(baseResponse -> {
                            dismissLoadingDialog();
                            if (baseResponse.isOk()) {
                                    // The local state flips only after the server confirms; the
                                    // switch is then set from it.
                                    noDisturb=noDisturb?false:true;
                                    swMsgNotice.setChecked(noDisturb);
                                    ToastUtil.toastShortMessage("设置成功");
                            } else {
                                    // When the server rejects the change, the switch is reset to
                                    // the unchanged state.
                                    swMsgNotice.setChecked(noDisturb);
                            }
                        }
                ).subscribe(baseResponse -> {
                }, throwable -> {
                    // On a network error the dialog is closed and the switch is reset in the same
                    // way.
                    dismissLoadingDialog();
                    swMsgNotice.setChecked(noDisturb);
                    Log.e(TAG, "setGroupNoDisturb failed", throwable);
                });
    }

    private void setUserGroupNickName() {
        for (GroupMemberInfo groupMemberInfo : memberInfoListData) {
            // Finds the current user by comparing the member's user id with the logged-in uid as
            // an int; the loop stops at the first match.
            if (groupMemberInfo.getUserID() == UserInfo.getInstance().getUid().intValue()) {
                groupNickName.setText(groupMemberInfo.getName());
                break;
            }
        }
    }

    //修改用户所在群的名字
    private void changeGroupNickName(String nickName) {
        for (GroupMemberInfo groupMemberInfo : memberInfoListData) {
            if (groupMemberInfo.getUserID() == UserInfo.getInstance().getUid().intValue()) {
                groupMemberInfo.setName(nickName);
                break;
            }
        }
    }
    //群成员排序，群主始终排在前面
    private void sortMember() {
        // Group heads go before everyone else and all other pairs compare equal; Collections.sort
        // is stable, so [A, M, B] with M as head becomes [M, A, B] and A stays before B.
        Collections.sort(memberInfoListData, (memberInfo1, memberInfo2) -> {
            if (memberInfo1.isHeadMaster() && memberInfo2.isHeadMaster()) return 0;
            if (memberInfo1.isHeadMaster()) return -1;
            if (memberInfo2.isHeadMaster()) return 1;
            return 0;
        });

    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        // Reloads the notice preview when a notice-top event arrives, so the preview follows the
        // change.
        if (event.getCode() == EventCode.EVENT_NOTICE_TOP_SUCCESS) {
            loadGroupNotices();
        }
    }

    private void deleteAllMsg() {
        // Fetches up to 30 of the newest group messages; a null last message starts from the
        // newest.
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupID, 30, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {

                // An empty page means nothing is left, and the same completion steps run as for a
                // short batch.
                if (v2TIMMessages.size() > 0) {
                    V2TIMManager.getMessageManager().deleteMessages(v2TIMMessages, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.eTag("delete", "success");

                            // A batch of fewer than 30 is treated as the last one. For example, 75
                            // messages are deleted as 30, 30 and 15; exactly 60 take two full
                            // batches, and the third fetch then returns empty.
                            if (v2TIMMessages.size() < 30) {
                                ToastUtils.showShort("聊天记录已清空");
                                EventBus.getDefault().post(new EventClearMsgHistory());
                                dismissLoadingDialog();
                            } else {
                                // a full page was deleted, so fetch and delete the next page after a short delay
                                MyCountDownTimer countDownTimer = new MyCountDownTimer(1000, 1000, getLifecycle()) {
                                    @Override
                                    public void onFinish() {
                                        deleteAllMsg();
                                    }
                                };
                                countDownTimer.start();

                            }


                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtils.showShort(desc);
                            dismissLoadingDialog();
                            LogUtils.eTag("delete", "deleteMessages" + desc);
                        }
                    });
                }else {
                    ToastUtils.showShort("聊天记录已清空");
                    EventBus.getDefault().post(new EventClearMsgHistory());
                    dismissLoadingDialog();
                }

            }

            @Override
            public void onError(int code, String desc) {
                // On a fetch error the loop stops, the dialog is closed and the error text is
                // shown.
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
