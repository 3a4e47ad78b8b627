/*
 * Shows a group's members, passed in through the launching Intent, as an indexed list with a
 * suspension header, and turns a tap on a row into either a picked nickname or a one-to-one chat.
 * onCreate reads the extras, then init builds the adapter, decoration and index bar around the
 * shared mGroupMembers list, and assemblyData fills that list. For each head-master member,
 * getUserInfo later fetches a status from the server and patches the matching row in place.
 * initListener has to run after init, because it attaches to the adapter that init creates.
 */
package com.GarriRa.TongKai.im.chat;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.adapter.GroupMemberAdapter;
import com.GarriRa.TongKai.im.bean.UserTags;
import com.GarriRa.TongKai.net.IMApi;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.Utils;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.component.indexlib.suspension.SuspensionDecoration;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊成员列表界面
 */

public class GroupMemberActivity extends BaseFragmentActivity {
    /**
     * Created in init; initListener dereferences it, so the call order in onCreate matters.
     */
    private GroupMemberAdapter groupMemberAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView back;
    /**
     * Replaced in onCreate by the Intent extra, so the caller must supply "memberInfoListData";
     * assemblyData iterates it directly.
     */
    private ArrayList<GroupMemberInfo> memberInfoListData = new ArrayList<>();
    @BindView(R.id.contact_indexBar)
    IndexBar mIndexBar;//字母索引
    @BindView(R.id.contact_tvSideBarHint)
    TextView mTvSideBarHint;//显示指示器的TextView
    private SuspensionDecoration mDecoration;
    /**
     * Single list shared by the adapter, the decoration and the index bar, so any mutation
     * followed by notifyDataSetChanged shows up in all three.
     */
    private List<ContactItemBean> mGroupMembers = new ArrayList<>();
    /**
     * True only when the current user's own entry is marked head master; it widens who the user
     * may open a chat with.
     */
    private boolean isGroupTeacher = false;
    IMApi imApi;
    /**
     * Comes from the "BOOLEAN" extra and defaults to false, which is normal chat mode.
     */
    boolean isFindMsgByMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChatTheme);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        // The extra replaces the empty list assigned at declaration.
        memberInfoListData = getIntent().getParcelableArrayListExtra("memberInfoListData");
        isFindMsgByMember = getIntent().getBooleanExtra("BOOLEAN", false);
        imApi = RetrofitClient.getInstance().create(IMApi.class);
        // init must precede initListener, because groupMemberAdapter is null until init runs.
        init();
        initListener();
    }

    private void initListener() {
        back.setOnClickListener(view -> {
            finish();
        });
        // The position indexes mGroupMembers directly, which is the same list the adapter shows.
        groupMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactItemBean item = mGroupMembers.get(position);
            if (isFindMsgByMember) {//按成员查找消息时，返回所选成员的昵称
                Intent intent = new Intent();
                intent.putExtra("name", item.getNickname());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The uid is turned into a String so it can be compared with the bean's String id;
                // tapping yourself or a non-friend only shows the toast.
                if ((UserInfo.getInstance().getUid() + "").equals(item.getId()) || !item.isFriend()) {
                    ToastUtil.toastShortMessage("只能和您的好友进行单聊哦~");
                } else {
                    if (isGroupTeacher) {
//                      开启单聊
                        IMManager.openConversationActivity(GroupMemberActivity.this, 1, item.getId(), item.getNickname(), false, 1);
                        // Only the head-master path posts this event; the branch below opens the
                        // chat without posting it.
                        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_ENTER_INTO_CHAT));
                    } else {
//                      跟群主开启单聊
                        if (item.isHeadMaster()) {
                            IMManager.openConversationActivity(GroupMemberActivity.this, 1, item.getId(), item.getNickname(), false, 1);
                        } else {
                            ToastUtil.toastShortMessage("只能和您的好友进行单聊哦~");
                        }
                    }
                }
            }
        });
    }

    private void init() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        // The adapter holds the mGroupMembers reference rather than a copy, so rows added later
        // appear after notifyDataSetChanged.
        groupMemberAdapter = new GroupMemberAdapter(mGroupMembers);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(groupMemberAdapter);
        //为RecyclerView添加头部和分割线
        mDecoration = new SuspensionDecoration(this, mGroupMembers);
        recyclerView.addItemDecoration(mDecoration);
        // Header background follows the system theme; in both themes the bottom line colour has
        // alpha 0, so the line is invisible.
        if (Utils.isDarkMode(this)) {
            mDecoration.setColorTitleBg(0xFF262626)
                    .setColorTitleFont(0xFF8D939B)
                    .setTitleBottomLineColor(0x00000000);
        } else {
            mDecoration.setColorTitleBg(0xFFF6F9FE)
                    .setColorTitleFont(0xFF8D939B)
                    .setTitleBottomLineColor(0x00000000);
        }

        // The index bar scrolls the RecyclerView through this same layout manager instance.
        mIndexBar.setPressedShowTextView(mTvSideBarHint)//设置字母索引放大展示的TextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setLayoutManager(linearLayoutManager);//设置RecyclerView的LayoutManager

        assemblyData();
    }

    private void assemblyData() {
        for (GroupMemberInfo info : memberInfoListData) {
            // If several entries carried the current uid, the last one would decide
            // isGroupTeacher.
            if (UserInfo.getInstance().getUid() == info.getUserID()) {
                isGroupTeacher = info.isHeadMaster();
            }
            if (info.isHeadMaster()) {
                // The request starts before this member's bean is added, but its result is applied
                // only when it arrives, after the loop has finished.
                getUserInfo(info.getUserID());
            }
            // Every row gets the same base index tag "↑", so all members share one index entry.
            // The cast turns the setter's return back into a ContactItemBean.
            ContactItemBean contractBean = (ContactItemBean) new ContactItemBean(info.getUserID() + "", info.isHeadMaster(),
                    info.getName(), info.getAvatar(), info.isTeacher(), info.isHeadMaster(), info.isFriend())
                    .setBaseIndexTag("↑");
            mGroupMembers.add(contractBean);
        }
        //为索引栏设置数据源
        mIndexBar.setSourceDatas(mGroupMembers).invalidate();
        mDecoration.setDatas(mGroupMembers);
        groupMemberAdapter.notifyDataSetChanged();
    }

    private void getUserInfo(int userId) {
        new IMApiLoader().getUserFriendInfo(userId
                        + "").
                subscribe(new DefaultObserver<BaseResponse<UserTags>>(this, false) {
                    @Override
                    public void onSuccess(BaseResponse<UserTags> response) {
                        // The status is applied only when the response is OK and the status id is
                        // non-zero; a zero id leaves the row unchanged.
                        if (response.isOk()) {
                            UserTags result = response.getResult();
                            UserTags.UserStatusBean status = result.getUserStatusBean();
                            if (status.getId() != 0) {
                                // Runs asynchronously after the list is built, and updates
                                // the row whose id matches the requested user.
                                for (ContactItemBean bean : mGroupMembers) {
                                    // Matches by string id, so every bean with that id gets the
                                    // status.
                                    if ((userId + "").equals(bean.getId())) {
                                        bean.setUserStatus(new ContactItemBean.UserStatusBean(status.getId(), status.getName(), status.getUserID(), new ContactItemBean.UserStatusBean.ImageBean(status.getImage().getId(), status.getImage().getUrl())));
                                    }
                                }
                                groupMemberAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Failures are ignored, and the row simply stays without a status.
                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }

}
