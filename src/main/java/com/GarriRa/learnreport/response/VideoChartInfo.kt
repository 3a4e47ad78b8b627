/*
 * Wraps VideoChart rows alongside separate video_duration and webcast_duration values.
 */
package com.garrira.learnreport.response

data class VideoChartInfo(
    val data: List<VideoChart>,
    val video_duration: Int,
    val webcast_duration: Int
)
