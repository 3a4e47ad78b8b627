/*
 * Leaf node for the adapter library's tree lists that carries one handout file's server metadata
 * plus local state: download state, local path, selection flag and module id. It implements
 * Parcelable so an instance can be passed between Android components. writeToParcel and the Parcel
 * constructor must keep the same field order, because Parcel stores values by position only.
 */
package com.GarriRa.TongKai.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class HandoutItemNode extends BaseNode implements Parcelable {
    private int id;
    private int free;
    private int fileID;
    private int fileSize;
    private String fileExt;
    private int lessonID;
    private String title;
    private String fileName;
    private String lessonType;
    private String url;
    private int downloadCount;
    private String updateTime;
    private int seq;
    private String previewUrl;
    /**
     * downloadState, sourceDownLoadPath, select and moduleId are not set by the public
     * constructor; they start as 0, null, false and 0 and change only through setters or
     * unparcelling.
     */
    private int downloadState;
    private String sourceDownLoadPath;
    private boolean select;
    private long moduleId;
    /**
     * Android calls this to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<HandoutItemNode> CREATOR = new Creator<HandoutItemNode>() {
        @Override
        public HandoutItemNode createFromParcel(Parcel source) {
            return new HandoutItemNode(source);
        }

        @Override
        public HandoutItemNode[] newArray(int size) {
            return new HandoutItemNode[size];
        }
    };

    /**
     * Takes the fourteen server-side values only; the four local-state fields keep their defaults.
     */
    public HandoutItemNode(int id, int free, int fileID, int fileSize, String fileExt, int lessonID, String title, String fileName, String lessonType, String url, int downloadCount, String updateTime, int seq, String previewUrl) {
        this.id = id;
        this.free = free;
        this.fileID = fileID;
        this.fileSize = fileSize;
        this.fileExt = fileExt;
        this.lessonID = lessonID;
        this.title = title;
        this.fileName = fileName;
        this.lessonType = lessonType;
        this.url = url;
        this.downloadCount = downloadCount;
        this.updateTime = updateTime;
        this.seq = seq;
        this.previewUrl = previewUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering one side shifts every later
     * value, for example swapping seq and downloadState would give each the other's number.
     */
    protected HandoutItemNode(Parcel in) {
        this.id = in.readInt();
        this.free = in.readInt();
        this.fileID = in.readInt();
        this.fileSize = in.readInt();
        this.fileExt = in.readString();
        this.lessonID = in.readInt();
        this.title = in.readString();
        this.fileName = in.readString();
        this.lessonType = in.readString();
        this.url = in.readString();
        this.downloadCount = in.readInt();
        this.updateTime = in.readString();
        this.seq = in.readInt();
        this.downloadState = in.readInt();
        this.sourceDownLoadPath = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        this.select = in.readByte() != 0;
        // previewUrl sits after select in the stream rather than next to url, so its read position
        // has to match that.
        this.previewUrl = in.readString();
        this.moduleId = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.free);
        dest.writeInt(this.fileID);
        dest.writeInt(this.fileSize);
        dest.writeString(this.fileExt);
        dest.writeInt(this.lessonID);
        dest.writeString(this.title);
        dest.writeString(this.fileName);
        dest.writeString(this.lessonType);
        dest.writeString(this.url);
        dest.writeInt(this.downloadCount);
        dest.writeString(this.updateTime);
        dest.writeInt(this.seq);
        dest.writeInt(this.downloadState);
        dest.writeString(this.sourceDownLoadPath);
        // Parcel has no boolean write here, so select is encoded as a single byte that the Parcel
        // constructor decodes.
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeString(this.previewUrl);
        dest.writeLong(this.moduleId);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getFileID() {
        return fileID;
    }

    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileExt() {
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public int getLessonID() {
        return lessonID;
    }

    public void setLessonID(int lessonID) {
        this.lessonID = lessonID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getSourceDownLoadPath() {
        return sourceDownLoadPath;
    }

    public void setSourceDownLoadPath(String sourceDownLoadPath) {
        this.sourceDownLoadPath = sourceDownLoadPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Returns null, which makes this a leaf with no children; code that walks the result must
     * check for null.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
