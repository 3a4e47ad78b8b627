/*
 * Read-only reply data with getters only; unset strings read as null and the id as 0.
 */
package com.ixrovia.common.entity;

/**
 * 评论下的回复：nickname 回复 targetNickname
 */
public class Children {
    private int id;
    private String nickname;
    private String targetNickname;
    private String content;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTargetNickname() {
        return targetNickname;
    }

    public String getContent() {
        return content;
    }
}
