package com.ixrovia.common.greenDao.entity;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 多任务下载数据类（录播视频 m3u8 下载记录）
 */
@Entity
public class DownLoadInfo {
    @Id(autoincrement = true)
    private Long id;
    private String url;//m3u8链接
    private String mediaId;
    public boolean isDownloadFinish;//是否下载完成
    public int tsNumber;//video ts 总个数
    public int curTsIndex;//下载到了第几个视频ts
    public String title;//标题
    public long curDownloadLength;//当前已下载文件大小
    public String m3u8FileName;//当前课程视频m3u8完整文件名,包括后缀
    public String m3u8LocalDirUrl;//课程目录 下载到文件的存储路径
    public String videoTsLocalDirUrl;//视频ts 下载到文件的存储路径
    public String tsIndexList2StrCache;//已下载TS index列表的JSON字符串
    public String lessonId;
    public String courseId;
    public int sortIndex;//课时在列表中的位置
    public int playTime;//播放进度
    public int totalTime;//视频总时长
    private int isMustLearn;//是否必学
    @Transient
    public List<Integer> tsIndexList;//保存已经下载完毕TS的视频index 断点下载

    public DownLoadInfo(String url, String mediaId, String title, String lessonId, String courseId) {
        this(url, mediaId, title, lessonId, courseId, 0);
    }

    public DownLoadInfo(String url, String mediaId, String title, String lessonId, String courseId, int isMustLearn) {
        this.url = url;
        this.mediaId = mediaId;
        this.title = title;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.isMustLearn = isMustLearn;
    }

    @Generated(hash = 884479987)
    public DownLoadInfo(Long id, String url, String mediaId, boolean isDownloadFinish, int tsNumber, int curTsIndex, String title, long curDownloadLength, String m3u8FileName, String m3u8LocalDirUrl, String videoTsLocalDirUrl, String tsIndexList2StrCache, String lessonId, String courseId, int sortIndex, int playTime, int totalTime, int isMustLearn) {
        this.id = id;
        this.url = url;
        this.mediaId = mediaId;
        this.isDownloadFinish = isDownloadFinish;
        this.tsNumber = tsNumber;
        this.curTsIndex = curTsIndex;
        this.title = title;
        this.curDownloadLength = curDownloadLength;
        this.m3u8FileName = m3u8FileName;
        this.m3u8LocalDirUrl = m3u8LocalDirUrl;
        this.videoTsLocalDirUrl = videoTsLocalDirUrl;
        this.tsIndexList2StrCache = tsIndexList2StrCache;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.sortIndex = sortIndex;
        this.playTime = playTime;
        this.totalTime = totalTime;
        this.isMustLearn = isMustLearn;
    }

    @Generated(hash = 1837189984)
    public DownLoadInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public boolean getIsDownloadFinish() {
        return this.isDownloadFinish;
    }

    public void setIsDownloadFinish(boolean isDownloadFinish) {
        this.isDownloadFinish = isDownloadFinish;
    }

    public int getTsNumber() {
        return this.tsNumber;
    }

    public void setTsNumber(int tsNumber) {
        this.tsNumber = tsNumber;
    }

    public int getCurTsIndex() {
        return this.curTsIndex;
    }

    public void setCurTsIndex(int curTsIndex) {
        this.curTsIndex = curTsIndex;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCurDownloadLength() {
        return this.curDownloadLength;
    }

    public void setCurDownloadLength(long curDownloadLength) {
        this.curDownloadLength = curDownloadLength;
    }

    public String getM3u8FileName() {
        return this.m3u8FileName;
    }

    public void setM3u8FileName(String m3u8FileName) {
        this.m3u8FileName = m3u8FileName;
    }

    public String getM3u8LocalDirUrl() {
        return this.m3u8LocalDirUrl;
    }

    public void setM3u8LocalDirUrl(String m3u8LocalDirUrl) {
        this.m3u8LocalDirUrl = m3u8LocalDirUrl;
    }

    public String getVideoTsLocalDirUrl() {
        return this.videoTsLocalDirUrl;
    }

    public void setVideoTsLocalDirUrl(String videoTsLocalDirUrl) {
        this.videoTsLocalDirUrl = videoTsLocalDirUrl;
    }

    public String getTsIndexList2StrCache() {
        return this.tsIndexList2StrCache;
    }

    public void setTsIndexList2StrCache(String tsIndexList2StrCache) {
        this.tsIndexList2StrCache = tsIndexList2StrCache;
    }

    public String getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getPlayTime() {
        return this.playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getIsMustLearn() {
        return this.isMustLearn;
    }

    public void setIsMustLearn(int isMustLearn) {
        this.isMustLearn = isMustLearn;
    }

    public List<Integer> getTsIndexList() {
        if (TextUtils.isEmpty(tsIndexList2StrCache)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(tsIndexList2StrCache, new TypeToken<List<Integer>>() {
        }.getType());
    }
}
