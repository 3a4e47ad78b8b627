/*
 * Gives callers one shared entry point to the learning-report endpoints. On construction it asks
 * RetrofitClient for a LearnReportApi implementation and stores it in a static field. getInstance
 * lazily creates the single shared loader under a class lock. Each public method has the same
 * signature as its LearnReportApi counterpart: it calls that method and passes the resulting
 * Observable through the inherited observe method before returning it, so callers get the wrapped
 * stream rather than the raw Retrofit one.
 */
package com.garrira.learnreport.api;

import com.google.gson.Gson;
import com.garrira.learnreport.response.CatInfo;
import com.garrira.learnreport.response.KnowledgeChartInfo;
import com.garrira.learnreport.response.StudySituationInfo;
import com.garrira.learnreport.response.StudyTotalInfo;
import com.garrira.learnreport.response.VideoChartInfo;
import com.ixrovia.common.api.ObjectLoader;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

public class LearnReportApiLoader extends ObjectLoader {


    private Gson gson = new Gson();
    private HashMap<String, Object> paramsMapOb = new HashMap<>();

    /**
     * Static, so every loader instance shares it, and each newly constructed loader replaces it.
     */
    private static LearnReportApi learnReportApi;
    private static LearnReportApiLoader instance;

    public LearnReportApiLoader() {
        learnReportApi = RetrofitClient.getInstance().create(LearnReportApi.class);
    }

    public static LearnReportApiLoader getInstance() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each building a loader.
        if (instance == null) {
            synchronized (LearnReportApiLoader.class) {
                if (instance == null) {
                    instance = new LearnReportApiLoader();
                }
            }
        }
        return instance;
    }


    /**
     * Each forwarder adds no logic of its own: its arguments go straight into the Retrofit call in
     * the same order.
     */
    public Observable<BaseResponse<StudyTotalInfo>> getStudyTotal(int cat_id, int other_user_id) {
        return observe(learnReportApi.getStudyTotal(cat_id, other_user_id));
    }

    public Observable<BaseResponse<StudySituationInfo>> getStudySituation(int csubject_id, int esubject_id, int other_user_id) {
        return observe(learnReportApi.getStudySituation(csubject_id, esubject_id, other_user_id));
    }

    public Observable<BaseResponse<ArrayList<CatInfo>>> getCat(int other_user_id) {
        return observe(learnReportApi.getCat(other_user_id));
    }

    public Observable<BaseResponse<Integer>> getUserBuyStudyStatus(int other_user_id) {
        return observe(learnReportApi.getUserBuyStudyStatus(other_user_id));
    }


    public Observable<BaseResponse<VideoChartInfo>> getStudyCourse(int subject_id, int date_type, int other_user_id) {
        return observe(learnReportApi.getStudyCourse(subject_id, date_type, other_user_id));
    }

    public Observable<BaseResponse<KnowledgeChartInfo>> getStudyExam(int subject_id, int date_type, int other_user_id) {
        return observe(learnReportApi.getStudyExam(subject_id, date_type, other_user_id));
    }


}
