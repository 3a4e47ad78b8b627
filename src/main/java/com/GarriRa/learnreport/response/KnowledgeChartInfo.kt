/*
 * KnowledgeChart entries together with overall total, right and wrong question counts.
 */
package com.garrira.learnreport.response

data class KnowledgeChartInfo(
    val count_question: Int,
    val data: List<KnowledgeChart>,
    val right_question: Int,
    val wrong_question: Int
)
