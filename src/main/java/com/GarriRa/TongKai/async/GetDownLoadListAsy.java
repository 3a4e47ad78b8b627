/*
 * Reads download records off the main thread, either all of them or only one course's, and
 * delivers the list to an OnGetDBData listener when done.
 */
package com.GarriRa.TongKai.async;

import android.text.TextUtils;

import com.GarriRa.TongKai.common.WeakAsyncTask;
import com.GarriRa.TongKai.db.DownLoadInfoDaoUtils;
import com.GarriRa.TongKai.entity.DownLoadInfo;
import com.GarriRa.TongKai.interfaces.OnGetDBData;
import com.GarriRa.TongKai.m3u8.DownLoadMangerActivity;

import java.util.List;

public class GetDownLoadListAsy extends
        WeakAsyncTask<Void, Void, List<DownLoadInfo>, DownLoadMangerActivity> {

    private OnGetDBData<List<DownLoadInfo>> listener;
    String courseId;

    public GetDownLoadListAsy(DownLoadMangerActivity downLoadMangerActivity, String courseId, OnGetDBData<List<DownLoadInfo>> listener) {
        super(downLoadMangerActivity);
        this.listener = listener;
        this.courseId = courseId;
    }

    /**
     * Overrides the base callback that checks the weak reference, so the listener also fires after
     * the activity is gone, then with a null list.
     */
    @Override protected void onPostExecute(List<DownLoadInfo> downLoadInfoList) {
        if (listener != null) {
            listener.getData(downLoadInfoList);
        }
    }

    @Override protected List<DownLoadInfo> doInBackground(DownLoadMangerActivity downLoadMangerActivity, Void... voids) {
        // A null or empty courseId selects every record; any other value filters by that course.
        return  TextUtils.isEmpty(courseId)? new DownLoadInfoDaoUtils().queryAll():new DownLoadInfoDaoUtils().queryAllByCourseId(courseId);
    }
}
