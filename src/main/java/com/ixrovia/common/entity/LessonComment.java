/*
 * One page of comments, where total counts all comments and list holds only this page's items.
 */
package com.ixrovia.common.entity;

import java.util.List;

/**
 * 评论列表的一页
 */
public class LessonComment {
    private int total;
    private List<LessonCommentInfo> list;

    public int getTotal() {
        return total;
    }

    public List<LessonCommentInfo> getList() {
        return list;
    }
}
