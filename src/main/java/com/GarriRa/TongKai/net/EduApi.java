/*
 * Describes the HTTP endpoints as a Retrofit interface, covering courses, handouts, downloadable
 * files, contract signing, forms, live rooms, study plans, app version, logging, orders and short
 * links. Every method returns an RxJava Observable of a BaseResponse holding the typed payload,
 * and paths resolve against the base URL of the Retrofit instance that creates the interface.
 * @Path values fill the braces in the path, @Query values are appended as query parameters, and
 * @Body objects go through the converter unless they are already a RequestBody. EduApiLoader
 * creates this interface and wraps each call with observe.
 */
package com.GarriRa.TongKai.net;

import com.GarriRa.TongKai.entity.AddressResponse;
import com.GarriRa.TongKai.entity.AppEnterLiveRoomResponse;
import com.GarriRa.TongKai.entity.FormInfo;
import com.GarriRa.TongKai.entity.GroupFilePathResponse;
import com.GarriRa.TongKai.entity.GroupSourcesFileInfoResponse;
import com.GarriRa.TongKai.entity.HandoutCourseInfo;
import com.GarriRa.TongKai.entity.HandoutInfo;
import com.GarriRa.TongKai.entity.LessonResponse;
import com.GarriRa.TongKai.entity.LiveResponse;
import com.GarriRa.TongKai.entity.OrderInfoResponse;
import com.GarriRa.TongKai.entity.OtherSourcesFileInfoResponse;
import com.GarriRa.TongKai.entity.RedirectUrlResponse;
import com.GarriRa.TongKai.entity.ReplayJsonParams;
import com.GarriRa.TongKai.entity.SaveLogReqParams;
import com.GarriRa.TongKai.entity.SingInfo;
import com.GarriRa.TongKai.entity.SourceFilePathResponse;
import com.GarriRa.TongKai.entity.SourcesFileInfoResponse;
import com.GarriRa.TongKai.entity.WareInfo;
import com.GarriRa.TongKai.im.bean.FadadaUrl;
import com.GarriRa.TongKai.live.bean.ClockRemindInfo;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.bean.AppVersion;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.GarriRa.TongKai.net.bean.IdListRequestParams;
import com.ixrovia.common.bean.UserActionParams;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * With Retrofit's RxJava adapter, a request is sent only when the returned Observable is
 * subscribed, once per subscription.
 */
public interface EduApi {
    /*
     *获取课件列表
     */
    @GET("api/v1/edu/course/{id}/courseWareList")
    Observable<BaseResponse<List<WareInfo>>> getCourseWareList(@Path("id") int id);

    /*
     *获取课件详情
     */
    @POST("api/v1/edu/course/info")
    Observable<BaseResponse<List<CourseSampleInfo>>> getCourseWareInfo(@Body IdListRequestParams idList);

    /*
     *获取课件详情
     */
    @POST("api/v1/edu/course/wareInfoList")
    Observable<BaseResponse<List<WareInfo>>> getWareInfoList(@Body IdListRequestParams idList);

    /*
     *获取视频文件地址
     */
    @POST("api/v1/edu/lesson/cacheAddress")
    Observable<BaseResponse<List<AddressResponse>>> getVideoAddressList(@Body IdListRequestParams idList);

    /*
     *获取讲义源文件列表
     */
    @GET("api/v1/edu/course/{id}/courseNoteListWithChapter")
    Observable<BaseResponse<List<HandoutInfo>>> getCourseNoteList(@Path(value = "id") int id);

    /*
     *获取文件详情(其他源文件)
     */
    @GET("api/v1/file/downloadCenter/otherRelationFile")
    Observable<BaseResponse<List<OtherSourcesFileInfoResponse>>> getOtherRelationFileList(@Query("fileID") int fileID, @Query("checkCode") String checkCode);

    /**
     *获取文件详情(源文件)
     */
    @GET("api/v1/file/downloadCenter/fileInfo")
    Observable<BaseResponse<SourcesFileInfoResponse>> getFileInfo(@Query("fileID") int fileId, @Query("checkCode") String checkCode);

    /**
     *获取文件详情(讲义)
     */
    @GET("api/v1/im/imGroup/file/fileInfo")
    Observable<BaseResponse<GroupSourcesFileInfoResponse>> getGroupFileInfo(@Query("fileID") String fileId, @Query("imGroupID") String imGroupID);


    /**
     * Both ids are sent as query strings. Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("api/v1/edu/contract/signPage")
    Observable<BaseResponse<SingInfo>> getSignPage(@Query("currentTemplateID") String currentTemplateID,@Query("currentClassroomID") String currentClassroomID);

    /**
     * Uses the same path as getVerify2Page, but sends currentTemplateID and currentClassroomID and
     * parses the payload as SingInfo rather than FadadaUrl.
     */
    @GET("api/v1/edu/contract/verifyPage")
    Observable<BaseResponse<SingInfo>> getVerifyPage(@Query("currentTemplateID") String currentTemplateID,@Query("currentClassroomID") String currentClassroomID);

    //表单发送请求
    @POST("form/api/v1/web/form/option/add")
    Observable<BaseResponse<Object>> commitForm(@Body Map params);

    //获取培训列表
    @GET("form/api/v1/web/form/task/list")
    Observable<BaseResponse<FormInfo>> getFormList(@Query("page") int page, @Query("pageSize") int pageSize);


    /**
     *获取文件下载地址(源文件)
     */
    @GET("api/v1/file/downloadCenter/downloadSts")
    Observable<BaseResponse<SourceFilePathResponse>> getFileDownloadPath(@Query("fileID") int fileId, @Query("checkCode") String checkCode);

    /**
     *获取文件下载地址(讲义)
     */
    @GET("api/v1/im/imGroup/file/downloadSts")
    Observable<BaseResponse<GroupFilePathResponse>> getGroupFileDownloadPath(@Query("fileID") String fileId, @Query("imGroupID") String imGroupID);

    /**
     * The raw Map is converted to a JSON object. EduApiLoader fills it with objectId and recordId
     * as integers.
     */
    @POST("api/v1/edu/contract/signSpecialPage")
    Observable<BaseResponse<FadadaUrl>> getSignSpecialPage(@Body Map params);

    /**
     *( V2)获取验证签名页面地址
     */
    @GET("api/v1/edu/contract/verifyPage")
    Observable<BaseResponse<FadadaUrl>> getVerify2Page(@Query("objectId") String objectId, @Query("recordId") String recordId);


    /**
     * Uses a raw BaseResponse because only the status is used. The body map carries the shortId
     * key.
     */
    @POST("api/v1/short/reportEvent")
    Observable<BaseResponse> reportEvent(@Body Map params);

    /**
     * 根据课程id获取当前课程下的所有讲义列表
     */
    @POST("api/v1/edu/courseNote/getCourseNoteListGroupByCourse")
    Observable<BaseResponse<HandoutCourseInfo>> getHandoutCourseNoteList(@Body RequestBody body);
    /**
     * 设置用户表单状态
     */
    @POST("form/api/v1/web/form/task/setUserFormStatus")
    Observable<BaseResponse<Object>> setUserFormStatus(@Body RequestBody body);

    /**
     * 根据课程id获取当前课程下的所有讲义列表
     */
    @GET("api/v1/live/liveFileList")
    Observable<BaseResponse<List<HandoutInfo>>> getLiveCourseNoteList(@Query("courseId")int courseId);

    /**
     * 回看课程
     */
    @POST("api/v1/users/replayLiveWithCount")
    Observable<BaseResponse<LiveResponse>> replayLiveWithCount(@Body ReplayJsonParams params);

    /**
     *检查是否需要弹窗提示
     */
    @GET("api/v1/edu/studyPlan/getCheckRemind")
    Observable<BaseResponse<ClockRemindInfo>> getCheckRemind(@Query("resourceID") String resourceID, @Query("resourceType") String resourceType);

    /**
     * Takes a ready-built RequestBody, which Retrofit sends as-is without the converter, so the
     * caller picks the JSON text and media type.
     */
    @POST("api/v1/edu/studyPlan/checkTaskByResource")
    Observable<BaseResponse> checkTaskByResource(@Body RequestBody body);

    /**
     *今日提醒
     */
    @POST("api/v1/edu/studyPlan/dontRemindToday")
    Observable<BaseResponse> dontRemindToday();

    /**
     * 加载版本信息
     */
    @GET("api/v1/app/latest")
    Observable<BaseResponse<AppVersion>> getLastVersion();

    /**
     * App 用户数据打点
     */
    @POST("api/v1/app/log/save")
    Observable<BaseResponse<Object>> saveLog(@Body SaveLogReqParams params);

    /**
     * Posts the user action record to the debug log endpoint; the payload of the response is
     * untyped.
     */
    @POST("api/v1/common/saveDebugLog")
    Observable<BaseResponse<Object>> uploadUserActionInfo(@Body UserActionParams requestParams);

    /**
     * Looks up live room entry data by numeric id passed as a query parameter.
     */
    @GET("api/v1/live/appEnterLiveRoom")
    Observable<BaseResponse<AppEnterLiveRoomResponse>> appEnterLiveRoom(@Query("id")int id);

    /**
     * The payload is a single Integer returned by the server for the added study record.
     */
    @POST("api/v1/users/studyCenter/studyRecord/addRecord")
    Observable<BaseResponse<Integer>>addRecord(@Body RequestBody params);

    /**
     * The order id is placed into the path, so api/v1/users/order/{id} becomes, for example,
     * api/v1/users/order/57.
     */
    @GET("api/v1/users/order/{id}")
    Observable<BaseResponse<OrderInfoResponse>> getOrderInfo(@Path("id")int id);

    /**
     * The key is placed into the path. Retrofit URL-encodes path values by default, so a key
     * containing "?" or "/" is escaped rather than changing the route.
     */
    @GET("api/v1/short/getRedirectUrl/{key}")
    Observable<BaseResponse<RedirectUrlResponse>> getRedirectUrl(@Path("key")String key);

    /**
     * Lesson list for a course, with the course id placed into the path.
     */
    @GET("api/v1/edu/course/{id}/newLessonList")
    Observable<BaseResponse<LessonResponse>> getLessonList(@Path("id")int id);

}
