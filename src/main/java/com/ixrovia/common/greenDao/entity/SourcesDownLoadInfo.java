package com.ixrovia.common.greenDao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 资料下载记录；type 1 为文件，2 为目录
 */
@Entity
public class SourcesDownLoadInfo {
    @Id(autoincrement = true)
    private Long id;
    private int sourceId;
    private int fieldId;
    private int parentId;//所在目录id
    private String dirName;
    private int type;//1 文件，2 目录
    private String sourceName;
    private String sourceType;//文件后缀
    private String createTime;
    private String examName;
    private String sourceDownLoadUrl;
    private long sourceSize;
    private long downLoadTotal;//已下载大小，0 为未完成
    private int sourceSaveType;//1 资料，2 群文件
    private String updateTime;
    private int fileDownLoadId;//下载任务id
    private String sourceDownLoadPath;
    private int index;

    @Generated(hash = -1795156268)
    public SourcesDownLoadInfo(Long id, int sourceId, int fieldId, int parentId, String dirName, int type, String sourceName, String sourceType, String createTime, String examName, String sourceDownLoadUrl, long sourceSize, long downLoadTotal, int sourceSaveType, String updateTime, int fileDownLoadId, String sourceDownLoadPath, int index) {
        this.id = id;
        this.sourceId = sourceId;
        this.fieldId = fieldId;
        this.parentId = parentId;
        this.dirName = dirName;
        this.type = type;
        this.sourceName = sourceName;
        this.sourceType = sourceType;
        this.createTime = createTime;
        this.examName = examName;
        this.sourceDownLoadUrl = sourceDownLoadUrl;
        this.sourceSize = sourceSize;
        this.downLoadTotal = downLoadTotal;
        this.sourceSaveType = sourceSaveType;
        this.updateTime = updateTime;
        this.fileDownLoadId = fileDownLoadId;
        this.sourceDownLoadPath = sourceDownLoadPath;
        this.index = index;
    }

    @Generated(hash = -1272245310)
    public SourcesDownLoadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getFieldId() {
        return this.fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public int getParentId() {
        return this.parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getDirName() {
        return this.dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExamName() {
        return this.examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getSourceDownLoadUrl() {
        return this.sourceDownLoadUrl;
    }

    public void setSourceDownLoadUrl(String sourceDownLoadUrl) {
        this.sourceDownLoadUrl = sourceDownLoadUrl;
    }

    public long getSourceSize() {
        return this.sourceSize;
    }

    public void setSourceSize(long sourceSize) {
        this.sourceSize = sourceSize;
    }

    public long getDownLoadTotal() {
        return this.downLoadTotal;
    }

    public void setDownLoadTotal(long downLoadTotal) {
        this.downLoadTotal = downLoadTotal;
    }

    public int getSourceSaveType() {
        return this.sourceSaveType;
    }

    public void setSourceSaveType(int sourceSaveType) {
        this.sourceSaveType = sourceSaveType;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getFileDownLoadId() {
        return this.fileDownLoadId;
    }

    public void setFileDownLoadId(int fileDownLoadId) {
        this.fileDownLoadId = fileDownLoadId;
    }

    public String getSourceDownLoadPath() {
        return this.sourceDownLoadPath;
    }

    public void setSourceDownLoadPath(String sourceDownLoadPath) {
        this.sourceDownLoadPath = sourceDownLoadPath;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
