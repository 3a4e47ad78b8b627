/*
 * Keeps a greenDAO table of downloaded live-course rows and joins it with the finished-download
 * lists of three SDKs, keyed by a livePlatform code: 0 matches a TalkFun download by mediaId, 1 a
 * CC task by ccId, and 2 a Bjy task by roomId. addRecord stores a row only when no row with the
 * same platform key exists. getLiveFolderList groups rows by course and keeps only rows whose
 * download has finished. It also gathers finished TalkFun and CC downloads that no row claims into
 * one extra folder. deleteList removes both table rows and the downloaded files through the
 * matching SDK, while the other delete methods touch only the table.
 */
package com.GarriRa.TongKai.db;

import android.text.TextUtils;
import android.util.Log;

import cn.centran.greendao.gen.LiveFolderInfoDao;

import com.GarriRa.TongKai.entity.LiveFolder;
import com.baijiayun.download.DownloadTask;
import com.bokecc.livemodule.download.TasksManager;
import com.google.gson.Gson;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.entity.LiveCourseInfo;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class LiveDaoUtils {

    private static LiveDaoUtils instance;
    /**
     * Taken once in the constructor; every query below asks it for the DAO session.
     */
    private DaoManager mManager;

    public static LiveDaoUtils getInstance() {
        if (instance == null) {
            instance = new LiveDaoUtils();
        }
        return instance;
    }

    private LiveDaoUtils() {
        mManager = DaoManager.getInstance();
    }

    public void addRecord(LiveCourseInfo entity) {
        // Copies the course info by serializing it to JSON and parsing it back, so only fields
        // whose JSON names match between the two classes carry over.
        String json = new Gson().toJson(entity);
        LiveFolderInfo info = new Gson().fromJson(json, LiveFolderInfo.class);

        long count = 0;
        // The duplicate key depends on the platform: 0 uses courseId plus mediaId, 1 uses courseId
        // plus ccId, and 2 uses roomId alone. Any other code leaves count at 0, so the row is
        // always inserted.
        if (info.getLivePlatform() == 0) {
            count = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(LiveFolderInfoDao.Properties.CourseId.eq(info.getCourseId()), LiveFolderInfoDao.Properties.MediaId.eq(info.getMediaId())).count();
        }else if (info.getLivePlatform() == 1){
            count = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(LiveFolderInfoDao.Properties.CourseId.eq(info.getCourseId()), LiveFolderInfoDao.Properties.CcId.eq(info.getCcId())).count();

        }else if (info.getLivePlatform() == 2){
            count = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(LiveFolderInfoDao.Properties.RoomId.eq(info.getRoomId())).count();

        }

        if (count == 0) {
            mManager.getDaoSession().getLiveFolderInfoDao().insert(info);
        } else {
            Log.e("test", "重复添加了");
        }
    }

    public List<LiveFolderInfo> getLiveFolderListByGtoupBy() {
        // The raw condition is appended after WHERE, so the SQL becomes "WHERE 1 GROUP BY
        // COURSE_ID" and yields one row per course id. Only that row's header fields (image, name,
        // id, teacher, must-learn flag) are used by the caller.
        List<LiveFolderInfo> list = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(new WhereCondition.StringCondition(" 1 GROUP BY COURSE_ID")).build().list();
        return list;
    }

    /**
     * 获取已下载到直播文件夹的数据
     */
    public List<LiveFolder> getLiveFolderList() {
        // The three finished-download lists are read once, so every row below is matched against
        // the same snapshot.
        List<LiveFolderInfo> infoList = getLiveFolderListByGtoupBy(); //直播文件夹
        List<LiveFolder> liveFolderList = new ArrayList<>();  //处理过的直播文件夹数据
        List<DownloadInfoMode> talkFun = getTalkTunFinishData(); //TalkFun 下载完成的
        List<TasksManagerModel> cc = getCCFinishData(); //CC 下载完成的
        List<DownloadTask> finishBjyInfo = BjyDownloadManager.Companion.get().getFinishTask();

        //处理在直播文件夹的数据
        if (infoList != null && infoList.size() > 0) {
            for (LiveFolderInfo info : infoList) {
                // The folder header is added to the result only if at least one of its children
                // has a finished download.
                LiveFolder model = new LiveFolder(info.getCourseImg(), info.getCourseName(), info.getCourseId(), info.getTeacherName(), 0, info.getCourseIsMustLearn());

                // Re-queries all rows of this course, highest lessonIndex first. Each row gets its
                // finished SDK object attached, and rows with no finished download or an unknown
                // platform code are dropped.
                List<LiveFolderInfo> folderChild = getDownloadListByCourseId(info.getCourseId());
                List<LiveFolderInfo> list = new ArrayList<>();

                if (folderChild != null && folderChild.size() > 0) {
                    for (LiveFolderInfo li : folderChild) {
                        if (li.getLivePlatform() == 0) {
                            DownloadInfoMode mode = hasTheData(talkFun, li.getMediaId());
                            if (mode != null) {
                                li.talkFunInfo = mode;
                                list.add(li);
                            }
                        }else if (li.getLivePlatform() == 1){

                            TasksManagerModel model1 = hasTheData(cc,li.getCcId());
                            if (model1 != null){
                                li.CCInfo = model1;
                                list.add(li);
                            }
                        }else if (li.getLivePlatform() == 2){
                            // roomId is stored as a string and parsed to long to compare with the
                            // Bjy task's room id; a non-numeric value throws
                            // NumberFormatException.
                            DownloadTask finish = hasTheData(finishBjyInfo,Long.parseLong(li.getRoomId()));
                            if (finish != null){
                                li.bjyInfo = finish;
                                list.add(li);
                            }
                        }
                    }
                }

                //设置数据子列表
                if (list.size() > 0) {
                    model.setLiveChildList(list);
                    liveFolderList.add(model);
                }
            }
        }




        //处理 TalkFun 未在直播文件夹的数据
        List<DownloadInfoMode> cloudList = new ArrayList<>();
        // A finished TalkFun download counts as placed when any child of any folder built above
        // carries the same download id.
        for (DownloadInfoMode selectItem : talkFun) {
            if (!hasTheTalkFunBean(liveFolderList, selectItem)) {
                cloudList.add(selectItem);
            }
        }

        //处理 CC未在直播文件夹的数据
        List<TasksManagerModel> ccList = new ArrayList<>();
        // Same test for CC tasks, matched by task id against the CCInfo attached to the folders'
        // children.
        for (TasksManagerModel mode : cc) {
            if (!hasTheCCBean(liveFolderList, mode)) {
                ccList.add(mode);
            }
        }



        //构造直播文件夹中的 其他 数据
        if (ccList.size() > 0 || cloudList.size() > 0) {
            // The catch-all folder has course id 0, which getLiveFolderInfoListByCourseId treats
            // specially. Its children are new unsaved rows holding only the SDK object and
            // platform code. Bjy tasks are never placed here, so a finished Bjy download with no
            // table row does not appear.
            LiveFolder folder = new LiveFolder(null, "其他",0, "", 0,0);
            List<LiveFolderInfo> infoList1 = new ArrayList<>();

            for (TasksManagerModel mode : ccList) {
                LiveFolderInfo info1 = new LiveFolderInfo();
                info1.CCInfo = mode;
                info1.setLivePlatform(1);
                infoList1.add(info1);
            }

            for (DownloadInfoMode cloudMode : cloudList) {
                LiveFolderInfo info1 = new LiveFolderInfo();
                info1.talkFunInfo = cloudMode;
                infoList1.add(info1);
                info1.setLivePlatform(0);
            }
            folder.setLiveChildList(infoList1);
            liveFolderList.add(folder);
        }

        return liveFolderList;
    }


    /**
     * 已下载的 TalkFun 数据是否在已下载列表中
     */
    private boolean hasTheTalkFunBean(List<LiveFolder> list, DownloadInfoMode bean) {
        // Returns on the first folder whose children contain the download, so the cost grows with
        // folders times children.
        for (LiveFolder item : list) {
            if (hasTheTalkFunBeanChild(item.getLiveChildList(), bean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 已下载的CC数据是否在已下载列表中
     */
    private boolean hasTheCCBean(List<LiveFolder> list, TasksManagerModel model) {
        for (LiveFolder item : list) {
            if (hasTheCCBeanChild(item.getLiveChildList(), model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据课程ID 获取下载内容
     */
    public List<LiveFolderInfo> getLiveFolderInfoListByCourseId(String id) {
        // A null or empty id gives the unclaimed downloads. For "0", the catch-all folder's id,
        // the unclaimed list is returned unless it is empty; otherwise rows stored under course id
        // 0 are matched. Each getNoLiveFolderInfoList call re-reads the SDK lists and the table,
        // so a non-empty result costs two full passes.
        if (TextUtils.isEmpty(id)) {
            return getNoLiveFolderInfoList();
        }
        if ("0".equals(id)) {
            if (getNoLiveFolderInfoList().size() == 0) {//不在直播文件夹中的部分
                return getLiveFolderInfos(id);
            } else {
                return getNoLiveFolderInfoList();
            }
        } else {
            return getLiveFolderInfos(id);
        }
    }

    /**
     * Returns one course's stored rows, highest lessonIndex first, that have a finished download,
     * each with its SDK object attached. Rows with any other platform code are skipped.
     */
    private List<LiveFolderInfo> getLiveFolderInfos(String id) {
        List<TasksManagerModel> list = getCCFinishData();
        List<DownloadTask> finishTask = BjyDownloadManager.Companion.get().getFinishTask();
        List<DownloadInfoMode> talkFun = getTalkTunFinishData();
        List<LiveFolderInfo> result = new ArrayList<>();
        // A non-numeric id throws here. TalkFun (0), CC (1) and Bjy (2) rows are returned when
        // their download has finished.
        List<LiveFolderInfo> infoList = getDownloadListByCourseId(Integer.parseInt(id));

        if (infoList != null && infoList.size() > 0) {
            for (LiveFolderInfo info : infoList) {
                if (info.getLivePlatform() == 0) {
                    DownloadInfoMode mode = hasTheData(talkFun, info.getMediaId());
                    if (mode != null) {
                        info.talkFunInfo = mode;
                        result.add(info);
                    }
                } else if (info.getLivePlatform() == 1) {
                    TasksManagerModel model = hasTheData(list, info.getCcId());
                    if (model != null) {
                        info.CCInfo = model;
                        result.add(info);
                    }
                }else if (info.getLivePlatform() == 2){
                    DownloadTask info1 = hasTheData(finishTask, Long.parseLong(info.getRoomId()));
                    if (info1 != null){
                        info.bjyInfo = info1;
                        result.add(info);
                    }
                }
            }
        }
        return result;
    }

    public List<LiveFolderInfo> getNoLiveFolderInfoList() {
        List<TasksManagerModel> cc = getCCFinishData();
        List<DownloadInfoMode> talkFun = getTalkTunFinishData();
        // Rows of every course are read, so a download counts as claimed if any course holds it.
        List<LiveFolderInfo> noLiveFolderInfoList = getDownloadListAll();
        List<LiveFolderInfo> list = new ArrayList<>();
        // Attaches each row's finished CC or TalkFun object, or null when none matches; this must
        // run before the two loops below, which match on the attached objects. Bjy rows get
        // nothing attached.
        for (LiveFolderInfo row : noLiveFolderInfoList) {
            if (row.getLivePlatform() == 1) {
                row.CCInfo = hasTheData(cc, row.getCcId());
            } else if (row.getLivePlatform() == 0) {
                row.talkFunInfo = hasTheData(talkFun, row.getMediaId());
            }
        }



        // Unclaimed CC tasks are added before unclaimed TalkFun downloads, so CC entries come
        // first in the result. Bjy tasks are never listed here.
        for (TasksManagerModel mode : cc) {
            // The match is made on the CCInfo attached to each row from its stored ccId column.
            if (!hasTheCCBeanChild(noLiveFolderInfoList, mode)) {
                LiveFolderInfo info = new LiveFolderInfo();
                info.CCInfo = mode;
                info.setLivePlatform(1);
                list.add(info);
            }
        }

        for (DownloadInfoMode mode : talkFun) {
            if (!hasTheTalkFunBeanChild(noLiveFolderInfoList, mode)) {
                LiveFolderInfo info = new LiveFolderInfo();
                info.talkFunInfo = mode;
                info.setLivePlatform(0);
                list.add(info);
            }
        }

        return list;
    }

    /**
     * Matches on the TalkFun download id. Rows with no attached object never match, and a null
     * list counts as no match.
     */
    private boolean hasTheTalkFunBeanChild(List<LiveFolderInfo> list, DownloadInfoMode bean) {
        if (list != null) {
            for (LiveFolderInfo info : list) {
                if (info.talkFunInfo != null && info.talkFunInfo.id.equals(bean.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches on CC task id. A null list or a row without CCInfo gives no match.
     */
    private boolean hasTheCCBeanChild(List<LiveFolderInfo> list, TasksManagerModel bean) {
        if (list != null) {
            for (LiveFolderInfo info : list) {
                if (info.CCInfo != null && info.CCInfo.getId() == bean.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void deleteList(List<LiveFolderInfo> list) {
        for (LiveFolderInfo tasksManagerModel : list) {
            // Only rows with a positive id are deleted from the table. Unsaved rows built for the
            // catch-all folder or the unclaimed list skip this step and only have their download
            // removed.
            if (tasksManagerModel.getId() != null && tasksManagerModel.getId() > 0) {
                mManager.getDaoSession().getLiveFolderInfoDao().delete(tasksManagerModel);
            }
            // The download itself is removed through its SDK. For TalkFun, the download is deleted
            // and its observer dropped by download id; for CC, the task is removed by id; for Bjy,
            // the file is deleted by room id. The first two branches read talkFunInfo or CCInfo,
            // which the list builders above attach to each row they return.
            if (tasksManagerModel.getLivePlatform() == 0) {
                DownloadInfoMode selectItem = tasksManagerModel.talkFunInfo;
                PlaybackDownloader.getInstance().deleteDownload(selectItem.id);
                PlaybackDownloader.getInstance().removeObserver(selectItem.id);
            }else if (tasksManagerModel.getLivePlatform() == 1){

                TasksManagerModel mode = tasksManagerModel.CCInfo;
                TasksManager.getImpl().removeTask(mode.getId());
            }else if (tasksManagerModel.getLivePlatform() == 2){
                BjyDownloadManager.Companion.get().deleteFile(tasksManagerModel.getRoomId());
            }
        }
    }

    /**
     * Removes every row with this ccId, whatever its course, one DAO delete at a time. The CC
     * download itself is left alone.
     */
    public void deleteByCCId(int ccId) {
        List<LiveFolderInfo> list = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(LiveFolderInfoDao.Properties.CcId.eq(ccId)).list();
        if (list != null && list.size() > 0) {
            for (LiveFolderInfo info : list) {
                mManager.getDaoSession().getLiveFolderInfoDao().delete(info);
            }
        }
    }

    /**
     * Removes every row with this roomId string, one DAO delete at a time. The Bjy file is left
     * alone.
     */
    public void deleteByRoomId(String id) {
        List<LiveFolderInfo> list = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(LiveFolderInfoDao.Properties.RoomId.eq(id)).list();
        if (list != null && list.size() > 0) {
            for (LiveFolderInfo info : list) {
                mManager.getDaoSession().getLiveFolderInfoDao().delete(info);
            }
        }
    }

    /**
     * Linear search returning the first finished TalkFun download whose id equals the given
     * mediaId, or null. equals is called on id, so id must not be null.
     */
    public DownloadInfoMode hasTheData(List<DownloadInfoMode> result, String id) {
        for (DownloadInfoMode selectItem : result) {
            if (id.equals(selectItem.id)) {
                return selectItem;
            }
        }
        return null;
    }

    /**
     * 判断本数据库数据在CC下载列表中是否存在
     */
    public TasksManagerModel hasTheData(List<TasksManagerModel> list, int id) {
        // Linear search by CC task id; null when no task in the list has it.
        for (TasksManagerModel model : list) {
            if (model.getId() ==  id) {
                return model;
            }
        }
        return  null;
    }

    /**
     * 判断数据库数据在下载列表中是否存在
     */
    public DownloadTask hasTheData(List<DownloadTask> list, long id) {
        // Compares against the roomId in each task's video download info; callers parse the stored
        // string roomId to long first.
        for (DownloadTask item : list) {
            if (item.getVideoDownloadInfo().roomId == id) {
                return item;
            }
        }
        return  null;
    }



    /**
     * 获取 TalkFun 已下载完成的数据
     */
    public List<DownloadInfoMode> getTalkTunFinishData() {
        // Always returns a new list, empty when the SDK list is null or empty, so callers can loop
        // without a null check.
        List<DownloadInfoMode> modeList = PlaybackDownloader.getInstance().getDownloadList();
        List<DownloadInfoMode> list = new ArrayList<>();

        if (modeList != null && modeList.size() > 0) {
            for (DownloadInfoMode mode : modeList) {
                //5 为下载完成
                if (mode.state == 5) {
                    list.add(mode);
                }
            }
        }
        return  list;
    }

    /**
     * Sums totalSize over every TalkFun download in any state, not just finished ones. For
     * example, a 100 MB finished download and a 40 MB unfinished one give 140 MB.
     */
    public long getTalkTunDataSize(){
        List<DownloadInfoMode> modeList = PlaybackDownloader.getInstance().getDownloadList();
        long size = 0;
        if (modeList != null && modeList.size() > 0) {
            for (DownloadInfoMode mode : modeList) {
                    size += mode.totalSize;
            }
        }
        return  size;
    }

    /**
     * 获取CC已下载完成的数据
     */
    public List<TasksManagerModel>getCCFinishData() {
        // Always returns a new list, empty when the SDK task list is null or empty.
        List<TasksManagerModel> modeList = TasksManager.getImpl().getTask();

        List<TasksManagerModel> list = new ArrayList<>();

        if (modeList != null && modeList.size() > 0) {
            for (TasksManagerModel mode : modeList) {
                //20 为下载完成
                if (mode.getTaskStatus() == 20) {
                    list.add(mode);
                }
            }
        }
        return  list;
    }


    /**
     * Adds getTotal of every CC task regardless of status, so unfinished tasks count too.
     */
    public long getCCDataSize(){
        List<TasksManagerModel> list = TasksManager.getImpl().getTask();

        long size = 0;

        if (list != null && list.size() > 0) {
            for (TasksManagerModel mode : list) {
                size +=mode.getTotal();
            }
        }
        return  size;
    }

    /**
     * 根据课程id 获取直播文件夹中的下载文件
     */
    public List<LiveFolderInfo> getDownloadListByCourseId(int id) {
        // Rows of one course, highest lessonIndex first; a null result becomes an empty list so
        // callers can iterate directly.
        List<LiveFolderInfo> list = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(LiveFolderInfoDao.Properties.CourseId.eq(id)).orderDesc(LiveFolderInfoDao.Properties.LessonIndex).list();
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }



    /**
     * 根据CC id 获取文件夹中的下载数据
     */
    public LiveFolderInfo getInfoByCCId(int id) {
        // unique() returns null when no row has this ccId and throws when more than one does.
        // addRecord keys CC rows on courseId plus ccId, so storing the same ccId under two courses
        // makes this call throw.
        LiveFolderInfo info = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().where(LiveFolderInfoDao.Properties.CcId.eq(id)).unique();
        return info;
    }

    /**
     * 拿到下载文件列表
     */
    public List<LiveFolderInfo> getDownloadListAll() {
        // Every row of every course in no set order; a null result becomes an empty list.
        List<LiveFolderInfo> list = mManager.getDaoSession().getLiveFolderInfoDao().queryBuilder().list();
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }




}
