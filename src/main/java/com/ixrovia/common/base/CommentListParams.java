/*
 * Request values for one page of a lesson's comments, fixed at construction.
 */
package com.ixrovia.common.base;

/**
 * 评论列表的请求：课节 id 和页码
 */
public class CommentListParams {
    private final int lessonId;
    private final int page;

    public CommentListParams(int lessonId, int page) {
        this.lessonId = lessonId;
        this.page = page;
    }
}
