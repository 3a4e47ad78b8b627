/*
 * Holds one lesson entry as read-only values exposed only through getters; free and cache are
 * plain booleans read through getFree and isCache, and two int ids, knowledgeID and subjectID, tie
 * the entry to other records.
 */
package com.ixrovia.common.entity;

/**
 * 课程里的一节：lessonType 为 "lesson" 的是可播放的课节；free 免费，cache 已缓存
 */
public class Lesson {
    private int id;
    private String title;
    private String lessonType;
    private boolean free;
    private boolean cache;
    private int knowledgeID;
    private int subjectID;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLessonType() {
        return lessonType;
    }

    public boolean getFree() {
        return free;
    }

    public boolean isCache() {
        return cache;
    }

    public int getKnowledgeID() {
        return knowledgeID;
    }

    public int getSubjectID() {
        return subjectID;
    }
}
