/*
 * Holds study totals; course_num and question_num are strings, every other field an Int.
 */
package com.garrira.learnreport.response

data class StudyTotalInfo(
    val course_num: String,
    val exam_num: Int,
    val is_vip: Int,
    val last_day: Int,
    val question_num: String,
    val study_day_num: Int,
    val today_course_duration: Int,
    val today_question_num: Int
)
