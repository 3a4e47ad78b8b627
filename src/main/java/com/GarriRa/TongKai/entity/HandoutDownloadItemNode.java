/*
 * Holds one downloaded handout as a leaf node in a BaseRecyclerViewAdapterHelper node list. The
 * constructor copies every stored column in one call, and getChildNode returns null, so nothing
 * expands below the node. Most fields are read-only. path and downloadStatus can change after
 * creation. select and longClick are screen state outside the constructor.
 */
package com.GarriRa.TongKai.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 已下载讲义列表中的一个讲义（CourseWareModel 的一行）
 */
public class HandoutDownloadItemNode extends BaseNode {
    /**
     * Boxed, so it may be null; getModelId passes that null through.
     */
    private Long modelId;
    private int id;
    private int courseId;
    private String courseName;
    private String imgUrl;
    private int lessonId;
    private String lessonName;
    private String lessonType;
    private int fileId;
    private String fileName;
    private String fileExt;
    private String url;
    private String path;
    private int type;
    private long total;
    private int downloadStatus;
    private int readPageIndex;
    private int totalPage;
    private int seq;

    public Long getModelId() {
        return modelId;
    }

    /**
     * Unboxes modelId to a primitive long, so a null modelId throws NullPointerException here;
     * getModelId is the form that tolerates null.
     */
    public long getModuleId() {
        return modelId;
    }

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getLessonType() {
        return lessonType;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileExt() {
        return fileExt;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public long getTotal() {
        return total;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getReadPageIndex() {
        return readPageIndex;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getSeq() {
        return seq;
    }

    /**
     * Not constructor arguments: both start false and change only through their setters.
     */
    private boolean select;
    private boolean longClick;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isLongClick() {
        return longClick;
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }

    /**
     * Arguments must follow the field order exactly. Several are adjacent ints (id, courseId;
     * type, downloadStatus, readPageIndex, totalPage, seq), so swapped values still compile.
     */
    public HandoutDownloadItemNode(Long modelId, int id, int courseId, String courseName, String imgUrl, int lessonId, String lessonName, String lessonType, int fileId, String fileName, String fileExt, String url, String path, int type, long total, int downloadStatus, int readPageIndex, int totalPage, int seq) {
        this.modelId = modelId;
        this.id = id;
        this.courseId = courseId;
        this.courseName = courseName;
        this.imgUrl = imgUrl;
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.lessonType = lessonType;
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileExt = fileExt;
        this.url = url;
        this.path = path;
        this.type = type;
        this.total = total;
        this.downloadStatus = downloadStatus;
        this.readPageIndex = readPageIndex;
        this.totalPage = totalPage;
        this.seq = seq;
    }

    @Override
    public List<BaseNode> getChildNode() {
        // null rather than an empty list marks the node as having no children.
        return null;
    }
}
