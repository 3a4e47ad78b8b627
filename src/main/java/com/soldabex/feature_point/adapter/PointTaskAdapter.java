/*
 * Binds task rows with a bold title, points, description, a finished or unfinished marker, and a
 * points badge background chosen by task type.
 */
package com.soldabex.feature_point.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.bean.TaskBean;

import java.util.List;

/**
 * 功能描述:任务列表
 */
public class PointTaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {

    public PointTaskAdapter(List<TaskBean> data) {
        super(R.layout.adapter_point_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {

        TextView tvTaskName = helper.getView(R.id.tv_task_name);
        // Fake bold is set on the paint, which draws bold without a bold typeface.
        tvTaskName.getPaint().setFakeBoldText(true);
        // A finished task hides the unfinished label and shows the completion view; an unfinished
        // task does the reverse.
        helper.setText(R.id.tv_task_name, item.getTitle())
                .setText(R.id.tv_task_bonus_point, item.getBonusPoint() + " 积分")
                .setText(R.id.tv_task_des, item.getDescribe())
                .setGone(R.id.tv_unfinished, item.isFinish())
                .setGone(R.id.ll_task_complete, !item.isFinish());
        // Type 1 gets one badge background and every other type gets the other, so recycled rows
        // never keep a stale one.
        if(item.getTaskType()== 1){
            helper.setBackgroundResource(R.id.tv_task_bonus_point,R.drawable.color_ff9b1a_radius_30);
        }else {
            helper.setBackgroundResource(R.id.tv_task_bonus_point,R.drawable.color_3d7eff_radius_30);
        }
    }
}
