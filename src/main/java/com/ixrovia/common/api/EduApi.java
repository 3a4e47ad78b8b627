/*
 * Declares the Retrofit service contract for the education backend. Each abstract method pairs an
 * HTTP verb and a path, relative to the client's base URL, with how its arguments are sent: query
 * parameters, path segments filling {id}, one request body, or multipart parts. Every method
 * returns an RxJava Observable, and most wrap the result in BaseResponse with a typed payload. The
 * annotation values such as webcastID, live_id or scene_id are the names the server sees. Renaming
 * a Java parameter changes nothing on the wire, but editing an annotation value changes the
 * request.
 */
package com.ixrovia.common.api;

import com.ixrovia.common.base.CommentListParams;
import com.ixrovia.common.base.LessonComentItemParams;
import com.ixrovia.common.base.LessonComentParams;
import com.ixrovia.common.base.LessonComentReplyParams;
import com.ixrovia.common.base.LessonUnLikeContent;
import com.ixrovia.common.base.TipLikes;
import com.ixrovia.common.bean.LiveFile;
import com.ixrovia.common.bean.LiveTransition;
import com.ixrovia.common.bean.RatTag;
import com.ixrovia.common.bean.SubmitLiveRatingReq;
import com.ixrovia.common.bean.UserActionParams;
import com.ixrovia.common.bean.VideoLearnTimeParams;
import com.ixrovia.common.bean.WebcastRating;
import com.ixrovia.common.entity.ClockRemindInfo;
import com.ixrovia.common.entity.CorpusInfo;
import com.ixrovia.common.entity.CorpusParentInfo;
import com.ixrovia.common.entity.CourseLessonInfo;
import com.ixrovia.common.entity.CourseWareInfo;
import com.ixrovia.common.entity.FastChatClassifyInfo;
import com.ixrovia.common.entity.LessonComment;
import com.ixrovia.common.entity.LessonInfo;
import com.ixrovia.common.entity.LessonLikeInfo;
import com.ixrovia.common.entity.LessonUnLikeTips;
import com.ixrovia.common.entity.LiveGoodsInfo;
import com.ixrovia.common.entity.LiveHomeWorkInfo;
import com.ixrovia.common.entity.RevokeMsgInfo;
import com.ixrovia.common.entity.UploadImage;
import com.ixrovia.common.http.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * @desc Service接口地址
 */
public interface EduApi {
    /**
     * 获取直播对应文件
     *
     * @param liveId
     */
    @GET("api/v1/live/liveFile")
    Observable<BaseResponse<LiveFile>> getLiveFile(@Query("liveId") int liveId);

    @Streaming
    @GET
    Observable<ResponseBody> downloadPdf(@Url String url);

    /**
     * 上报调试日志
     */
    @POST("api/v1/common/saveDebugLog")
    Observable<BaseResponse<Object>> uploadUserActionInfo(@Body UserActionParams params);

    /**
     * 获取直播课评分
     *
     * @param webcastId
     */
    @GET("api/v1/live/rating/getLiveRating")
    Observable<BaseResponse<WebcastRating>> getLiveRating(@Query("webcastID") int webcastId);

    /**
     * 获取标签
     *
     * @param rating
     */
    @GET("api/v1/live/rating/getRatingTag")
    Observable<BaseResponse<List<RatTag>>> getRatingTag(@Query("rating") int rating);

    /**
     * 提交评分
     *
     * @param dto
     */
    @POST("api/v1/live/rating/submitLiveRating")
    Observable<BaseResponse> submitLiveRating(@Body SubmitLiveRatingReq dto);

    /**
     * Posts the watch-time record as a single request body, converted by whatever converter the
     * Retrofit instance was built with. lessonLike and uploadImage send separate multipart parts
     * instead. The payload is typed Object, so callers get nothing typed beyond the BaseResponse
     * wrapper.
     */
    @POST("api/v1/edu/studyProgress/saveMediaWatchTime")
    Observable<BaseResponse<Object>> uploadVideoLearnTime(@Body VideoLearnTimeParams params);


    /**
     * 获取直播是否有商品
     *
     * @param liveId
     */
    @GET("api/v1/live/hasGoodsInfo")
    Observable<BaseResponse<LiveGoodsInfo>> getLiveGoodsInfo(@Query("live_id") String liveId);

    /**
     * 获取课程下的课件列表
     *
     * @param courseid
     */
    @GET("api/v1/edu/course/{id}/newLessonList")
    Observable<BaseResponse<CourseLessonInfo>> getCourseLessonInfo(@Path("id") int courseid);

    /**
     * 获取课件信息
     */
    @GET("api/v1/edu/lesson/{id}/info")
    Observable<BaseResponse<LessonInfo>> getLessonInfo(@Path("id") int lessonId);

    /**
     * 获取课程课件
     */
    @GET("api/v1/edu/course/{id}/courseWare")
    Observable<BaseResponse<CourseWareInfo>> getCourseWareInfo(@Path("id") int courseId);

    /**
     * 获取评论列表
     */
    @POST("api/v1/comment/list")
    Observable<BaseResponse<LessonComment>> getCommentList(@Body CommentListParams params);

    /**
     * 评论课件
     */
    @POST("api/v1/comment/create")
    Observable<BaseResponse<Object>> commentLesson(@Body LessonComentParams params);


    /**
     * 课件点赞
     */
    @Multipart
    @POST("api/home/lessonlike")
    Observable<BaseResponse<Object>> lessonLike(@Part("lessonId") RequestBody lessonId,
                                                @Part("likes") RequestBody likes);

    /**
     * 评论点赞
     */
    @POST("api/v1/comment/likeComment")
    Observable<BaseResponse<Object>> likeComment(@Body LessonComentItemParams params);


    /**
     * 评论回复
     */
    @POST("api/v1/comment/reply")
    Observable<BaseResponse<Object>> replyComment(@Body LessonComentReplyParams params);

    /**
     * 获取课件点赞数量
     */
    @GET("api/v1/edu/lesson/{id}/likes")
    Observable<BaseResponse<LessonLikeInfo>> getLessonLikeInfo(@Path("id") int lessonId);


    /**
     * 获取每日督学贬低类型
     */
    @GET("api/v1/edu/lesson/{id}/unliketips")
    Observable<BaseResponse<LessonUnLikeTips>> getLessonUnLikeTipsList(@Path("id") int lessonId);

    /**
     * 提交每日督学贬低类型内容
     */
    @POST("api/v1/edu/lesson/addLessonUnLikeComment")
    Observable<BaseResponse<Object>> addLessonUnLikeComment(@Body LessonUnLikeContent content);

    /**
     * 更新每日督学评论原因
     */
    @POST("api/v1/edu/lesson/tipLikes")
    Observable<BaseResponse<Object>> updateTips(@Body TipLikes tipLikes);

    /**
     * 获取打卡提醒
     *
     * @param resourceID
     * @param resourceType
     */
    @GET("api/v1/edu/studyPlan/getCheckRemind")
    Observable<BaseResponse<ClockRemindInfo>> getCheckRemind(@Query("resourceID") String resourceID,
                                                             @Query("resourceType") String resourceType);

    /**
     * 今日不再提醒
     */
    @POST("api/v1/edu/studyPlan/dontRemindToday")
    Observable<BaseResponse<Object>> dontRemindToday();


    /**
     * 任务完成标记
     */
    @POST("api/v1/edu/studyPlan/checkTaskByResource")
    Observable<BaseResponse<Object>> checkTaskByResource(@Body RequestBody file);


    /**
     * 单聊消息撤回
     */
    @POST("api/v1/im/message/revokeC2CMsg")
    Observable<BaseResponse<RevokeMsgInfo>> revokeC2CMsg(@Body Map<String, Object> params);



    /**
     * 群聊消息撤回
     */
    @POST("api/v1/im/message/revokeGroupMsg")
    Observable<BaseResponse<RevokeMsgInfo>> revokeGroupMsg(@Body Map<String, Object> params);


    /**
     * 提交学习记录
     */
    @POST("api/v1/users/studyCenter/studyRecord/addRecord")
    Observable<BaseResponse<Integer>> addRecord(@Body RequestBody file);

    /**
     * 获取直播作业信息
     *
     * @param liveId
     */
    @GET("api/v1/live/homework")
    Observable<BaseResponse<LiveHomeWorkInfo>> getLiveHomeWork(@Query("liveID") int liveId);


    /**
     * 获取省列表
     */
    @GET("api/v1/users/address/getArea")
    Observable<BaseResponse<Object>> getAreaList();


    /**
     * 上传图片
     */
    @Multipart
    @POST("api/v1/file/image")
    Observable<BaseResponse<UploadImage>> uploadImage(@Part MultipartBody.Part file);


    /**
     * 添加保存语料
     */
    @POST("api/v1/web/corpus/add")
    Observable<BaseResponse<Object>> addCorpus(@Body RequestBody params);
    
    
    /**
     * 快捷回复分类列表
     */
    @GET("api/v1/web/corpus/catList")
    Observable<BaseResponse<ArrayList<FastChatClassifyInfo>>> getCatList();
    
    
    /**
     * 获取语料搜索列表
     *
     * @param keyWord 关键词
     * @param type    搜索类型
     * @param sceneID 场景id
     */
    @GET("api/v1/web/corpus/search")
    Observable<BaseResponse<ArrayList<CorpusInfo>>> getSearchList(@Query("keyword") String keyWord,@Query("search_type")int type, @Query("scene_id") int sceneID);
    
    
    /**
     * 获取个人语料列表
     */
    @GET("api/v1/web/corpus/userList")
    Observable<BaseResponse<ArrayList<CorpusParentInfo>>> getUserCorpusList(@Query("scene_id") int sceneID);
    
    
    /**
     * 获取所有语料列表
     */
    @GET("api/v1/web/corpus/list")
    Observable<BaseResponse<ArrayList<CorpusParentInfo>>> getCorpusList(@Query("scene_id") int sceneID);

    /**
     * 直播中转站信息查询
     * @param liveId 直播间id
     */
    @GET("api/v1/live/liveTransition")
    Observable<BaseResponse<LiveTransition>> liveTransition(@Query("id") int liveId);
}
