/*
 * Bundles exam and knowledge lists with an integer type code.
 */
package com.garrira.learnreport.response

data class StudySituationInfo(
    val exam: List<Exam>,
    val knowledge: List<Knowledge>,
    val type: Int
)
