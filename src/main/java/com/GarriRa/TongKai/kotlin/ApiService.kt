/*
 * Declares a Retrofit endpoint that posts replay parameters as the request body and suspends until
 * the wrapped live response returns.
 */
package com.GarriRa.TongKai.kotlin

import com.GarriRa.TongKai.entity.LiveResponse
import com.GarriRa.TongKai.entity.ReplayJsonParams
import com.GarriRa.TongKai.net.base.BaseResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("api/v1/users/replayLiveWithCount")
    suspend fun replayLiveWithCount(@Body params: ReplayJsonParams): BaseResponse<LiveResponse>
}
