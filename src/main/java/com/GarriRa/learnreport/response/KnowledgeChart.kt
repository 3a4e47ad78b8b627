/*
 * Chart entry: total, right and wrong question counts for one user, category and subject, labelled
 * by dt.
 */
package com.garrira.learnreport.response

data class KnowledgeChart(
      val count_question: Int,
      val course_cat_id: Int,
      val course_cat_name: String,
      val course_subjects_id: Int,
      val course_subjects_name: String,
      val dt: String,
      val right_question: Int,
      val user_id: Int,
      val wrong_question: Int
)
