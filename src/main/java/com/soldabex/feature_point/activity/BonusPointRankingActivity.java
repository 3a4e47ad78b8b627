/*
 * Shows the points ranking for a group. It builds the list with header and footer views, requests
 * the ranking for the intent's groupId, and on success fills the list and headers. The personal
 * header is added only after the response and only for a ranked user. Its view fields therefore
 * stay null otherwise, and dataSuccess checks them before use. A non-OK response or an error shows
 * a toast and closes the screen. Back and strategy taps are routed by id in onDelayClick.
 */
package com.soldabex.feature_point.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovia.common.base.BaseFragmentActivity;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.GlideHelper;
import com.ixrovia.common.utils.JumpUtils;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.adapter.BonusPointRankingAdapter;
import com.soldabex.feature_point.api.IntegralApi;
import com.soldabex.feature_point.bean.BonusPointRankInfo;
import com.soldabex.feature_point.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 积分排行榜
 */
public class BonusPointRankingActivity extends BaseFragmentActivity {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private RecyclerView mRvRanking;
    /**
     * Backing list handed to the adapter; entries are added only in dataSuccess.
     */
    private List<BonusPointRankInfo.RankListBean> mList = new ArrayList<>();
    private BonusPointRankingAdapter bonusPointRankingAdapter;

    //头部控件
    private TextView mTvResiduePoint;
    private LinearLayout mLlToPointCenter;
    /**
     * This field and mTvName, mTvRanking and mTvIcomePoint are assigned only by
     * createOwnHeaderLayout, so they stay null for an unranked user.
     */
    private CircleImageView mIvHeadPhoto;
    private TextView mTvName;
    private TextView mTvRanking;
    private TextView mTvIcomePoint;
    private LinearLayout mLlStrategy;

    private IntegralApi itgApi;
    private String groupId;

    /**
     * 积分排行信息
     */
    private BonusPointRankInfo bonusPointRankInfo=new BonusPointRankInfo();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_point_ranking);

        // initView must run first: it creates the adapter and reads the groupId that the request
        // in initData sends.
        initView();
        initData();
    }


    private void initView() {
        initStatusBarDarkColor(R.color.color_3D7EFF);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvLeft.setOnClickListener(new ClickListener());
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("积分排行榜");
        mRvRanking = findViewById(R.id.rv_ranking);
        bonusPointRankingAdapter=new BonusPointRankingAdapter(mList);
        mRvRanking.setLayoutManager(new LinearLayoutManager(this));
        mRvRanking.setAdapter(bonusPointRankingAdapter);

        // Headers are requested at indices 0 and 2, leaving index 1 for the personal header that
        // dataSuccess may insert between the point summary and the list title.
        bonusPointRankingAdapter.addHeaderView(createHeaderLayout(),0);
        bonusPointRankingAdapter.addHeaderView(createTitleHeaderLayout(),2);
        bonusPointRankingAdapter.addFooterView(createFooterLayout());
        //积分攻略
        mLlStrategy=findViewById(R.id.ll_strategy);
        mLlStrategy.setOnClickListener(new ClickListener());

        // Read here, before initData runs, because getBonusPointRank passes it straight to the
        // API.
        groupId=getIntent().getStringExtra("groupId");
    }

    private void initData() {
        itgApi= RetrofitClient.getInstance().create(IntegralApi.class);
        getBonusPointRank();
    }

    @Override
    protected void onDelayClick(View v) {
        if (v.getId() == R.id.iv_left){
            finish();
        }else if(v.getId() == R.id.ll_strategy){
            JumpUtils.goNext(this, BonusPointStrategyActivity.class);

        }
    }

    /**
     * 获取积分排行榜
     */
    private void getBonusPointRank() {
        // Schedulers are applied with this activity passed in. A non-OK response and an error both
        // show the message in a toast and finish the screen.
        itgApi.getBonusPointRank(groupId)
                .compose(RxSchedulersUtils.applySchedulers(this))
                .subscribe(new RxSubscriber<BaseResponse>() {
                    @Override
                    public void _onNext(BaseResponse baseResponse) {

                        if(baseResponse.isOk()){
                            // The result is cast to BonusPointRankInfo, which dataSuccess then
                            // reads field by field.
                            bonusPointRankInfo=(BonusPointRankInfo) baseResponse.getResult();
                            dataSuccess();
                        }else{
                            toast("获取数据失败,"+baseResponse.getMsg());
                            finish();
                        }

                    }

                    @Override
                    public void _onError(String msg, boolean isError) {
                        toast("获取数据失败,"+msg);
                        finish();
                    }
                });

    }


    /**
     * 头部布局
     */
    private View createHeaderLayout() {
        View headerLayout =
                LayoutInflater.from(this).inflate(R.layout.adapter_bouns_point_rank_head, mRvRanking, false);
        mTvResiduePoint=headerLayout.findViewById(R.id.tv_residue_point);
        mLlToPointCenter=headerLayout.findViewById(R.id.ll_to_point_center);
        // The point-center link uses NoDoubleClickListener rather than the activity's
        // ClickListener.
        mLlToPointCenter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //跳转积分中心
                JumpUtils.goNext(BonusPointRankingActivity.this, PointCenterActivity.class);

            }
        });
        return headerLayout;
    }

    /**
     * 个人信息头部
     */
    private View createOwnHeaderLayout(){
        // Called only from dataSuccess for a ranked user; it assigns the personal view fields that
        // dataSuccess fills next.
        View ownHeaderLayout =
                LayoutInflater.from(this).inflate(R.layout.adapter_bouns_point_rank_own_head, mRvRanking, false);
        mIvHeadPhoto=ownHeaderLayout.findViewById(R.id.iv_head_photo);
        mTvName=ownHeaderLayout.findViewById(R.id.tv_name);
        mTvRanking=ownHeaderLayout.findViewById(R.id.tv_ranking);
        mTvIcomePoint=ownHeaderLayout.findViewById(R.id.tv_income_point);

        return ownHeaderLayout;
    }

    private View createTitleHeaderLayout() {
        View titleHeaderLayout =
                LayoutInflater.from(this).inflate(R.layout.adapter_bouns_point_rank_title_head, mRvRanking, false);
        return titleHeaderLayout;
    }

    /**
     * 尾部布局
     */
    private View createFooterLayout() {
        View footerLayout =
                LayoutInflater.from(this).inflate(R.layout.adapter_bouns_point_rank_footer, mRvRanking, false);
        return footerLayout;
    }

    /**
     * 获取以及列表数据成功
     */
    private void dataSuccess(){
        //个人信息
        if(bonusPointRankInfo.getRank()==0){
            // Rank 0 is treated as not ranked: only this toast appears, and no personal header is
            // created.
            toast("教师不参与排名哦~");
        }else{
            // Creating the header here assigns mIvHeadPhoto and the other personal fields that are
            // checked below.
            bonusPointRankingAdapter.addHeaderView(createOwnHeaderLayout(),1);
        }
        bonusPointRankingAdapter.setUserId(bonusPointRankInfo.getUserID());

        for (BonusPointRankInfo.RankListBean item:
                bonusPointRankInfo.getRankList()) {
            //个人信息头部只在参与排名时存在
            if(mIvHeadPhoto!=null && item.getUserID()==bonusPointRankInfo.getUserID()){
                // The user's own row in the list supplies the avatar and name for the personal
                // header. The match is tried only when mIvHeadPhoto is non-null, that is, for a
                // ranked user.
                GlideHelper.loadBitmap(BonusPointRankingActivity.this, item.getAvatar(), mIvHeadPhoto, GlideHelper.getCommonOptions());
                mTvName.setText(item.getName());
            }

            // Every entry, the user's own included, is added to the list.
            mList.add(item);
        }
        bonusPointRankingAdapter.notifyDataSetChanged();

        // This summary header is created in initView, so it is set even for an unranked user. For
        // example, a balance of 120 reads "剩余积分 120 积分".
        mTvResiduePoint.setText("剩余积分 "+bonusPointRankInfo.getCurrentLeftBonusPoint()+" 积分");
        if(mTvRanking!=null){
            // Runs only when the personal header exists; rank 5 reads "第 5 名".
            mTvRanking.setText("第 "+bonusPointRankInfo.getRank()+" 名");
            mTvIcomePoint.setText(bonusPointRankInfo.getIncomeBonusPoint()+" 分");
        }

    }
}
