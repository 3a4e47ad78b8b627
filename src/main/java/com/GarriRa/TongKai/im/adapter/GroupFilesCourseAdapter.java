/*
 * Shows class course files as a sectioned list. Header rows carry a group title string. Normal
 * rows carry a course with cover, title, handout count and a recorded or live label. Tapping a
 * course row opens GroupHandoutsActivity with the course ID, course name and a handout-type
 * ordinal chosen from the course type.
 */
package com.GarriRa.TongKai.im.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.im.bean.GroupHandoutCourseInfoSection;
import com.GarriRa.TongKai.im.bean.HandoutCourseInfo;
import com.GarriRa.TongKai.im.chat.GroupHandoutsActivity;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.utils.JumpUtils;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * 支持分组的班级文件 课程文件列表
 */
public class GroupFilesCourseAdapter extends BaseSectionQuickAdapter<GroupHandoutCourseInfoSection, BaseViewHolder> {


    private int classroomID;
    private int classroomType;

    /**
     * Stores the classroom ID and type on the adapter, and only assigns them.
     */
    public void setContent(int classroomID, int classroomType) {
        this.classroomID = classroomID;
        this.classroomType = classroomType;
    }

    public GroupFilesCourseAdapter(List<GroupHandoutCourseInfoSection> data) {
        // The title layout is used for section headers, and setNormalLayout supplies the layout
        // for course rows.
        super(R.layout.adapter_group_files_handouts_title, data);
        setNormalLayout(R.layout.adapter_group_files_handouts);
    }

    //分组头布局
    @Override
    protected void convertHeader(BaseViewHolder helper, GroupHandoutCourseInfoSection item) {
        // A header whose object is not a String is left alone and keeps whatever text its recycled
        // view last showed.
        if (item.getObject() instanceof String) {
            // The header layout must contain the view with this id from the com.lanretor R
            // class.
            helper.setText(com.lanretor.R.id.tv_title, (String) item.getObject());
        }
    }

    //二级布局
    @Override
    protected void convert(BaseViewHolder helper, GroupHandoutCourseInfoSection item) {
        // Non-header items must hold a CoursesBean; anything else fails this cast with a
        // ClassCastException.
        HandoutCourseInfo.ListBean.CoursesBean courseBean = (HandoutCourseInfo.ListBean.CoursesBean) item.getObject();

        ImageView ivLogo = helper.getView(R.id.iv_file_logo);
        // Cover is drawn with a corner radius of 10 and no placeholder.
        GlideEngine.loadCornerImage(ivLogo, courseBean.getPicture(), null, 10);
        helper.setText(R.id.tv_name, courseBean.getTitle());
        helper.setText(R.id.tv_count, "包含" + courseBean.getCourseNoteNum() + "个讲义");
        // Only the exact type "normal" is labelled recorded; every other value is labelled live. A
        // null course type throws here.
        helper.setText(R.id.tv_type, courseBean.getCourseType().equals("normal") ? "录播" : "直播");

        helper.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("courseId", courseBean.getId());
            bundle.putString("courseName", courseBean.getTitle());
            // The handout type is sent as a WareEnum ordinal, so the receiving activity must map
            // it back using the same enum order.
            bundle.putInt("handoutType", courseBean.getCourseType().equals("normal") ? WareEnum.recordedBroadcastHandout.ordinal() : WareEnum.LiveHandout.ordinal());
            JumpUtils.goNext(getContext(), GroupHandoutsActivity.class, "bundle", bundle, false);
        });
    }
}
