/*
 * Loads every course off the main thread and attaches to each the number of download records
 * stored under its id. The list then goes to an OnGetDBData listener on the main thread.
 */
package com.GarriRa.TongKai.async;

import com.GarriRa.TongKai.common.WeakAsyncTask;
import com.GarriRa.TongKai.db.CourseInfoUtils;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.entity.CourseInfo;
import com.GarriRa.TongKai.interfaces.OnGetDBData;
import com.GarriRa.TongKai.m3u8.DownLoadFolderMangerAct;

import java.util.List;

public class GetCourseListAsy extends WeakAsyncTask<Void, Void, List<CourseInfo>, DownLoadFolderMangerAct> {

    private OnGetDBData<List<CourseInfo>> listener;

    public GetCourseListAsy(DownLoadFolderMangerAct downLoadMangerActivity, OnGetDBData<List<CourseInfo>> listener) {
        super(downLoadMangerActivity);
        this.listener = listener;
    }

    /**
     * Replaces the base one-argument callback and its weak-reference check, so the listener is
     * called even after the activity is collected; in that case doInBackground yielded null and
     * the listener receives null.
     */
    @Override protected void onPostExecute(List<CourseInfo> downLoadInfoList) {
        if (listener != null) {
            listener.getData(downLoadInfoList);
        }
    }

    @Override protected List<CourseInfo> doInBackground(DownLoadFolderMangerAct downLoadMangerActivity, Void... voids) {
        List<CourseInfo> courseInfos = new CourseInfoUtils().queryAll();
        for (CourseInfo courseInfo:courseInfos){
            // One count query runs per course, so the work grows with the number of courses.
            courseInfo.count = new DownLoadInfoDaoUtils().queryCountByCourseId(courseInfo.getId());
        }
        return courseInfos;
    }
}
