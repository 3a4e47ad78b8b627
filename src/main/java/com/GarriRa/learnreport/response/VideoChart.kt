/*
 * One chart row pairing category and subject ids with their names, plus a dt string and two
 * durations.
 */
package com.garrira.learnreport.response

data class VideoChart(
    val course_cat_id: Int,
    val course_cat_name: String,
    val course_subjects_id: Int,
    val course_subjects_name: String,
    val dt: String,
    val user_id: Int,
    val video_duration: Int,
    val webcast_duration: Int
)
