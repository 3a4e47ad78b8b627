/*
 * Loads replay live entries for one course page by page, with page numbers starting at 1 as keys.
 * Any exception becomes an error result, and since no refresh key is given, a refresh always
 * starts again from page 1.
 */
package com.GarriRa.TongKai.kotlin.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.GarriRa.TongKai.entity.LiveInfo
import com.GarriRa.TongKai.entity.LiveResponse
import com.GarriRa.TongKai.entity.ReplayJsonParams
import com.GarriRa.TongKai.kotlin.ApiService
import com.GarriRa.TongKai.net.base.BaseResponse

class ReplayVideoDataSource(private val apiService: ApiService, private val courseId: Int) : PagingSource<Int, LiveInfo>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LiveInfo> {
        return try {
            // 从第一页开始加载
            val pageIndex = params.key ?: 1
            val pageSize = params.loadSize
            val params = ReplayJsonParams(pageIndex, pageSize, courseId = courseId, 0)
            // 请求接口：参数 pageIndex 和 pageSize
            val response = apiService.replayLiveWithCount(params).result.result
            // 解析得到分页数据
            val data = response
            // 判断是否还有下一页
            val nextKey = if (data.isNotEmpty()) pageIndex + 1 else null
            // 判断是否有上一页
            val prevKey = if (pageIndex > 1) pageIndex - 1 else null
            // Any non-empty page offers a next key, so paging ends only after an empty page comes
            // back. For example, page 3 gives prev 2 and next 4.
            LoadResult.Page(data, prevKey, nextKey)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, LiveInfo>): Int? {
        return null
    }
}
