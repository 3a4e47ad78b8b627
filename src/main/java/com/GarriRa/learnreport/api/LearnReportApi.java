/*
 * Declares the learning-report HTTP endpoints as a Retrofit interface. Each method maps to one GET
 * path and turns its int arguments into query parameters. It returns an RxJava Observable of a
 * BaseResponse that wraps the parsed body type. LearnReportApiLoader gets the implementation from
 * RetrofitClient and forwards each of its methods to the matching one here.
 */
package com.garrira.learnreport.api;

import com.garrira.learnreport.response.CatInfo;
import com.garrira.learnreport.response.KnowledgeChartInfo;
import com.garrira.learnreport.response.StudySituationInfo;
import com.garrira.learnreport.response.StudyTotalInfo;
import com.garrira.learnreport.response.VideoChartInfo;
import com.ixrovia.common.http.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LearnReportApi {

    /**
     * Both ints become query parameters; for example cat_id 3 and other_user_id 42 give
     * api/v1/studyReport/getStudyTotal?cat_id=3&other_user_id=42, resolved against the client's
     * base URL.
     */
    @GET("api/v1/studyReport/getStudyTotal")
    Observable<BaseResponse<StudyTotalInfo>> getStudyTotal(@Query("cat_id") int cat_id, @Query("other_user_id") int other_user_id);

    /**
     * The Java name drops the V2 suffix that the path carries, so callers use getStudySituation
     * while the request goes to getStudySituationV2; the three ints map one-to-one onto
     * csubject_id, esubject_id and other_user_id.
     */
    @GET("api/v1/studyReport/getStudySituationV2")
    Observable<BaseResponse<StudySituationInfo>> getStudySituation(@Query("csubject_id") int csubject_id, @Query("esubject_id") int esubject_id,
                                                                   @Query("other_user_id") int other_user_id);

    /**
     * 获取当前学生购买的课程列表
     */
    @GET("api/v1/studyReport/getCat")
    Observable<BaseResponse<ArrayList<CatInfo>>> getCat(@Query("other_user_id") int other_user_id);

    /**
     * 获取学生购买状态
     */
    @GET("api/v1/studyReport/getUserBuyStudyStatus")
    Observable<BaseResponse<Integer>> getUserBuyStudyStatus(@Query("other_user_id") int other_user_id);


    /**
     * getStudyCourse and getStudyExam take the same three query parameters and differ only in path
     * and body type.
     */
    @GET("api/v1/studyReport/getStudyCourse")
    Observable<BaseResponse<VideoChartInfo>> getStudyCourse(@Query("subject_id") int subject_id, @Query("date_type") int date_type, @Query("other_user_id") int other_user_id);

    @GET("api/v1/studyReport/getStudyExam")
    Observable<BaseResponse<KnowledgeChartInfo>> getStudyExam(@Query("subject_id") int subject_id, @Query("date_type") int date_type, @Query("other_user_id") int other_user_id);

}
