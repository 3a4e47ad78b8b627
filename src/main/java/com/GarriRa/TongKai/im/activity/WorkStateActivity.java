/*
 * Shows the user's work states: a list of ordinary states plus a separate do-not-disturb row with
 * an on/off switch. getNetData loads every state from the server, moves the single type-1 entry
 * into darkWorkStateInfo and puts the rest in mList, which the adapter shares. Taps either enable
 * a state through setUserStatusIsEnabled or open WorkStateDetailActivity. Each successful change,
 * and each save or delete event, reloads the whole list, so the screen always redraws from server
 * data rather than from local edits.
 */
package com.GarriRa.TongKai.im.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.entity.BaseListInfo;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.GarriRa.TongKai.im.IMManager;
import com.GarriRa.TongKai.im.adapter.WorkStateAdapter;
import com.GarriRa.TongKai.im.bean.UserTags;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrovia.common.api.DefaultObserver;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.AnimationUtil;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.Utils;
import com.suke.widget.SwitchButton;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作状态列表
 */
public class WorkStateActivity extends BaseFragmentActivity {
    /**
     * Set by getNetData from the entry whose type is 1; initData hides the whole do-not-disturb
     * row while it is null.
     */
    private WorkStateInfo darkWorkStateInfo; //免打扰
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(com.lanretor.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_dark)
    LinearLayout mLlDark;
    @BindView(R.id.iv_dark_icon)
    ImageView mIvDarkIcon;
    @BindView(R.id.iv_dark_select_icon)
    ImageView mIvDarkSelectIcon;
    @BindView(R.id.tv_dark)
    TextView mTvDark;
    @BindView(R.id.tv_dark_str)
    TextView mTvDarkStr;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.rv_work_state)
    RecyclerView mRvWorkState;
    @BindView(R.id.ll_add_work_state)
    LinearLayout mLlAddWorkState;
    private boolean darkUsable = false;
    private WorkStateAdapter workStateAdapter;
    /**
     * Holds every entry except the type-1 one; the adapter holds this same instance, so it is
     * cleared and refilled in place and never reassigned.
     */
    private List<WorkStateInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_state);
        ButterKnife.bind(this);
        init();
        initListener();
        getNetData();
    }

    @Override
    protected void onDelayClick(View v){
        if(v.getId() == R.id.iv_left) {
            finish();
        } else if(v.getId() == R.id.ll_add_work_state) {
            //添加工作状态
            if(mList.size() >= 20) {
                // mList leaves out the do-not-disturb entry, so up to 20 ordinary states are
                // allowed besides it.
                ToastUtils.showShort("最多支持20个状态，请先删除一些哦~");
                return;
            }
            Bundle bundle = new Bundle();
            // The detail screen receives "add" instead of a numeric id to create a new state; the
            // other paths pass the id as a string.
            bundle.putString("workStateId", "add");
            JumpUtils.goNext(this, WorkStateDetailActivity.class, "bundle", bundle, false);
        }
    }

    private void init(){
        // Runs before initListener attaches the checked-change listener, so this initial state
        // cannot start a server call.
        mSwitchButton.toggle(false);
        mTvTitle.setText("工作状态");
        workStateAdapter = new WorkStateAdapter(mList);
        mRvWorkState.setLayoutManager(new LinearLayoutManager(this));
        mRvWorkState.setAdapter(workStateAdapter);
    }

    private void initListener(){
        mIvLeft.setOnClickListener(new ClickListener());
        mLlAddWorkState.setOnClickListener(new ClickListener());
        // Opens the detail editor for the do-not-disturb entry, using its id converted to a
        // string.
        mLlDark.setOnClickListener(new NoDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View v){
                Bundle bundle = new Bundle();
                bundle.putString("workStateId", darkWorkStateInfo.getId() + "");
                JumpUtils.goNext(WorkStateActivity.this, WorkStateDetailActivity.class, "bundle", bundle, false);
            }
        });

        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked){
                if(isChecked) {
                    mTvDark.setAnimation(AnimationUtil.moveToViewTop());
                    mTvDarkStr.setVisibility(View.VISIBLE);
                    mTvDarkStr.setAnimation(AnimationUtil.alphaShow());
                } else {
                    mTvDarkStr.setVisibility(View.GONE);
                    mTvDark.setAnimation(AnimationUtil.moveToViewCenter());
                    mTvDarkStr.setAnimation(AnimationUtil.alphaHind());
                }
                // Type 1 marks this call as coming from the switch, so a failed request flips the
                // switch back.
                setUserStatusIsEnabled(1, darkWorkStateInfo.getId(), isChecked);
            }
        });

        // Type-0 entries are switched on in place; entries of any other type open the detail
        // editor.
        workStateAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(mList.get(position).getType() == 0) {
                if(mList.get(position).isEnabled()) { //如果当前要关闭 禁止操作
                    // Tapping the entry that is already enabled does nothing, so a tap can only
                    // switch a state on, never off.
                    return;
                }
                setUserStatusIsEnabled(0, mList.get(position).getId(), !mList.get(position).isEnabled());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("workStateId", mList.get(position).getId() + "");
                JumpUtils.goNext(this, WorkStateDetailActivity.class, "bundle", bundle, false);
            }
        });
    }

    /**
     * Fills the do-not-disturb row from darkWorkStateInfo; it is called after each reload, so the
     * switch and the text follow the server's values.
     */
    private void initData(){
        if(darkWorkStateInfo == null) {
            mLlDark.setVisibility(View.GONE);
            return;
        }
        mLlDark.setVisibility(View.VISIBLE);
        GlideEngine.loadImage(mIvDarkIcon, darkWorkStateInfo.getImage().getUrl());
        mTvDarkStr.setText(getDarkStr());
        mSwitchButton.setChecked(darkWorkStateInfo.isEnabled());
    }

    @Override
    public void onReceiveEvent(EventMessage message){
        if(message.getCode() == EventCode.EVENT_SAVE_SUCCESS
                || message.getCode() == EventCode.EVENT_DELETE_SUCCESS
        ) {
            getNetData();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        IMManager.returnFromWorkState();
    }

    /**
     * Reloads all states. On a response that is not OK, or on any failure, it shows a message and
     * closes the screen.
     */
    private void getNetData(){
        new IMApiLoader().getUserStatusList()
                .subscribe(new DefaultObserver<BaseResponse<BaseListInfo<WorkStateInfo>>>(this, false){
                    @Override
                    public void onSuccess(BaseResponse<BaseListInfo<WorkStateInfo>> resp){
                        if(resp.isOk()) {
                            // The list is cleared before refilling so entries from an earlier load
                            // never repeat. darkWorkStateInfo is only replaced when a type-1 entry
                            // arrives.
                            mList.clear();
                            for(WorkStateInfo workStateInfo : resp.getResult().getList()){
                                // When several type-1 entries arrive, the last one in the list is
                                // kept.
                                if(workStateInfo.getType() == 1) {
                                    darkWorkStateInfo = workStateInfo;
                                } else {
                                    mList.add(workStateInfo);
                                }
                            }
                            workStateAdapter.notifyDataSetChanged();
                            // initData runs after the loop, so the row uses the type-1 entry from
                            // this response.
                            initData();
                            getUserFriendInfo(); //获取用户的状态 免打扰时显示 圆点
                        } else {
                            ToastUtils.showShort(resp.getMsg());
                            // Closes the screen when the server rejects the request.
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Throwable e){
                        ToastUtils.showShort(e.toString());
                        finish();
                    }
                });
    }

    /**
     * 开启或关闭 状态
     */
    private void setUserStatusIsEnabled(final int type, int id, final boolean isEnable){
        // The server takes the flag as an int: true is sent as 1 and false as 0. On success the
        // whole list is reloaded rather than only the changed entry being updated.
        new IMApiLoader().setUserStatusIsEnabled(id, isEnable ? 1 : 0)
                .subscribe(new DefaultObserver<BaseResponse<Object>>(this, false){
                    @Override
                    public void onSuccess(BaseResponse<Object> resp){
                        if(resp.isOk()) {
                            getNetData();
                        } else {
                            ToastUtils.showShort(resp.getMsg());
                            //失败后开关状态恢复
                            if(type == 1) {
                                mSwitchButton.setChecked(!isEnable);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e){
                        ToastUtils.showShort(e.getMessage());
                        // A network failure also restores the switch, but only when the switch
                        // started the call; list taps leave nothing to undo.
                        if(type == 1) {
                            mSwitchButton.setChecked(!isEnable);
                        }
                    }
                });
    }

    /**
     * Asks for the current user's info by uid and shows the dot on the do-not-disturb row only
     * when the user's active status id equals that entry's id.
     */
    private void getUserFriendInfo(){
        new IMApiLoader().getUserFriendInfo(CommonSPUtils.getInstance().getUid() + "")
                .subscribe(new DefaultObserver<BaseResponse<UserTags>>(this, false){
                    @Override
                    public void onSuccess(BaseResponse<UserTags> resp){
                        // The null check covers loads that returned no type-1 entry.
                        if(resp.isOk() && darkWorkStateInfo != null) {
                            if(darkWorkStateInfo.getId() == resp.getResult().getUserStatusBean().getId()) {
                                mIvDarkSelectIcon.setVisibility(View.VISIBLE);
                            } else {
                                mIvDarkSelectIcon.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e){
                    }
                });
    }

    /**
     * Builds the row's subtitle as the repeat days, a space, then start-end, using Utils for the
     * day list and both times.
     */
    private String getDarkStr(){
        StringBuilder stringBuilder = new StringBuilder();
        //RepetitionTime
        stringBuilder.append(Utils.transformWeek(darkWorkStateInfo.getDayList()));
        stringBuilder.append(" ");
        //免打扰时间
        stringBuilder.append(Utils.secondTransformHour(darkWorkStateInfo.getStartTime()));
        stringBuilder.append("-");
        stringBuilder.append(Utils.secondTransformHour(darkWorkStateInfo.getEndTime()));
        // A start equal to or later than the end means the span runs into the next day. For
        // example, start 79200 and end 28800 gives 79200 >= 28800, so the next-day suffix is
        // added.
        if(darkWorkStateInfo.getStartTime() >= darkWorkStateInfo.getEndTime()) {
            stringBuilder.append("（+1天）");
        }
        return stringBuilder.toString();
    }

    private void getUserState(String userId){
    }

    @Override
    protected boolean isRegisteredEventBus(){
        return true;
    }
}
