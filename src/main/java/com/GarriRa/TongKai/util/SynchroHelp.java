/*
 * Fills in the course name and picture for stored courseware rows that lack them. syncWareInfo
 * queries those rows on a background executor and collects their distinct course IDs. If there are
 * any, sendPost sends them in a single request, and a response with code 200 and a non-empty list
 * is written back through WareDaoUtils.updateCourseNameAndPic. Both chains subscribe and observe
 * on the same executor, so no step runs on the main thread. Errors are ignored, so a failed run
 * leaves the rows unchanged for the next call.
 */
package com.GarriRa.TongKai.util;

import android.annotation.SuppressLint;

import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.net.EduApi;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.GarriRa.TongKai.net.bean.IdListRequestParams;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SynchroHelp {

    private static SynchroHelp instance;

    private SynchroHelp() {
    }


    /**
     * Created lazily on first call without locking.
     */
    public static SynchroHelp getInstance() {
        if (instance == null) {
            instance = new SynchroHelp();
        }
        return instance;
    }

    /**
     * 同步课程内课件数据
     */
    @SuppressLint("CheckResult")
    public void syncWareInfo() {
        // The returned Disposable is not kept, which is why CheckResult is suppressed.
        Observable.create(new ObservableOnSubscribe<List<Integer>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Integer>> emitter) throws Exception {
                List<CourseWareModel> courseWareModels = WareDaoUtils.getInstance().getAllWithNotCourseNameAndCourseImg();
                List<Integer> list = new ArrayList<>();
                for (CourseWareModel model : courseWareModels) {
                    // Removes duplicate course IDs and keeps the order of first appearance, e.g.
                    // IDs 5, 5, 7 give [5, 7]; contains() scans the list, so the cost grows with
                    // the square of the distinct count.
                    if (!list.contains(model.getCourseId())) {
                        list.add(model.getCourseId());
                    }
                }
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .observeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .subscribe(new RxSubscriber<List<Integer>>() {
                    @Override
                    public void _onNext(List<Integer> list) {
                        // An empty list makes no network call.
                        if (list != null && list.size() > 0) {
                            sendPost(list);
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean showToast) {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void sendPost(List<Integer> list) {
        // All IDs go out in one IdListRequestParams body, not one request per course.
        RetrofitClient.getInstance()
                .create(EduApi.class)
                .getCourseWareInfo(new IdListRequestParams(list))
                .subscribeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .observeOn(Schedulers.from(RxSchedulersUtils.getExecutor()))
                .subscribe(new RxSubscriber<BaseResponse<List<CourseSampleInfo>>>() {
                    @Override
                    public void _onNext(BaseResponse<List<CourseSampleInfo>> listBaseResponse) {
                        // Only code 200 is used; any other code is dropped without a retry.
                        if (listBaseResponse.getCode() == 200) {
                            List<CourseSampleInfo> courseSampleInfos = listBaseResponse.getResult();
                            // A null or empty result leaves the database untouched.
                            if (courseSampleInfos != null && courseSampleInfos.size() > 0) {
                                //更新数据库
                                WareDaoUtils.getInstance().updateCourseNameAndPic(courseSampleInfos);
                            }
                        }
                    }

                    @Override
                    public void _onError(String msg, boolean showToast) {

                    }
                });
    }

}
