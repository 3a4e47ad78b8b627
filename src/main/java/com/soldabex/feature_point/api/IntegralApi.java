/*
 * Declares the Retrofit endpoints of the bonus-point feature: sign-in, friend invitations, point
 * balance and history, goods and redemption, tasks, and user and store addresses. Each method maps
 * to a relative path, so the full URL depends on the base URL given to the Retrofit instance that
 * creates this interface. Calls return RxJava Observables, so no request is sent until something
 * subscribes, and each new subscription sends the request again. Most methods yield a raw
 * BaseResponse whose payload the caller must cast or convert. Only the rank list, the stored goods
 * address and address deletion declare a payload type.
 */
package com.soldabex.feature_point.api;

import com.ixrovia.common.http.BaseResponse;
import com.soldabex.feature_point.bean.BonusPointRankInfo;
import com.soldabex.feature_point.bean.UpdateAddressBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query values go into the URL. Paging takes page and pageSize as strings, so page "1" and
 * pageSize "20" become ?page=1&pageSize=20. exchange is a POST that carries id and version as
 * query parameters with no body. UpdateAddressBean bodies and the untyped Map given to
 * getStoreAsNum are serialized by the converter registered on the Retrofit instance. deleteAddress
 * takes a RequestBody the caller has already built and sends it unchanged. getScoreArea reads the
 * getBlhAddress path, so trace calls by path rather than by method name.
 */
public interface IntegralApi {
    /**
     * 签到规则说明 signInRule
     */
    @GET("api/v1/bonusPoint/signIn/signInRule")
    Observable<BaseResponse> signInRule();

    /**
     * 用户签到列表 signInList
     */
    @GET("api/v1/bonusPoint/signIn/signInList")
    Observable<BaseResponse> signInList();


    /**
     * 签到卡 signInCard
     */
    @GET("api/v1/bonusPoint/signIn/signInCard")
    Observable<BaseResponse> signInCard();


    /**
     * 邀请规则说明 inviteRule
     */
    @GET("api/v1/bonusPoint/inviteFriend/inviteRule")
    Observable<BaseResponse> inviteRule();

    /**
     * 邀请记录 inviteRecord
     */
    @GET("api/v1/bonusPoint/inviteFriend/inviteRecord")
    Observable<BaseResponse> inviteRecord();

    /**
     * 邀请简介 inviteIntroduction
     */
    @GET("api/v1/bonusPoint/inviteFriend/inviteIntroduction")
    Observable<BaseResponse> inviteIntroduction();

    /**
     * 获取邀请 URL inviteURL
     */
    @GET("api/v1/bonusPoint/inviteFriend/inviteURL")
    Observable<BaseResponse> inviteURL();

    /**
     * 获取用户信息 getUserInfo3
     */
    @GET("api/v1/users/info")
    Observable<BaseResponse> getUserInfo3();

    /**
     * 我的积分信息 myBonusPoint
     */
    @GET("api/v1/bonusPoint/detail/myBonusPoint")
    Observable<BaseResponse> myBonusPoint();

    /**
     * 积分收入明细 bonusPointIncome
     */
    @GET("api/v1/bonusPoint/detail/bonusPointIncome")
    Observable<BaseResponse> bonusPointIncome(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 积分支出明细 bonusPointExpenses
     */
    @GET("api/v1/bonusPoint/detail/bonusPointExpenses")
    Observable<BaseResponse> bonusPointExpenses(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * 数据说明 dataInfo
     */
    @GET("api/v1/bonusPoint/detail/dataInfo")
    Observable<BaseResponse> dataInfo(@Query("id") String id);

    /**
     * 商品列表 goods_list
     */
    @GET("api/v1/bonusPoint/goods/list")
    Observable<BaseResponse> goods_list();

    /**
     * 热门商品 hotGoods
     */
    @GET("api/v1/bonusPoint/goods/hotGoods")
    Observable<BaseResponse> hotGoods();

    /**
     * 商品详情 goods_detail
     */
    @GET("api/v1/bonusPoint/goods/detail")
    Observable<BaseResponse> goods_detail(@Query("id") String id, @Query("version") String version);


    /**
     * 积分兑换 exchange
     */
    @POST("api/v1/bonusPoint/goods/exchange")
    Observable<BaseResponse> exchange(@Query("id") int id, @Query("version") String version);


    /**
     * 获取积分排行榜
     *
     * @param groupID 群组 ID
     */
    @GET("api/v1/im/imGroup/bonusPointRankList")
    Observable<BaseResponse<BonusPointRankInfo>> getBonusPointRank(@Query("groupID") String groupID);


    /**
     * 任务列表	task_list
     */
    @GET("api/v1/bonusPoint/task/list")
    Observable<BaseResponse> task_list();

    /**
     * 关注的公众号信息 	officialAccountsInfo
     */
    @GET("api/v1/bonusPoint/task/officialAccountsInfo")
    Observable<BaseResponse> officialAccountsInfo();

    /**
     * 邀请好友页面的积分规则说明	getIntegralRule
     */
    @GET("api/v1/bonusPoint/inviteFriend/getIntegralRule")
    Observable<BaseResponse> getIntegralRule();


    /**
     * 获取地区	getArea
     */
    @GET("api/v1/users/address/getArea")
    Observable<BaseResponse> getArea();

    /**
     * 获取地址 getAddress
     */
    @GET("api/v1/users/address/getAddress")
    Observable<BaseResponse> getAddress();

    /**
     * 添加地址	addAddress
     */
    @POST("api/v1/users/address/addAddress")
    Observable<BaseResponse> addAddress(@Body UpdateAddressBean bean);

    /**
     * 删除地址	deleteAddress
     */
    @POST("api/v1/users/address/deleteAddress")
    public Observable<BaseResponse<Object>> deleteAddress(@Body RequestBody requestBody);

    /**
     * 每日分享	dailySharing
     */
    @POST("api/v1/bonusPoint/task/dailySharing")
    Observable<BaseResponse> dailySharing();

    /**
     * 更新地址	updateAddress
     */
    @POST("api/v1/users/address/updateAddress")
    Observable<BaseResponse> updateAddress(@Body UpdateAddressBean bean);


    /**
     * 获取用户的地区地址信息	getBlhAddress
     */
    @GET("api/v1/bonusPoint/goods/getBlhAddress")
    Observable<BaseResponse> getScoreArea();

    /**
     * 获取用户的地址	getUserBlhAddress
     */
    @GET("api/v1/bonusPoint/goods/getUserBlhAddress")
    Observable<BaseResponse<UpdateAddressBean>> getUserBlhAddress();

    /**
     * 保存/更新用户的地址	saveUserBlhAddress
     */
    @POST("api/v1/bonusPoint/goods/saveUserBlhAddress")
    Observable<BaseResponse> saveUserBlhAddress(@Body UpdateAddressBean bean);


    /**
     * 门店编号	getStoreAsNum
     */

    @POST("api/v1/bonusPoint/goods/getStoreAsNum")
    Observable<BaseResponse> getStoreAsNum(@Body Map mp);

}
