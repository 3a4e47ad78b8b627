/*
 * Fills a BorderTextView with a study-report summary built from StudyTotalInfo and sets its
 * background colour; both static helpers act only on the view passed in.
 */
package com.garrira.learnreport.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.garrira.learnreport.R;
import com.garrira.learnreport.response.StudyTotalInfo;
import com.ixrovia.common.view.BorderTextView;

public class ChangeUIStateUtils {

    /**
     * 设置学习报告展示文字
     */
    public static void setUIState(Context context, BorderTextView tv, StudyTotalInfo info) {
        //是否会员 0未开通，未开通时隐藏具体数据
        if (info.is_vip() == 0) {
            // Any is_vip value other than 0 takes the else branch and shows the real numbers.
            tv.setText("近 * 天内共听课 * 分钟，共刷题 * 道，试卷完成 * 张；");

        } else {
            // The sentence order is study days, lesson minutes, questions done, then exam papers
            // finished.
            tv.setText("近" + info.getStudy_day_num() + "天内共听课" + info.getCourse_num() + "分钟，共刷题" +
                    info.getQuestion_num() + "道，试卷完成" + info.getExam_num() + "张");
        }
    }

    /**
     * 设置UI 背景
     */
    public static void setUIBg(Context context, BorderTextView tv) {
        tv.setBackgrounds(ContextCompat.getColor(context, R.color.color_FDB560));
    }
}
