package com.ixrovia.common.greenDao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 已下载录播视频的课程目录
 */
@Entity
public class CourseInfo {
    @Id
    private String id;
    private String picture;
    private String title;
    private String subtitle;
    private String oem;
    private int isMustLearn;
    @Transient
    public int count;

    @Generated(hash = 859398472)
    public CourseInfo(String id, String picture, String title, String subtitle, String oem, int isMustLearn) {
        this.id = id;
        this.picture = picture;
        this.title = title;
        this.subtitle = subtitle;
        this.oem = oem;
        this.isMustLearn = isMustLearn;
    }

    @Generated(hash = -1677655439)
    public CourseInfo() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getOem() {
        return this.oem;
    }

    public void setOem(String oem) {
        this.oem = oem;
    }

    public int getIsMustLearn() {
        return this.isMustLearn;
    }

    public void setIsMustLearn(int isMustLearn) {
        this.isMustLearn = isMustLearn;
    }

}
