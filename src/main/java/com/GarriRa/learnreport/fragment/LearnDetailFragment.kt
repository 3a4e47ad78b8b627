package com.garrira.learnreport.fragment

/**
 * Argument keys; each must match between writing and reading the arguments.
 */
private const val ARG_PARAM0= "courseCatName"
private const val ARG_PARAM1 = "courseCatId"
private const val ARG_PARAM2 = "courseSubjectsId"
private const val ARG_PARAM3 = "examSubjectId"
