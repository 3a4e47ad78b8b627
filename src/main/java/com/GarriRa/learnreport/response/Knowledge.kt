/*
 * Immutable knowledge point record: id, name and an integer importance value.
 */
package com.garrira.learnreport.response

data class Knowledge(
    val id: Int,
    val importance: Int,
    val name: String
)
