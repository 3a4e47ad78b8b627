package com.GarriRa.TongKai.entity

/**
 * 回看课程的请求参数：分页（page、pageSize）与课程 id
 */
data class ReplayJsonParams(val page: Int, val pageSize: Int, val courseId: Int, val type: Int) {
    /**
     * The whole replay list of a course: no page is given.
     */
    constructor(courseId: Int) : this(0, 0, courseId, 0)
}
