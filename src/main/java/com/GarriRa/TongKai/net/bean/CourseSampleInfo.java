/*
 * An immutable value built by one constructor call; its three fields are set once and afterwards
 * only read through the getters.
 */
package com.GarriRa.TongKai.net.bean;

/**
 * 课程的简要信息：id、标题、图片
 */
public class CourseSampleInfo {
    private int id;
    private String title;
    private String picture;

    public CourseSampleInfo(int id, String title, String picture) {
        this.id = id;
        this.title = title;
        this.picture = picture;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }
}
