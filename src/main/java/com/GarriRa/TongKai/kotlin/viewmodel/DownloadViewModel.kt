/*
 * Provides the replay paging stream for a course, cached in the view model scope so that loaded
 * pages outlive configuration changes. It also holds a selection-mode flag as LiveData.
 */
package com.GarriRa.TongKai.kotlin.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.GarriRa.TongKai.entity.LiveInfo
import com.GarriRa.TongKai.kotlin.Repository

import kotlinx.coroutines.flow.Flow

class DownloadViewModel:ViewModel() {
    var openSelectModel = MutableLiveData<Boolean>()
    fun getReplayVideoPagingData(courseId: Int): Flow<PagingData<LiveInfo>> {
        val replayVideoPagingData = Repository.getReplayVideoPagingData(courseId)
        replayVideoPagingData.cachedIn(viewModelScope)
        return Repository.getReplayVideoPagingData(courseId).cachedIn(viewModelScope)
    }
}
