/*
 * Shows the ways to earn points as four image buttons and routes each tap by view id. Invite opens
 * InviteFriendsActivity, task and sign-in both open PointCenterActivity, and course hands off to
 * the host through PointContext.config.
 */
package com.soldabex.feature_point.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovia.common.base.BaseFragmentActivity;
import com.ixrovia.common.utils.JumpUtils;
import com.soldabex.feature_point.PointContext;
import com.soldabex.feature_point.R;

/**
 * Describe: 我的积分攻略页面
 */
public class BonusPointStrategyActivity extends BaseFragmentActivity {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private ImageView mIvStrategyInvite;
    private ImageView mIvStrategyTask;
    private ImageView mIvStrategySign;
    private ImageView mIvStrategyCourse;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_point_strategy);
        // This screen loads no data; initView only binds the views and their listeners.
        initView();
    }

    private void initView() {

        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        // Each tappable view gets its own ClickListener instance; onDelayClick below tells them
        // apart by id.
        mIvLeft.setOnClickListener(new ClickListener());
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("获取积分攻略");
        mIvStrategyInvite = (ImageView) findViewById(R.id.iv_strategy_invite);
        mIvStrategyInvite.setOnClickListener(new ClickListener());
        mIvStrategyTask = (ImageView) findViewById(R.id.iv_strategy_task);
        mIvStrategyTask.setOnClickListener(new ClickListener());
        mIvStrategySign = (ImageView) findViewById(R.id.iv_strategy_sign);
        mIvStrategySign.setOnClickListener(new ClickListener());
        mIvStrategyCourse = (ImageView) findViewById(R.id.iv_strategy_course);
        mIvStrategyCourse.setOnClickListener(new ClickListener());
    }

    @Override
    protected void onDelayClick(View v) {
        // The course branch below needs PointContext.init to have run earlier. It calls toRn on
        // PointContext.config with module "GoodList" and a fixed JSON fragment string.
        if (v.getId() == R.id.iv_left){
            finish();
        }else if(v.getId() == R.id.iv_strategy_invite){
            //邀请好友
            JumpUtils.goNext(this,InviteFriendsActivity.class);

        }else if(v.getId() == R.id.iv_strategy_task){
            //完成每日任务
            Bundle bundle=new Bundle();
            // The task path differs from sign-in only by this toTask flag, which is passed in a
            // Bundle under the key "bundle".
            bundle.putBoolean("toTask",true);
            JumpUtils.goNext(this, PointCenterActivity.class,"bundle",bundle,false);
        }else if(v.getId() == R.id.iv_strategy_sign){
            //签到
            JumpUtils.goNext(this, PointCenterActivity.class);
        }else if(v.getId() == R.id.iv_strategy_course){
            //选购课程
            PointContext.config.toRn(this,"GoodList",",\"routeParams\":{\"type\":0}");
        }
    }

}
