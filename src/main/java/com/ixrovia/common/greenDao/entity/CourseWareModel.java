package com.ixrovia.common.greenDao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 课件、讲义下载记录；id 为 FileDownloader 的任务id，modelId 为数据库主键
 */
@Entity
public class CourseWareModel {
    @Id(autoincrement = true)
    private Long modelId;
    private int id;//下载任务id
    private int courseId;
    private String courseName;
    private String imgUrl;//课程图片
    private int lessonId;
    private String lessonName;
    private String lessonType;//chapter 为章节
    private int fileId;
    private String fileName;
    private String fileExt;
    private String url;
    private String path;//本地路径
    private int type;//WareEnum 序号
    private long total;//已下载大小
    private int downloadStatus;//下载状态
    private int readPageIndex;//已读到的页
    private int totalPage;//总页数
    private int seq;//排序

    @Generated(hash = -1889641032)
    public CourseWareModel(Long modelId, int id, int courseId, String courseName, String imgUrl, int lessonId, String lessonName, String lessonType, int fileId, String fileName, String fileExt, String url, String path, int type, long total, int downloadStatus, int readPageIndex, int totalPage, int seq) {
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

    @Generated(hash = -1871545417)
    public CourseWareModel() {
    }

    public Long getModelId() {
        return this.modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return this.courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return this.lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonType() {
        return this.lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }

    public int getFileId() {
        return this.fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExt() {
        return this.fileExt;
    }

    public void setFileExt(String fileExt) {
        this.fileExt = fileExt;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getReadPageIndex() {
        return this.readPageIndex;
    }

    public void setReadPageIndex(int readPageIndex) {
        this.readPageIndex = readPageIndex;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getSeq() {
        return this.seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

}
