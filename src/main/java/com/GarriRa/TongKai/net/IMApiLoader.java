/*
 * Wraps part of IMApi with argument-level methods. Map-body calls are built in one shared map, and
 * number arguments are turned into the strings that query parameters expect. Fixed values are
 * filled in, such as search-history type 1, and a work-state object is serialized to a JSON body
 * with Gson. Every request Observable passes through the inherited observe before it is returned.
 * The constructor must run before any call, because it is what assigns the IMApi implementation
 * that all the methods use.
 */
package com.GarriRa.TongKai.net;

import com.GarriRa.TongKai.entity.BaseListInfo;
import com.GarriRa.TongKai.entity.ConversionList;
import com.GarriRa.TongKai.entity.SearchHandoutsInfo;
import com.GarriRa.TongKai.entity.SearchHistoryInfo;
import com.GarriRa.TongKai.entity.SearchImResourceInfo;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.GarriRa.TongKai.entity.WorkStateOuterInfo;
import com.GarriRa.TongKai.im.bean.GroupHandoutsOptionsInfo;
import com.GarriRa.TongKai.im.bean.GroupNoticeResult;
import com.GarriRa.TongKai.im.bean.HandoutCourseInfo;
import com.GarriRa.TongKai.im.bean.SearchKeyWordInfo;
import com.GarriRa.TongKai.im.bean.UserTags;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.RetrofitClient;
import com.google.gson.Gson;
import com.ixrovia.common.api.ObjectLoader;
import com.ixrovia.common.bean.AssistantMessageListInfo;
import com.tencent.qcloud.tim.uikit.utils.LogUtil;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Every method dereferences the static imApi, which only the constructor assigns. At least one
 * IMApiLoader must therefore be constructed first, and each new instance replaces the shared
 * implementation with a freshly created one.
 */
public class IMApiLoader extends ObjectLoader {

    /**
     * Used only by saveUserWorkState, to turn a WorkStateInfo into JSON text.
     */
    private Gson gson = new Gson();
    /**
     * Static, so all IMApiLoader instances share one implementation, namely whichever was created
     * last.
     */
    private static IMApi imApi;
    /**
     * This one map is reused for every map body and handed to IMApi as the same object each time.
     * Each method that uses it clears it first, so keys left by an earlier call on this instance
     * are not sent along with theirs.
     */
    private HashMap<String, Object> paramsMapOb = new HashMap<>();

    public IMApiLoader() {
        // Asks the shared Retrofit client to generate the IMApi implementation from the
        // interface's annotations.
        imApi = RetrofitClient.getInstance().create(IMApi.class);
    }

    public Observable<BaseResponse<GroupHandoutsOptionsInfo>> getGroupHandoutsOptions(int
                                                                                              classroomID, int classroomType) {
        paramsMapOb.clear();
        // Map keys become the body's field names; the ints are stored boxed as Integer.
        paramsMapOb.put("classroomID", classroomID);
        paramsMapOb.put("classroomType", classroomType);
        return observe(imApi.getGroupHandoutsOptions(paramsMapOb));
    }

    /**
     * The two arrays go into the map as they are, so how they appear in the body depends on the
     * converter the Retrofit client is configured with.
     */
    public Observable<BaseResponse<HandoutCourseInfo>> getHasHandoutCourseList(int classroomID,
                                                                               int classroomType, int examYear, int[] subjectIDs, String[] courseTypes) {
        paramsMapOb.clear();
        paramsMapOb.put("classroomID", classroomID);
        paramsMapOb.put("classroomType", classroomType);
        paramsMapOb.put("examYear", examYear);
        paramsMapOb.put("subjectIDs", subjectIDs);
        paramsMapOb.put("courseTypes", courseTypes);

        // Logs the inputs before the request is built. Arrays.toString prints contents rather than
        // identity, so subjectIDs {3, 5} logs as "[3, 5]" and a null array logs as "null".
        LogUtil.e("classroomID:" + classroomID + ",classroomType：" + classroomType);
        LogUtil.e("examYear:" + examYear);
        LogUtil.e("subjectIDs:" + Arrays.toString(subjectIDs));
        LogUtil.e("courseTypes:" + Arrays.toString(courseTypes));

        return observe(imApi.getHasHandoutCourseList(paramsMapOb));
    }


    public Observable<BaseResponse<SearchKeyWordInfo>> getSearchKeyWord(int type) {
        return observe(imApi.getSearchKeyWord(type));
    }

    public Observable<BaseResponse<SearchHandoutsInfo>> searchHandouts(String classroomID, String
            classroomType, String keyword) {
        return observe(imApi.searchHandouts(classroomID, classroomType, keyword));
    }


    public Observable<BaseResponse<SearchImResourceInfo>> searchImResource(int page, int
            pageSize, String keyword,
                                                                           String resourceType) {
        // Concatenating with "" gives decimal strings, so page 2 and pageSize 20 become "2" and
        // "20". keyword and resourceType pass through unchanged, and Retrofit leaves out a query
        // parameter whose value is null.
        return observe(imApi.searchImResource(page + "", pageSize + "", keyword,
                resourceType));
    }

    public Observable<BaseResponse<Object>> saveImSearchHistory(String resourceKey, int
            resourceType, String resourceName, int chatType) {
        paramsMapOb.clear();
        paramsMapOb.put("resourceKey", resourceKey);
        paramsMapOb.put("resourceType", resourceType);
        paramsMapOb.put("resourceName", resourceName);
        paramsMapOb.put("chatType", chatType);
        // Type is fixed at 1, the same value getSearchHistory queries and clearSearchHistory
        // clears, so these three methods work only on history type 1.
        paramsMapOb.put("type", 1);
        return observe(imApi.saveImSearchHistory(paramsMapOb));
    }

    public Observable<BaseResponse<SearchHistoryInfo>> getSearchHistory() {
        return observe(imApi.getSearchHistory("1"));
    }

    public Observable<BaseResponse<Object>> clearSearchHistory() {
        paramsMapOb.clear();
        paramsMapOb.put("type", 1);
        return observe(imApi.clearSearchHistory(paramsMapOb));
    }

    public Observable<BaseResponse<GroupNoticeResult>> getGroupAnnouncementInfo(int id) {
        // The int id is sent as its decimal string, so 42 becomes "42".
        return observe(imApi.getGroupAnnouncementInfo(id + ""));
    }

    public Observable<BaseResponse<Object>> setGroupAnnouncementIsLike(int id, boolean isLike) {
        paramsMapOb.clear();
        paramsMapOb.put("id", id);
        // The server takes the like flag as a number, so true is sent as 1 and false as 0.
        paramsMapOb.put("isLike", isLike ? 1 : 0);
        return observe(imApi.setGroupAnnouncementIsLike(paramsMapOb));
    }


    public Observable<BaseResponse<GroupNoticeResult>> getGroupAnnouncementList(String groupID, int
            page, int pageSize) {
        paramsMapOb.clear();
        paramsMapOb.put("groupID", groupID);
        paramsMapOb.put("page", page);
        paramsMapOb.put("pageSize", pageSize);
        return observe(imApi.getGroupAnnouncementList(paramsMapOb));
    }

    public Observable<BaseResponse<Object>> setGroupAnnouncementTop(int id, int isTop) {
        paramsMapOb.clear();
        paramsMapOb.put("id", id);
        // Unlike isLike, isTop is passed through as the caller's int with no conversion, so the
        // caller must supply the value the endpoint expects.
        paramsMapOb.put("isTop", isTop);
        return observe(imApi.setGroupAnnouncementTop(paramsMapOb));
    }

    public Observable<BaseResponse<Object>> deleteGroupAnnouncementTop(int id) {
        paramsMapOb.clear();
        paramsMapOb.put("id", id);
        return observe(imApi.deleteGroupAnnouncementTop(paramsMapOb));
    }

    public Observable<BaseResponse<Object>> readNotice(int id) {
        paramsMapOb.clear();
        paramsMapOb.put("id", id);
        return observe(imApi.readNotice(paramsMapOb));
    }

    public Observable<BaseResponse<BaseListInfo<WorkStateInfo>>> getUserStatusList() {
        return observe(imApi.getUserStatusList());
    }

    public Observable<BaseResponse<WorkStateOuterInfo>> getUserStatusInfo(String id) {
        return observe(imApi.getUserStatusInfo(id));
    }

    public Observable<BaseResponse<BaseListInfo<WorkStateInfo.ImageBean>>> getStatusImageList() {
        return observe(imApi.getStatusImageList());
    }

    public Observable<BaseResponse<Object>> saveUserWorkState(WorkStateInfo workStateInfo) {
        // Gson serializes the WorkStateInfo fields directly, and a default Gson leaves out null
        // fields. The string is wrapped in a RequestBody typed as UTF-8 JSON, so the object's own
        // field names become the body keys, bypassing the shared map.
        return observe(imApi.saveUserWorkState(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gson.toJson(workStateInfo))));
    }

    public Observable<BaseResponse<Object>> deleteUserWorkState(int id) {
        paramsMapOb.clear();
        paramsMapOb.put("id", id);
        return observe(imApi.deleteUserWorkState(paramsMapOb));
    }

    public Observable<BaseResponse<Object>> setUserStatusIsEnabled(int id, int isEnabled) {
        paramsMapOb.clear();
        paramsMapOb.put("id", id);
        paramsMapOb.put("isEnabled", isEnabled);
        return observe(imApi.setUserStatusIsEnabled(paramsMapOb));
    }

    public Observable<BaseResponse<UserTags>> getUserFriendInfo(String userID) {
        return observe(imApi.getUserFriendInfo(userID));
    }

    public Observable<BaseResponse<WorkStateOuterInfo>> getUserState(String userID, String userStatusID) {
        return observe(imApi.getUserState(userID, userStatusID));
    }


    public Observable<BaseResponse<AssistantMessageListInfo>> getAssistantData(String sysUserID, String
            endTimestamp) {
        return observe(imApi.getAssistantData(sysUserID, endTimestamp));
    }

    public Observable<BaseResponse<ConversionList>> getConversationList() {
        return observe(imApi.getConversationList());
    }

    public Observable<BaseResponse<Object>> assistantMsgRead(String sysUserID) {
        paramsMapOb.clear();
        // sysUserID arrives as a String but is sent as a number, so "1001" becomes 1001. A null or
        // non-numeric value makes Integer.parseInt throw NumberFormatException before any request
        // is built.
        paramsMapOb.put("sysUserID", Integer.parseInt(sysUserID));
        return observe(imApi.assistantMsgRead(paramsMapOb));
    }


    public Observable<BaseResponse<Object>> blockConversation(String sysAccount,int isBlockMessage) {
        paramsMapOb.clear();
        // Same conversion as assistantMsgRead: sysAccount is parsed to an int and sent as a
        // number, and a non-numeric string throws NumberFormatException here.
        paramsMapOb.put("sysAccount", Integer.parseInt(sysAccount));
        paramsMapOb.put("isBlockMessage",isBlockMessage);
        return observe(imApi.blockConversation(paramsMapOb));
    }
}
