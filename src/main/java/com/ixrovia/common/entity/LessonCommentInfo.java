/*
 * One comment as parsed from data, plus one local display flag; like and likeNum are separate
 * ints, so nothing here keeps the count in step with the flag, and children holds replies with the
 * same shape.
 */
package com.ixrovia.common.entity;

import java.util.List;

/**
 * 课节评论：like 为 1 表示当前用户点过赞，unfold 为回复是否展开（本地状态）
 */
public class LessonCommentInfo {
    private int id;
    private String avatar;
    private String nickname;
    private String content;
    private String createdAt;
    private int likeNum;
    private int like;
    private List<Children> children;
    /**
     * transient keeps unfold out of Java serialization and out of Gson by default, so a freshly
     * parsed comment starts folded until setUnfold changes it.
     */
    private transient boolean unfold;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLike() {
        return like;
    }

    public List<Children> getChildren() {
        return children;
    }

    public boolean getUnfold() {
        return unfold;
    }

    public void setUnfold(boolean unfold) {
        this.unfold = unfold;
    }
}
