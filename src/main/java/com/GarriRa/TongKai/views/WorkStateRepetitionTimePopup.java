/*
 * Presents a popup that slides up from the bottom and lists Monday to Sunday, with ids 1 to 7, as
 * options that can be toggled. The list and adapter are built in onViewCreated, and clicks toggle
 * the shared WeekDataInfo entries. The save button collects the selected ids and posts them on the
 * event bus under EVENT_DAY_LIST before closing. setSelectData can pre-select days.
 */
package com.GarriRa.TongKai.views;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.WeekDataInfo;
import com.GarriRa.TongKai.im.adapter.WeekOptionAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.utils.EventBusUtils;
import com.ixrovia.common.utils.EventCode;
import com.ixrovia.common.utils.EventMessage;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class WorkStateRepetitionTimePopup extends BasePopupWindow {
    private RecyclerView mRvTime;
    private TextView mTvSave;
    private WeekOptionAdapter weekOptionAdapter;
    /**
     * Shared by the adapter, the click handlers and setSelectData. Entries keep their 1 to 7
     * order, so the saved ids come out sorted.
     */
    private List<WeekDataInfo> mList;

    public WorkStateRepetitionTimePopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View view = createPopupById(R.layout.work_state_repetition_time_layout);
        mRvTime = (RecyclerView) view.findViewById(R.id.rv_time);
        mTvSave = (TextView) view.findViewById(R.id.tv_save);
        return view;
    }

    /**
     * initData must run before initListener, because initListener attaches to the adapter that
     * initData creates.
     */
    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        initData();
        initListener();
    }

    private void initData() {
        mList = new ArrayList<>();
        mList.add(new WeekDataInfo(1, "每周一", false));
        mList.add(new WeekDataInfo(2, "每周二", false));
        mList.add(new WeekDataInfo(3, "每周三", false));
        mList.add(new WeekDataInfo(4, "每周四", false));
        mList.add(new WeekDataInfo(5, "每周五", false));
        mList.add(new WeekDataInfo(6, "每周六", false));
        mList.add(new WeekDataInfo(7, "每周日", false));
        mRvTime.setLayoutManager(new LinearLayoutManager(getContext()));
        weekOptionAdapter = new WeekOptionAdapter(mList);
        mRvTime.setAdapter(weekOptionAdapter);
    }

    private void initListener() {
        // Toggles the tapped entry in place and redraws the whole list to show the new state.
        weekOptionAdapter.setOnItemClickListener((adapter, view, position) -> {
            mList.get(position).setSelect(!mList.get(position).isSelect());
            weekOptionAdapter.notifyDataSetChanged();
        });

        mTvSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Walks the list in day order, so picking Wednesday and then Monday yields [1, 3].
                List<Integer> mSelectList = new ArrayList<>();
                for (WeekDataInfo bean : mList)
                    if (bean.isSelect())
                        mSelectList.add(bean.getPosition());

                // With nothing picked, the popup stays open and only shows a toast.
                if (mSelectList.size() == 0) {
                    ToastUtils.showShort("至少选择一项~");
                    return;
                }
                EventBusUtils.post(new EventMessage<List<Integer>>(EventCode.EVENT_DAY_LIST, mSelectList));
                dismiss();
            }
        });

    }


    /**
     * Starts one full popup height below its resting place and slides into place over 300 ms. The
     * dismiss animation runs the same path in reverse.
     */
    @Override
    protected Animation onCreateShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        return animation;
    }




    /**
     * Only marks matching days as selected and never clears existing ones. Ids outside 1 to 7
     * match nothing, and duplicates do no harm. Each Integer is unboxed for the comparison, so
     * values are compared, not references. mList and the adapter must already exist, which holds
     * once onViewCreated has run.
     */
    public void setSelectData(List<Integer> pos) {
        for (Integer position : pos)
            for (WeekDataInfo weekDataInfo : mList)
                if(position==weekDataInfo.getPosition())
                    weekDataInfo.setSelect(true);
        weekOptionAdapter.notifyDataSetChanged();
    }
}
