/*
 * Holds one group file or material with its server fields, plus client-side state for its download
 * state, selection and long click, and moves between screens as a Parcelable. The public
 * constructor sets only eight fields, so type, msgID, the group fields and the creator fields stay
 * at their defaults on that path. Writing to and reading from a Parcel go field by field in one
 * fixed order. select and longClick are not part of that order, so a copy rebuilt from a Parcel
 * starts unselected and not long-clicked.
 */
package com.GarriRa.TongKai.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群文件
 */
public class FilesBean implements Parcelable {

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
    /**
     * Client-side state changed through setDownloadState and carried across the Parcel; its values
     * are not defined in this class.
     */
    private int downloadState;
    /**
     * Kept only in memory: writeToParcel skips this flag and longClick, so both are false on a
     * copy rebuilt from a Parcel.
     */
    private boolean select;
    private boolean longClick;

    /** 一份资料：RN 侧或积分任务给出的 id、名称、类型、大小、更新时间、地址与预览地址、保存类型 */
    public FilesBean(int id, String name, String fileExt, long fileSize, String updatedAt, String url, String previewUrl, int sourceSaveType) {
        this.id = id;
        this.name = name;
        this.fileExt = fileExt;
        this.fileSize = fileSize;
        this.updatedAt = updatedAt;
        this.url = url;
        this.previewUrl = previewUrl;
        this.sourceSaveType = sourceSaveType;
    }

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

    /** 群文件经 Intent 带给下载页 */
    protected FilesBean(Parcel in) {
        // Reads must mirror writeToParcel exactly in order and in type; reordering two reads, or
        // reading a long where an int was written, shifts every field after it.
        id = in.readInt();
        name = in.readString();
        type = in.readInt();
        fileExt = in.readString();
        fileSize = in.readLong();
        url = in.readString();
        previewUrl = in.readString();
        msgID = in.readString();
        imGroupID = in.readInt();
        imGroupName = in.readString();
        creatorName = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        sourceSaveType = in.readInt();
        downloadState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout FilesBean(Parcel) reads back, so a new field must be added at
        // the same position in both methods.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(fileExt);
        dest.writeLong(fileSize);
        dest.writeString(url);
        dest.writeString(previewUrl);
        dest.writeString(msgID);
        dest.writeInt(imGroupID);
        dest.writeString(imGroupName);
        dest.writeString(creatorName);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(sourceSaveType);
        dest.writeInt(downloadState);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild single FilesBean objects and arrays
     * of them from a Parcel.
     */
    public static final Creator<FilesBean> CREATOR = new Creator<FilesBean>() {
        @Override
        public FilesBean createFromParcel(Parcel in) {
            return new FilesBean(in);
        }

        @Override
        public FilesBean[] newArray(int size) {
            return new FilesBean[size];
        }
    };
}
