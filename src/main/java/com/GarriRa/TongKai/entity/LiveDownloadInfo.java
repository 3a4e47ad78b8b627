/*
 * Wraps one downloadable item from one of several sources, tagged by a LiveDownloadType. Each
 * constructor stores the type and one payload, except the last, which stores a DownloadInfoMode
 * and a TasksManagerModel together; the other payload fields stay null. Nothing checks that the
 * type matches the filled field, so a reader picks the getter from getType.
 */
package com.GarriRa.TongKai.entity;

import com.baijiayun.download.DownloadTask;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

public class LiveDownloadInfo {
    /**
     * Tag naming which payload is set; setType changes it without touching any payload.
     */
    private LiveDownloadType type;
    private DownLoadInfo broadcastVideoModel;
    private SourcesDownLoadInfo sourcesDownLoadInfo;
    private DownloadTask bjyDownloadInfo;
    private com.talkfun.sdk.offline.mode.DownloadInfoMode talkFunDownloadInfo;
    private com.ixrovia.common.download.cc.TasksManagerModel cCDownloadInfo;
    private CourseWareModel wareModel;

    /**
     * The overloads differ only in payload type, so the compiler picks one by the argument's
     * static type, and an untyped null second argument does not compile.
     */
    public LiveDownloadInfo(LiveDownloadType type, SourcesDownLoadInfo sourcesDownLoadInfo) {
        this.type = type;
        this.sourcesDownLoadInfo = sourcesDownLoadInfo;
    }

    public LiveDownloadInfo(LiveDownloadType type, CourseWareModel wareModel) {
        this.type = type;
        this.wareModel = wareModel;
    }

    public LiveDownloadInfo(LiveDownloadType type, DownLoadInfo broadcastVideoModel) {
        this.type = type;
        this.broadcastVideoModel = broadcastVideoModel;
    }

    public LiveDownloadInfo(LiveDownloadType type, DownloadTask bjyDownloadInfo) {
        this.type = type;
        this.bjyDownloadInfo = bjyDownloadInfo;
    }

    /**
     * The only constructor that fills two payloads; either may be null, and type is not derived
     * from which one is set.
     */
    public LiveDownloadInfo(LiveDownloadType type, DownloadInfoMode downloadInfoMode, TasksManagerModel tasksManagerModel) {
        this.type = type;
        this.talkFunDownloadInfo = downloadInfoMode;
        this.cCDownloadInfo = tasksManagerModel;
    }

    public LiveDownloadType getType() {
        return type;
    }

    public void setType(LiveDownloadType type) {
        this.type = type;
    }

    public DownloadInfoMode getTalkFunDownloadInfo() {
        return talkFunDownloadInfo;
    }

    public void setTalkFunDownloadInfo(DownloadInfoMode talkFunDownloadInfo) {
        this.talkFunDownloadInfo = talkFunDownloadInfo;
    }

    public TasksManagerModel getCCDownloadInfo() {
        return cCDownloadInfo;
    }

    public void setCCDownloadInfo(TasksManagerModel cCDownloadInfo) {
        this.cCDownloadInfo = cCDownloadInfo;
    }

    public CourseWareModel getWareModel() {
        return wareModel;
    }

    public void setWareModel(CourseWareModel wareModel) {
        this.wareModel = wareModel;
    }

    /**
     * This payload has no setter, so it can only be supplied through its constructor.
     */
    public DownLoadInfo getBroadcastVideoModel() {
        return broadcastVideoModel;
    }

    public SourcesDownLoadInfo getSourcesDownLoadInfo() {
        return sourcesDownLoadInfo;
    }

    public void setSourcesDownLoadInfo(SourcesDownLoadInfo sourcesDownLoadInfo) {
        this.sourcesDownLoadInfo = sourcesDownLoadInfo;
    }

    public DownloadTask getBjyDownloadInfo() {
        return bjyDownloadInfo;
    }

    public void setBjyDownloadInfo(DownloadTask bjyDownloadInfo) {
        this.bjyDownloadInfo = bjyDownloadInfo;
    }
}
