/*
 * Mirrors CatInfo's fields, but children is typed Any, so nesting below this level stays untyped.
 */
package com.garrira.learnreport.response

data class Children(
    val children: Any,
    val course_cat_id: Int,
    val course_cat_name: String,
    val course_subjects_id: Int,
    val course_subjects_name: String,
    val exam_subject_id: Int,
    val exam_subject_name: String,
    val id: Int,
    val pid: Int
)
