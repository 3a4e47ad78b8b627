/*
 * Shows a two-column grid of status icons fetched from the server and returns the one the user
 * taps. The caller passes the current icon's id as "imageId". The matching entry is marked
 * selected when the list loads. A tap marks that entry, returns it under "imageInfo" with
 * RESULT_OK and closes the screen.
 */
package com.GarriRa.TongKai.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseFragmentActivity;
import com.GarriRa.TongKai.entity.BaseListInfo;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.GarriRa.TongKai.im.adapter.WorkStateIconAdapter;
import com.GarriRa.TongKai.net.IMApiLoader;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrovia.common.api.DefaultObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作状态图标
 */
public class WorkStateIconActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(com.lanretor.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_icon)
    RecyclerView mRvIcon;
    private WorkStateIconAdapter workStateIconAdapter;
    /**
     * The adapter shares this list instance, so items are added in place and the adapter is told
     * to refresh afterwards.
     */
    private List<WorkStateInfo.ImageBean> mList = new ArrayList<>();
    /**
     * Defaults to 0 when the caller sends no "imageId", and then only an icon whose id is 0
     * appears selected.
     */
    private int imageId; //当前图标 选中

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_state_icon);
        ButterKnife.bind(this);
        // init reads imageId before initData starts the request, so the comparison in onSuccess
        // sees the caller's value.
        init();
        initListener();
        initData();
    }

    private void init(){
        mTvTitle.setText("选择图标");
        workStateIconAdapter = new WorkStateIconAdapter(mList);
        mRvIcon.setLayoutManager(new GridLayoutManager(this, 2));
        mRvIcon.setAdapter(workStateIconAdapter);
        imageId = getIntent().getIntExtra("imageId", 0);
    }

    private void initListener(){
        mIvLeft.setOnClickListener(new ClickListener());
        // The tapped item is returned as it is, with its selected flag set; the previously
        // selected item keeps its flag, but the screen closes at once, so only the returned item
        // matters to the caller.
        workStateIconAdapter.setOnItemClickListener((adapter, view, position) -> {
            mList.get(position).setSelected(true);
            Intent intent = new Intent();
            intent.putExtra("imageInfo", mList.get(position));
            // The caller gets RESULT_OK only through an icon tap; the back button closes the
            // screen without setting a result.
            setResult(RESULT_OK, intent);
            finish();

        });
    }

    @Override
    protected void onDelayClick(View v){
        if(v.getId() == R.id.iv_left) {
            finish();
        }
    }

    private void initData(){
        new IMApiLoader().getStatusImageList()
                .subscribe(new DefaultObserver<BaseResponse<BaseListInfo<WorkStateInfo.ImageBean>>>(this, true){
                    @Override
                    public void onSuccess(BaseResponse<BaseListInfo<WorkStateInfo.ImageBean>> resp){
                        if(resp.isOk()) {
                            for(WorkStateInfo.ImageBean imageBean : resp.getResult().getList()){
                                // Both branches add the icon; only the one whose id matches
                                // imageId is also flagged as selected.
                                if(imageBean.getId() == imageId) {
                                    imageBean.setSelected(true);
                                    mList.add(imageBean);
                                } else {
                                    mList.add(imageBean);
                                }
                            }
                            workStateIconAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(resp.getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFail(Throwable e){
                        ToastUtils.showShort(e.getMessage());
                        finish();
                    }
                });
    }


}
