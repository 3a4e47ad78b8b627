/*
 * Builds a paged stream of live-replay items for one course. A Pager is configured with a fixed
 * page size and placeholders, and each time it needs a source it creates a Retrofit-backed
 * ApiService and a ReplayVideoDataSource bound to the given course id.
 */
package com.GarriRa.TongKai.kotlin

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.GarriRa.TongKai.entity.LiveInfo
import com.GarriRa.TongKai.kotlin.paging.ReplayVideoDataSource
import com.ixrovia.common.http.RetrofitClient

import kotlinx.coroutines.flow.Flow

object Repository {

    // 直播回放分页加载存储库
    fun getReplayVideoPagingData(courseId: Int): Flow<PagingData<LiveInfo>> {
        // 创建 Pager 对象
        return Pager(
            // 方法返回一个 PagingConfig 对象，用于配置分页加载数据的行为
            PagingConfig(
                pageSize = PAGE_SIZE, // 每页加载数据的大小
                enablePlaceholders = true
            ),
            // lambda，创建了一个 PagingSource 对象
            pagingSourceFactory = {
                // Paging 库需要新的 PagingSource 实例时调用
                val apiService: ApiService = RetrofitClient.getInstance().create(ApiService::class.java)
                ReplayVideoDataSource(apiService, courseId)
            }
        ).flow
    }
    /**
     * Every page load requests 20 items.
     */
    private const val PAGE_SIZE = 20
}
