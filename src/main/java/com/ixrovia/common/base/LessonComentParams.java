/*
 * Lesson id and comment text for a new comment, both fixed at construction.
 */
package com.ixrovia.common.base;

/**
 * 提交课节评论
 */
public class LessonComentParams {
    private final int lessonId;
    private final String content;

    public LessonComentParams(int lessonId, String content) {
        this.lessonId = lessonId;
        this.content = content;
    }
}
