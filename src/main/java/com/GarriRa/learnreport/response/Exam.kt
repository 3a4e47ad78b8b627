/*
 * Immutable exam summary with totals, plus free and completion flags.
 */
package com.garrira.learnreport.response

data class Exam(
    val examType: Int,
    val free: Boolean,
    val hasDone: Boolean,
    val id: Int,
    val name: String,
    val totalQuestion: Int,
    val totalScore: Int
)
