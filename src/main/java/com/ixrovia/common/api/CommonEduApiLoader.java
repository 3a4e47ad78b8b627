/*
 * Gives callers one method per education-service request. Each method hands its arguments
 * unchanged to the matching EduApi method and passes the returned Observable through the inherited
 * observe before returning it. The EduApi proxy lives in a static field that the constructor sets,
 * so a loader must be constructed before any call is made. Each new construction also replaces the
 * proxy for all instances. No request data is kept between calls.
 */
package com.ixrovia.common.api;

import com.google.gson.Gson;
import com.ixrovia.common.base.CommentListParams;
import com.ixrovia.common.base.LessonComentItemParams;
import com.ixrovia.common.base.LessonComentParams;
import com.ixrovia.common.base.LessonComentReplyParams;
import com.ixrovia.common.base.LessonUnLikeContent;
import com.ixrovia.common.base.TipLikes;
import com.ixrovia.common.bean.LiveFile;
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
import com.ixrovia.common.entity.UploadImage;
import com.ixrovia.common.http.BaseResponse;
import com.ixrovia.common.http.RetrofitClient;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class CommonEduApiLoader extends ObjectLoader {
    private static EduApi eduApi;
    private Gson gson = new Gson();
    private HashMap<String, Object> paramsMapOb = new HashMap<>();

    public CommonEduApiLoader() {
        // A fresh EduApi proxy is built from the RetrofitClient instance on every construction, so
        // the proxy reflects that client as it is at this moment.
        eduApi = RetrofitClient.getInstance().create(EduApi.class);
    }

    public Observable<BaseResponse<LiveFile>> getLiveFile(int liveId) {
        // Sent as the liveId query parameter of a GET.
        return observe(eduApi.getLiveFile(liveId));
    }


    public Observable<ResponseBody> downloadPdf(String url) {
        // The url goes to EduApi as @Url, so it replaces the endpoint path; the streamed
        // ResponseBody arrives unparsed, with no BaseResponse envelope.
        return observe(eduApi.downloadPdf(url));
    }

    public Observable<BaseResponse<Object>> uploadUserActionInfo(UserActionParams params) {
        return observe(eduApi.uploadUserActionInfo(params));
    }

    /**
     * 获取直播课评分
     *
     * @param webcastId
     */
    public Observable<BaseResponse<WebcastRating>> getLiveRating(int webcastId) {
        // The id travels as the webcastID query parameter, and that capitalisation is what the
        // server receives.
        return observe(eduApi.getLiveRating(webcastId));
    }

    /**
     * 获取标签
     *
     * @param rating
     */
    public Observable<BaseResponse<List<RatTag>>> getRatingTag(int rating) {
        // The rating value is sent as a query parameter, and the list of tags returned depends on
        // it.
        return observe(eduApi.getRatingTag(rating));
    }

    /**
     * 提交评分
     *
     * @param req
     */
    public Observable<BaseResponse> submitLiveRating(SubmitLiveRatingReq req){
        // Raw BaseResponse with no type argument, so callers get no typed payload back from a
        // submit.
        return observe(eduApi.submitLiveRating(req));
    }

    public Observable<BaseResponse<Object>> uploadVideoLearnTime(VideoLearnTimeParams params) {
        return observe(eduApi.uploadVideoLearnTime(params));
    }

    public Observable<BaseResponse<LiveGoodsInfo>> getLiveGoodsInfo(String liveId) {
        // Takes the live id as a String, unlike getLiveFile's int, and sends it as the live_id
        // query parameter.
        return observe(eduApi.getLiveGoodsInfo(liveId));
    }

    public Observable<BaseResponse<CourseLessonInfo>> getCourseLessonInfo(int courseId) {
        // courseId fills the {id} segment of the newLessonList path; getCourseWareInfo below uses
        // the same segment with a different endpoint.
        return observe(eduApi.getCourseLessonInfo(courseId));
    }

    /**
     * 获取课件信息
     */
    public Observable<BaseResponse<LessonInfo>> getLessonInfo(int lessonId) {
        return observe(eduApi.getLessonInfo(lessonId));
    }

    /**
     * 获取课程课件信息
     */
    public Observable<BaseResponse<CourseWareInfo>> getCourseWareInfo(int courseId) {
        return observe(eduApi.getCourseWareInfo(courseId));
    }

    /**
     * 获取课件评论列表
     */
    public Observable<BaseResponse<LessonComment>> getCommentList(CommentListParams params) {
        return observe(eduApi.getCommentList(params));
    }

    /**
     * 提交课件评论
     */
    public Observable<BaseResponse<Object>> commentLesson(LessonComentParams params) {
        return observe(eduApi.commentLesson(params));
    }


    /**
     * 课件点赞
     */
    public Observable<BaseResponse<Object>> lessonLike(RequestBody lessonId,
                                                       RequestBody likes) {
        // Both values must already be wrapped as RequestBody, because EduApi sends them as the
        // named multipart parts lessonId and likes.
        return observe(eduApi.lessonLike(lessonId, likes));
    }

    public Observable<BaseResponse<Object>> likeComment(LessonComentItemParams params) {
        return observe(eduApi.likeComment(params));
    }

    public Observable<BaseResponse<Object>> replyComment(LessonComentReplyParams params) {
        return observe(eduApi.replyComment(params));
    }

    /**
     * 获取课件点赞数量
     */
    public Observable<BaseResponse<LessonLikeInfo>> getLessonLikeInfo(int lessonId) {
        return observe(eduApi.getLessonLikeInfo(lessonId));
    }

    /**
     * 获取每日督学贬低类型
     */
    public Observable<BaseResponse<LessonUnLikeTips>> getLessonUnLikeTipsList(int lessonId) {
        return observe(eduApi.getLessonUnLikeTipsList(lessonId));
    }

    /**
     * 提交每日督学贬低类型内容
     */
    public Observable<BaseResponse<Object>> addLessonUnLikeComment(LessonUnLikeContent content) {
        return observe(eduApi.addLessonUnLikeComment(content));
    }

    /**
     * 提交每日督学贬低理由
     */
    public Observable<BaseResponse<Object>> updateTips(TipLikes tipLikes) {
        return observe(eduApi.updateTips(tipLikes));
    }

    /**
     * 获取打卡提醒
     *
     * @param resourceID
     * @param resourceType
     */
    public Observable<BaseResponse<ClockRemindInfo>> getCheckRemind(String resourceID, String resourceType) {
        // Both values go out as query strings under resourceID and resourceType; Retrofit leaves
        // out a query parameter whose argument is null.
        return observe(eduApi.getCheckRemind(resourceID, resourceType));
    }

    public Observable<BaseResponse<Object>> dontRemindToday() {
        // Posts with no parameters and no body.
        return observe(eduApi.dontRemindToday());
    }

    /**
     * 任务完成标记
     */
    public Observable<BaseResponse<Object>> checkTaskByResource(RequestBody body) {
        // The caller builds the RequestBody, including its media type, and it is posted as it is.
        return observe(eduApi.checkTaskByResource(body));
    }


    public Observable<BaseResponse<Integer>> addRecord(RequestBody body) {
        // Same raw-body pattern as checkTaskByResource, but the response payload is an Integer.
        return observe(eduApi.addRecord(body));

    }


    /**
     * 获取直播作业信息
     *
     * @param liveId
     */
    public Observable<BaseResponse<LiveHomeWorkInfo>> getLiveHomeWork(int liveId) {
        return observe(eduApi.getLiveHomeWork(liveId));
    }


    /**
     * 获取省列表
     */
    public Observable<BaseResponse<Object>> getAreaList() {
        // The payload is typed Object, so callers must interpret the returned structure
        // themselves.
        return observe(eduApi.getAreaList());
    }


    /**
     * 上传图片
     */
    public Observable<BaseResponse<UploadImage>> uploadImage(MultipartBody.Part files) {
        // The caller creates the MultipartBody.Part, so its form field name and file name come
        // from the caller rather than from EduApi.
        return observe(eduApi.uploadImage(files));
    }


    /**
     * 添加语料
     */
    public Observable<BaseResponse<Object>> addCorpus(RequestBody params) {
        // Raw RequestBody posted unchanged, the same pattern as checkTaskByResource.
        return observe(eduApi.addCorpus(params));
    }


    /**
     * 快捷回复分类列表
     */
    public Observable<BaseResponse<ArrayList<FastChatClassifyInfo>>> getCatList() {
        return observe(eduApi.getCatList());
    }


    /**
     * 获取语料搜索列表
     *
     * @param keyword 关键词
     * @param type    搜索类型
     * @param sceneID 场景id
     */
    public Observable<BaseResponse<ArrayList<CorpusInfo>>> getSearchList(String keyword, int type, int sceneID) {
        // keyword, type and sceneID map to the keyword, search_type and scene_id query parameters,
        // in that order.
        return observe(eduApi.getSearchList(keyword, type, sceneID));
    }


    /**
     * 获取个人语料列表
     */
    public Observable<BaseResponse<ArrayList<CorpusParentInfo>>> getUserCorpusList(int sceneId) {
        // Sends the same scene_id query as getCorpusList below, but to the userList endpoint
        // rather than list.
        return observe(eduApi.getUserCorpusList(sceneId));
    }


    /**
     * 获取所有语料列表
     */
    public Observable<BaseResponse<ArrayList<CorpusParentInfo>>> getCorpusList(int sceneId) {
        return observe(eduApi.getCorpusList(sceneId));
    }

}
