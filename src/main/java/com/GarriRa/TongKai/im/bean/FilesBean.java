package com.GarriRa.TongKai.im.bean;

/**
 * 群文件
 */
public class FilesBean {

    private int id;
    private String name;
    private int type;
    private String fileExt;
    private long fileSize;
    private String url;
    private String previewUrl;
    private String msgID;
    private int imGroupID;
    private String imGroupName;
    private String creatorName;
    private String createdAt;
    private String updatedAt;
    private int sourceSaveType;
    private int downloadState;
    private boolean select;
    private boolean longClick;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getFileExt() {
        return fileExt;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getImGroupID() {
        return imGroupID;
    }

    public String getImGroupName() {
        return imGroupName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getSourceSaveType() {
        return sourceSaveType;
    }

    public void setSourceSaveType(int sourceSaveType) {
        this.sourceSaveType = sourceSaveType;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setLongClick(boolean longClick) {
        this.longClick = longClick;
    }
}
