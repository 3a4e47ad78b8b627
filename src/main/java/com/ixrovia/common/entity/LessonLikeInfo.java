/*
 * Read-only like summary for one lesson, with the flag kept as an int, not a boolean.
 */
package com.ixrovia.common.entity;

/**
 * 课节点赞：likes 点赞数，isLike 为 1 表示当前用户已点赞
 */
public class LessonLikeInfo {
    private int likes;
    private int isLike;

    public int getLikes() {
        return likes;
    }

    public int getIsLike() {
        return isLike;
    }
}
