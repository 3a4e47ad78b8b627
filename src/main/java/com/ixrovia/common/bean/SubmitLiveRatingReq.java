/*
 * Request body for a live lesson rating; all four values are final and set once in the
 * constructor.
 */
package com.ixrovia.common.bean;

import java.util.List;

/**
 * 提交直播评分：webcastID 课节，rating 星级 1-5，tags 选中的标签，content 评价
 */
public class SubmitLiveRatingReq {
    private final int webcastID;
    private final int rating;
    private final List<String> tags;
    private final String content;

    public SubmitLiveRatingReq(int webcastID, int rating, List<String> tags, String content) {
        this.webcastID = webcastID;
        this.rating = rating;
        // Keeps the caller's list itself, not a copy, so later edits to that list also change this
        // request.
        this.tags = tags;
        this.content = content;
    }
}
