/*
 * Immutable category record that nests one typed level of Children, each level pairing ids with
 * names.
 */
package com.garrira.learnreport.response

data class CatInfo(
    val children: List<Children>,
    val course_cat_id: Int,
    val course_cat_name: String,
    val course_subjects_id: Int,
    val course_subjects_name: String,
    val exam_subject_id: Int,
    val exam_subject_name: String,
    val id: Int,
    val pid: Int
)
