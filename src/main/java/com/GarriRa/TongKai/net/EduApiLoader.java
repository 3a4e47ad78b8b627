/*
 * Exposes EduApi calls to callers as Observables that have already been passed through the
 * inherited observe method. Some methods forward their arguments unchanged. Others build the
 * request body first, either by filling the reused paramsMapOb map or by serializing to a JSON
 * RequestBody with Gson. Building a loader creates the Retrofit service and stores it in a static
 * field that later calls use.
 */
package com.GarriRa.TongKai.net;

import com.GarriRa.TongKai.entity.FormInfo;
import com.GarriRa.TongKai.entity.FormParams;
import com.GarriRa.TongKai.entity.GroupFilePathResponse;
import com.GarriRa.TongKai.entity.GroupSourcesFileInfoResponse;
import com.GarriRa.TongKai.entity.HandoutCourseInfo;
import com.GarriRa.TongKai.entity.HandoutInfo;
import com.GarriRa.TongKai.entity.LiveResponse;
import com.GarriRa.TongKai.entity.RedirectUrlResponse;
import com.GarriRa.TongKai.entity.ReplayJsonParams;
import com.GarriRa.TongKai.entity.SingInfo;
import com.GarriRa.TongKai.im.bean.FadadaUrl;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.google.gson.Gson;
import com.ixrovia.common.api.ObjectLoader;
import com.ixrovia.common.entity.FormStatusParams;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EduApiLoader extends ObjectLoader {
    /**
     * Static, so every loader uses whichever service the most recent constructor created.
     */
    private static EduApi eduApi;
    private Gson gson = new Gson();
    /**
     * One map reused as the request body by several methods. commitForm, getSignSpecialPage and
     * reportEvent clear it before adding their keys.
     */
    private HashMap<String, Object> paramsMapOb = new HashMap<>();

    public EduApiLoader() {
        eduApi = RetrofitClient.getInstance().create(EduApi.class);
    }


    /**
     *获取文件详情（讲义源文件）
     */
    public Observable<BaseResponse<GroupSourcesFileInfoResponse>> getGroupHandoutsOptions(String fileID, String imGroupID) {
        return observe(eduApi.getGroupFileInfo(fileID, imGroupID));
    }

    /**
     *获取文件下载地址（讲义）
     */
    public Observable<BaseResponse<GroupFilePathResponse>> getGroupFileDownloadPath(String fileID, String imGroupID) {
        return observe(eduApi.getGroupFileDownloadPath(fileID, imGroupID));
    }

    /**
     获取讲义
     *
     */
    public Observable<BaseResponse<List<HandoutInfo>>> getCourseNoteList(int id) {
        return observe(eduApi.getCourseNoteList(id));
    }
    /**
     * 获取讲义
     */
    public Observable<BaseResponse<HandoutCourseInfo>> getHandoutCourseNoteList(Integer[] ids){
        paramsMapOb.put("courseIDs",ids);
        // For ids {1, 2} the body is {"courseIDs":[1,2]}, sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gson.toJson(paramsMapOb));
        return observe(eduApi.getHandoutCourseNoteList(body));
    }

    /**
     * 回看课程
     */
    public Observable<BaseResponse<LiveResponse>> replayLiveWithCount(ReplayJsonParams params){
        return  observe(eduApi.replayLiveWithCount(params));
    }

    public Observable<BaseResponse<SingInfo>> getSignPage(String currentTemplateID,String currentClassroomID){
        return observe(eduApi.getSignPage(currentTemplateID, currentClassroomID));
    }

    public Observable<BaseResponse<SingInfo>> getVerifyPage(String currentTemplateID,String currentClassroomID){
        return observe(eduApi.getVerifyPage(currentTemplateID, currentClassroomID));
    }


    public Observable<BaseResponse<FormInfo>> getFormList(int page, int pageSize){
        return observe(eduApi.getFormList(page, pageSize));
    }

    public Observable<BaseResponse<Object>> commitForm(int formId, int taskId, List<FormParams> paramsList){
        paramsMapOb.clear();
        // Keys are snake_case here, unlike the camelCase keys the other body-building methods use.
        paramsMapOb.put("form_id",formId);
        paramsMapOb.put("task_id",taskId);
        paramsMapOb.put("answers",paramsList);
        return observe(eduApi.commitForm(paramsMapOb));
    }

    public Observable<BaseResponse<Object>> setUserFormStatus(FormStatusParams params){
        // Serializes the whole params object with Gson and sends it as a UTF-8 JSON body.
        RequestBody body=RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gson.toJson(params));
        return observe(eduApi.setUserFormStatus(body));
    }


    public Observable<BaseResponse<FadadaUrl>> getSignSpecialPage(String objectId,String recordId){
        paramsMapOb.clear();
        // Both ids are parsed to ints, so "42" goes out as the JSON number 42. A non-numeric or
        // null string throws NumberFormatException before any request is built.
        paramsMapOb.put("objectId",Integer.parseInt(objectId));
        paramsMapOb.put("recordId",Integer.parseInt(recordId));
        return observe(eduApi.getSignSpecialPage(paramsMapOb));
    }


    /**
     *  (V2)获取验证签名页面地址
     */
    public Observable<BaseResponse<FadadaUrl>> getVerify2Page(String objectId,String recordId){
        // Unlike getSignSpecialPage, the ids stay strings and are sent as query parameters.
        return observe(eduApi.getVerify2Page(objectId,recordId));
    }


    /**
     * 获取url
     */
    public Observable<BaseResponse<RedirectUrlResponse>> getRedirectUrl(String key){
        // Passes the key unchanged; KaoPasswordManager supplies the last path segment of a pasted
        // URL.
        return  observe(eduApi.getRedirectUrl(key));
    }

    /**
     *目标页面ShortId打开统计
     */
    public Observable<BaseResponse> reportEvent(int shortId){
        paramsMapOb.clear();
        // For short id 7 the body is {"shortId":7}.
        paramsMapOb.put("shortId",shortId);
        return observe(eduApi.reportEvent(paramsMapOb));
    }
}
