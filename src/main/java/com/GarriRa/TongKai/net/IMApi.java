/*
 * Declares the Retrofit endpoints the messaging features call: login signature and user profile,
 * contacts and friend groups, group lists and details, read receipts, announcements, contract and
 * handout lookups, search history, work status, assistant messages and conversation settings. Each
 * method returns an RxJava Observable, so no request is sent until a Retrofit-generated
 * implementation is called and the result subscribed. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates the implementation. Most replies are wrapped in
 * BaseResponse; reportAppState uses BaseResponseSimple and getUserSig returns the raw String body.
 */
package com.GarriRa.TongKai.net;

import com.GarriRa.TongKai.entity.BaseListInfo;
import com.GarriRa.TongKai.entity.ConversionList;
import com.GarriRa.TongKai.entity.GroupExistInfo;
import com.GarriRa.TongKai.entity.SearchHandoutsInfo;
import com.GarriRa.TongKai.entity.SearchHistoryInfo;
import com.GarriRa.TongKai.entity.SearchImResourceInfo;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.GarriRa.TongKai.entity.WorkStateOuterInfo;
import com.GarriRa.TongKai.im.bean.C2CMessageReadResult;
import com.GarriRa.TongKai.im.bean.FadadaUrl;
import com.GarriRa.TongKai.im.bean.Files;
import com.GarriRa.TongKai.im.bean.FriendGroupsInfo;
import com.GarriRa.TongKai.im.bean.GroupHandoutsOptionsInfo;
import com.GarriRa.TongKai.im.bean.GroupInfo;
import com.GarriRa.TongKai.im.bean.GroupInfoBean;
import com.GarriRa.TongKai.im.bean.GroupListResult;
import com.GarriRa.TongKai.im.bean.GroupMessageReadResult;
import com.GarriRa.TongKai.im.bean.GroupMsgReadUserResult;
import com.GarriRa.TongKai.im.bean.GroupNoticeResult;
import com.GarriRa.TongKai.im.bean.HandoutCourseInfo;
import com.GarriRa.TongKai.im.bean.RecordResponse;
import com.GarriRa.TongKai.im.bean.SearchKeyWordInfo;
import com.GarriRa.TongKai.im.bean.UserList;
import com.GarriRa.TongKai.im.bean.UserTags;
import com.GarriRa.TongKai.im.bean.VerifiedInfo;
import com.GarriRa.TongKai.net.base.BaseResponse;
import com.GarriRa.TongKai.net.base.BaseResponseSimple;
import com.GarriRa.TongKai.net.bean.AppRunStateParams;
import com.GarriRa.TongKai.net.bean.TeacherListParams;
import com.GarriRa.TongKai.net.bean.TeacherResult;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.bean.AssistantMessageListInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * IMApiLoader gets an implementation via RetrofitClient.getInstance().create(IMApi.class). Many
 * POST bodies are raw Map types, so the compiler checks neither key names nor value types; the
 * javadoc field lists are the only guide to what each endpoint reads. The two getMyGroupList
 * overloads hit the same path, one with an isHeadMaster query parameter and one without, and parse
 * the reply into different types (GroupInfoBean versus GroupExistInfo). The announcement top and
 * delete calls use an admin/api prefix instead of api/v1.
 */
public interface IMApi {

    /**
     * 登录III，获取sig签名
     *
     * @return
     */
    @GET("api/v1/im/imUser/getUserSig")
    Observable<String> getUserSig();

    /**
     * 登录后获取登录用户信息
     *
     * @return
     */
    @GET("api/v1/im/imUser/getUserInfo")
    Observable<BaseResponse<UserInfo>> getUserInfo();


    /**
     * 登录后获取登录用户信息
     *
     * @return
     */
    @GET("api/v1/users/info")
    Observable<BaseResponse<UserInfo>> getUserInfo2();


    /**
     * 获取分组
     * type=1按字母排序，
     * type=2按组织排序，
     * type=3按创建时间排序，
     * type=4：按访问量排序
     * type=5：按班级排序，
     *
     * @return
     */
    @GET("api/v1/im/messageCenter/getFriendGroups")
    Observable<BaseResponse<FriendGroupsInfo>> getFriendGroups(@Query("groupBy") String type);


    /**
     * 获取老师列表
     *
     * @return
     */
    @POST("api/v1/im/messageCenter/getTeacherList")
    Observable<BaseResponse<UserList>> getTeacherList(@Body Map map);

    /**
     * 获取学生列表
     *
     * @return
     */
    @POST("api/v1/im/messageCenter/getStudentList")
    Observable<BaseResponse<UserList>> getStudentList(@Body Map map);

    /**
     * 我的群聊--搜索群
     * keyword: 查询关键字
     * limit  分页条数
     * page   页码
     * rangeType  查询范围：1：所有群数据，2：全部可用群，3：全部过期群数据，4：收藏群（暂不处理）
     *
     * @return
     */
    @POST("api/v1/im/imGroup/getGroupList")
    Observable<BaseResponse<GroupListResult>> getGroupList(@Body Map map);

    /**
     * 群转让
     * keyword 查询关键字
     * page 	页码
     * groupID 	群ID
     * size 	分页条数
     *
     * @param map
     * @return
     */
    @POST("api/v1/im/imGroup/getGroupTeacherList")
    Observable<BaseResponse<TeacherResult>> getGroupTeacherList(@Body TeacherListParams map);

    /**
     * 我的群聊（我的群聊 转让 加入群聊     我的 我的群聊）
     * 1：获取我的群列表，2：获取我管理的群列表
     *
     * @param isHeadMaster
     * @return
     */
    @GET("api/v1/im/imGroup/getMyGroupList")
    Observable<BaseResponse<GroupInfoBean>> getMyGroupList(@Query("isHeadMaster") String isHeadMaster);

    /**
     * 获取我的群列表，存不存在的
     * @return
     */
    @GET("api/v1/im/imGroup/getMyGroupList")
    Observable<BaseResponse<GroupExistInfo>> getMyGroupList();

    /**
     * 上报app状态（上报登录状态）
     *
     * @return
     */
    @POST("api/v1/im/state/reportAppState")
    Observable<BaseResponseSimple> reportAppState(@Body AppRunStateParams params);

    /**
     * 获取群共享文件夹
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/imGroup/file/getGroupFileList")
    Observable<BaseResponse<Files>> getGroupFileList(@Body Map params);

    /**
     * 设置群聊消息已读/未读
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/message/setGroupMsgIsRead")
    Observable<BaseResponse<Object>> setGroupMsgIsRead(@Body Map params);

    /**
     * 获取群聊已读消息列表
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/message/getHasReadMsgList")
    Observable<BaseResponse<C2CMessageReadResult>> getHasReadMsgList(@Body Map params);

    /**
     * 设置C2C会话 已读/未读
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/message/setC2CMsgIsRead")
    Observable<BaseResponse<Object>> setC2CMsgIsRead(@Body Map params);

    /**
     * 群公告列表
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/imGroup/announcement/getGroupAnnouncementList")
    Observable<BaseResponse<GroupNoticeResult>> getGroupAnnouncementList(@Body Map params);

    /**
     * 已读/未读列表（非管理员或者群主不传groupID）
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/message/getGroupMsgReadUserList")
    Observable<BaseResponse<GroupMsgReadUserResult>> getGroupMsgReadUserList(@Body Map params);

    /**
     * 获取群聊已读/未读数（数量）
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/message/getGroupMsgReadNumList")
    Observable<BaseResponse<GroupMessageReadResult>> getGroupMsgReadNumList(@Body Map params);

    /**
     * 当前用户 已经认证并有资料 且在有效期内,前往签名认证(authType 1自动认证2:手动认证)
     *
     * @return
     */
    @GET("api/v1/edu/contract/verifyPage")
    Observable<BaseResponse<FadadaUrl>> getVerifyPage(@Query("objectId") int objectId, @Query("recordId") int recordId);

    /**
     * 获取群详情
     *
     * @return
     */
    @POST("api/v1/im/imGroup/getGroupInfo")
    Observable<BaseResponse<GroupInfo>> getGroupInfo(@Body Map params);

    /**
     * 合同签署预览
     *
     * @return
     */
    @POST("api/v1/edu/contract/signSpecialPage")
    Observable<BaseResponse<FadadaUrl>> getSignSpecialPage(@Body Map params);

    /**
     * 根据记录获取协议信息
     *
     * @return
     */
    @POST("api/v1/agreement/getInfoByRecord")
    Observable<BaseResponse<RecordResponse>> getInfoByRecord(@Body Map params);

    /**
     * 获取是否认证过的信息
     *
     * @return
     */
    @GET("api/v1/edu/contract/isVerified")
    Observable<BaseResponse<VerifiedInfo>> isVerified();

    /**
     * 查其所有可以上传图片演示的课程列表
     *
     * @return
     */
    @POST("api/v1/edu/course/getHasNoteCourseList")
    Observable<BaseResponse<HandoutCourseInfo>> getHasHandoutCourseList(@Body Map params);

    /**
     * 课程讲义查询的条件列表
     *
     * @return
     */
    @POST("api/v1/edu/course/getHasNoteCourseListOptions")
    Observable<BaseResponse<GroupHandoutsOptionsInfo>> getGroupHandoutsOptions(@Body Map params);

    /**
     * 搜索班级课程讲义
     *
     * @return
     */
    @GET("api/v1/edu/courseNote/getClassCourseNoteList")
    Observable<BaseResponse<SearchHandoutsInfo>> searchHandouts(@Query("classroomID") String classroomID,
                                                                @Query("classroomType") String classroomType,
                                                                @Query("keyword") String keyword);

    /**
     * 获取搜索关键词
     *
     * @return
     */
    @GET("api/v1/common/getSearchKeywords")
    Observable<BaseResponse<SearchKeyWordInfo>> getSearchKeyWord(@Query("type") int type);

    /**
     * 教师资源搜索
     * page 页码
     * pageSize 每页显示数据量
     * keyword 搜索关键词
     * resourceType 资源类型 1 课程 1,2,3,4,5,6,7,8, 单选(多个逗号分隔)
     *
     * @return
     */
    @GET("api/v1/im/messageCenter/searchResourceList")
    Observable<BaseResponse<SearchImResourceInfo>> searchImResource(@Query("page") String page,
                                                                    @Query("pageSize") String pageSize, @Query("keyword") String keyword,
                                                                    @Query("resourceType") String resourceType);

    /**
     * 保存im搜索记录
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/history/saveUserHistory")
    Observable<BaseResponse<Object>> saveImSearchHistory(@Body Map<String, Object> params);

    /**
     * 获取我的搜索记录列表
     *
     * @param type
     * @return
     */
    @GET("api/v1/im/history/getUserHistoryList")
    Observable<BaseResponse<SearchHistoryInfo>> getSearchHistory(@Query("type") String type);

    /**
     * 清除指定类型的搜索记录
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/history/clearUserHistory")
    Observable<BaseResponse<Object>> clearSearchHistory(@Body Map<String, Object> params);

    /**
     * 获取群公告详情
     *
     * @return
     */
    @GET("api/v1/im/imGroup/announcement/getGroupAnnouncementInfo")
    Observable<BaseResponse<GroupNoticeResult>> getGroupAnnouncementInfo(@Query("id") String id);

    /**
     * 点赞与取消点赞
     *
     * @return
     */
    @POST("api/v1/im/imGroup/announcement/setGroupAnnouncementIsLike")
    Observable<BaseResponse<Object>> setGroupAnnouncementIsLike(@Body Map<String, Object> params);

    /**
     * Posts a caller-built map to toggle folding of an announcement notification. Like
     * setUserNoDisturb, setGroupNameCard and setGroupNoDisturb, it is declared with a raw
     * BaseResponse, so the reply's generic payload has no type and callers must cast whatever they
     * read from it.
     */
    @POST("api/v1/im/imGroup/announcement/setGroupAnnouncementNotificationIsFold")
    Observable<BaseResponse> setGroupAnnouncementNotificationIsFold(@Body Map params);

    /**
     * 群公告置顶
     *
     * @param params
     * @return
     */
    @POST("admin/api/im/imGroup/groupAnnouncement/setGroupAnnouncementIsTop")
    Observable<BaseResponse<Object>> setGroupAnnouncementTop(@Body Map params);

    /**
     * 删除群公告
     *
     * @param params
     * @return
     */
    @POST("admin/api/im/imGroup/groupAnnouncement/deleteGroupAnnouncement")
    Observable<BaseResponse<Object>> deleteGroupAnnouncementTop(@Body Map params);

    /**
     * 群公告已读
     *
     * @param params
     * @return
     */
    @POST("api/v1/im/imGroup/announcement/setGroupAnnouncementIsRead")
    Observable<BaseResponse<Object>> readNotice(@Body Map params);

    /**
     * 获取用户状态列表（获取工作状态列表）
     *
     * @return
     */
    @GET("api/v1/im/userStatus/getUserStatusList")
    Observable<BaseResponse<BaseListInfo<WorkStateInfo>>> getUserStatusList();

    /**
     * 获取用户状态配置(获取工作状态详情）
     * id 	主键ID
     *
     * @return
     */
    @GET("api/v1/im/userStatus/getUserStatusInfo")
    Observable<BaseResponse<WorkStateOuterInfo>> getUserStatusInfo(@Query("id") String id);

    /**
     * 获取图片列表
     *
     * @return
     */
    @GET("api/v1/im/userStatus/getStatusImageList")
    Observable<BaseResponse<BaseListInfo<WorkStateInfo.ImageBean>>> getStatusImageList();


    /**
     * 保存工作状态
     *
     * @return
     */
    @POST("api/v1/im/userStatus/saveUserStatus")
    Observable<BaseResponse<Object>> saveUserWorkState(@Body RequestBody requestBody);

    /**
     * 删除工作状态
     *           {
     *               "id": 状态ID
     *           }
     * @return
     */
    @POST("api/v1/im/userStatus/deleteUserStatus")
    Observable<BaseResponse<Object>> deleteUserWorkState(@Body Map<String, Object> params);

    /**
     *   设置状态可用性（用于设置顶置状态
     *          {
     *               "id": 状态ID
     *               "isEnabled": 是否启用，0：否，1：是
     *           }
     * @return
     */
    @POST("api/v1/im/userStatus/setUserStatusIsEnabled")
    Observable<BaseResponse<Object>> setUserStatusIsEnabled(@Body Map<String, Object> params);


    /**
     * 获取联系人资料
     * userID	用户ID
     *
     * @return
     */
    @GET("api/v1/im/userFriend/getUserFriendInfo")
    Observable<BaseResponse<UserTags>> getUserFriendInfo(@Query("userID") String userID);

    /**
     * 设置联系人备注
     * userID 用户ID
     * userReference 联系人备注
     *
     * @return
     */
    @POST("api/v1/im/userFriend/setUserReference")
    Observable<BaseResponse<Object>> setUserRemark(@Body Map params);

    /**
     * 设置联系人消息免打扰（设置好友免打扰）
     * userID ： 用户ID
     * isNoDisturb ： 是否免打扰，0：否，1：是
     *
     * @return
     */
    @POST("api/v1/im/userFriend/setUserNoDisturb")
    Observable<BaseResponse> setUserNoDisturb(@Body Map params);


    /**
     * 设置我在该群的群名片
     * userID ： 用户ID
     * groupID : 群ID
     * groupReference： 群备注
     *
     * @return
     */
    @POST("api/v1/im/imGroup/groupUser/setGroupNameCard")
    Observable<BaseResponse> setGroupNameCard(@Body Map params);

    /**
     * 设置群成员消息免打扰
     * userID ： 用户ID
     * groupID : 群ID
     * isNoDisturb ： 是否免打扰，0：否，1：是
     *
     * @return
     */
    @POST("api/v1/im/imGroup/groupUser/setGroupNoDisturb")
    Observable<BaseResponse> setGroupNoDisturb(@Body Map params);


    /**
     * 获取用户状态配置(获取他人状态信息）
     * userID 用户ID
     * userStatusID	状态ID
     *
     * @return
     */
    @GET("api/v1/im/userStatus/getUserStatusByUserID")
    Observable<BaseResponse<WorkStateOuterInfo>> getUserState(@Query("userID") String userID,
                                                              @Query("userStatusID") String userStatusID);

    /**
     * 获取助理消息列表
     * sysUserID:用户ID
     * endTimestamp:结束时间戳
     *
     * @return
     */
    @GET("api/v1/im/message/getSysMsgList")
    Observable<BaseResponse<AssistantMessageListInfo>> getAssistantData(@Query("sysUserID") String sysUserID,
                                                                        @Query("endTimestamp") String endTimestamp);

    /**
     * 全部消息已读
     * sysUserID:用户ID
     *
     * @return
     */
    @POST("api/v1/im/message/setSysMsgIsRead")
    Observable<BaseResponse<Object>> assistantMsgRead(@Body Map params);


    /**
     * 获取会话列表
     *
     * @return
     */
    @GET("api/v1/im/messageCenter/getConversationList")
    Observable<BaseResponse<ConversionList>> getConversationList();

    /**
     * 会话免打扰设置
     *
     * @return
     */
    @POST("api/v1/im/messageCenter/blockConversation")
    Observable<BaseResponse<Object>> blockConversation(@Body Map params);

}
