/*
 * Stores and queries downloaded course material (courseware and handouts) as CourseWareModel rows
 * through greenDAO, reached via one shared instance from getInstance(). Download code inserts
 * rows, then advances their Total and DownloadStatus by Id. Listing screens read them back
 * filtered by course, lesson, type and Total > 0, mostly ordered by Seq. A reader keeps per-path
 * page counters here, and course name and picture gaps are filled from server course data. A
 * second group builds fresh rows from network beans and migrates rows written under an older
 * schema without a FileId.
 */
package com.GarriRa.TongKai.db;

import android.database.Cursor;
import android.text.TextUtils;

import cn.centran.greendao.gen.CourseWareModelDao;

import com.GarriRa.TongKai.config.PdfEnum;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.db.utils.CommonDaoUtils;
import com.GarriRa.TongKai.db.utils.DaoUtilsStore;
import com.GarriRa.TongKai.entity.HandoutDownloadItemNode;
import com.GarriRa.TongKai.entity.HandoutInfo;
import com.GarriRa.TongKai.entity.SearchHandoutsInfo;
import com.GarriRa.TongKai.entity.WareFolderInfo;
import com.GarriRa.TongKai.im.bean.HandoutItemNode;
import com.GarriRa.TongKai.im.bean.HandoutRootNode;
import com.GarriRa.TongKai.net.bean.CourseSampleInfo;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.CourseWareModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class WareDaoUtils {

    /**
     * Created on the first getInstance() call; the constructor is private, so getInstance() is the
     * only way to obtain an instance.
     */
    private static WareDaoUtils instance = null;
    /**
     * Every query that goes straight to the DAO session uses this manager, taken once from
     * DaoManager in the constructor.
     */
    private DaoManager mManager;
    /**
     * Static, but filled only inside getInstance(). Instance methods that use it are reachable
     * only through the instance getInstance() returns, so it is set by the time they run.
     */
    private static CommonDaoUtils<CourseWareModel> courseWareUtil;

    /**
     * Each call also re-checks the shared courseWareUtil, so it gets filled even when the instance
     * already exists.
     */
    public static WareDaoUtils getInstance() {
        if (null == instance) {
            instance = new WareDaoUtils();
        }
        if (courseWareUtil == null) {
            courseWareUtil = DaoUtilsStore.getInstance().getCourseWareUtil();
        }
        return instance;
    }

    public DaoManager getDaoManager() {
        return mManager;
    }

    private WareDaoUtils() {
        mManager = DaoManager.getInstance();
    }


    /**
     * Returns every row with no filter and in storage order, chapter rows included.
     */
    public List<CourseWareModel> getAllTasks() {
        return mManager.getDaoSession().getCourseWareModelDao().loadAll();
    }

    /**
     * 查询所有下载
     *
     * @return 下载列表
     */
    public List<CourseWareModel> getAllDownloadTasks() {
        // Id != 0 is the only filter. This goes through DaoUtilsStore each call rather than
        // through the cached courseWareUtil.
        return DaoUtilsStore.getInstance().getCourseWareUtil().queryByQueryBuilder(CourseWareModelDao.Properties.Id.notEq(0));
    }


    public long queryAllTotalSize() {
        // The table name is written out while the column comes from the generated property, so
        // renaming the table means editing this string. The sum spans every row of every course
        // and type.
        Cursor cursor = mManager.getDaoSession().getDatabase().rawQuery("SELECT SUM(" + CourseWareModelDao.Properties.Total.columnName + ")" + " FROM COURSE_WARE_MODEL", new String[]{});
        // The aggregate query yields exactly one row, so moving to the first row and reading
        // column 0 returns the sum.
        cursor.moveToFirst();
        long total = cursor.getLong(0);
        cursor.close();
        return total;
    }

    /**
     * 增加下载
     */
    public void addTask(CourseWareModel waresModel) {
        mManager.getDaoSession().getCourseWareModelDao().insert(waresModel);
    }

    /**
     * 查询课件
     *
     * @param modelId 查询课件id
     */
    private CourseWareModel getById(int modelId) {
        // Returns the first row with this Id, or null when none exists, so callers must check for
        // null.
        List<CourseWareModel> mModel = mManager.getDaoSession().getCourseWareModelDao()
                .queryBuilder().where(CourseWareModelDao.Properties.Id.eq(modelId)).list();
        if (mModel.size() > 0) {
            return mModel.get(0);
        }
        return null;
    }

    /**
     * 更新下载进度
     *
     * @param id    更新文件id
     * @param total 更新当前下载进度
     */
    public CourseWareModel updateTaskModelTotal(int id, long total) {
        // The total is written only when the row exists and has a non-empty Url. The row is
        // returned either way, so callers get null for an unknown Id and an unchanged row when the
        // Url is empty.
        CourseWareModel model = getById(id);
        if (model != null && !TextUtils.isEmpty(model.getUrl())) {
            model.setTotal(total);
            mManager.getDaoSession().getCourseWareModelDao().update(model);
        }
        return model;
    }

    /**
     * 更新课件下载状态
     *
     * @param id     更新下载课件id
     * @param status 更新课件状态
     */
    public CourseWareModel updateTaskModelDownloadStatus(int id, int status) {
        // Unlike updateTaskModelTotal this has no Url check: any row found gets the new status,
        // and null comes back for an unknown Id.
        CourseWareModel model = getById(id);
        if (model != null) {
            model.setDownloadStatus(status);
            mManager.getDaoSession().getCourseWareModelDao().update(model);
        }
        return model;
    }

    /**
     * 删除下载模型
     */
    public void removeTask(int id) {
        // Every row whose Id matches is deleted one at a time; nothing happens when there is no
        // match.
        List<CourseWareModel> modelList = mManager.getDaoSession().getCourseWareModelDao().queryBuilder().where(CourseWareModelDao.Properties.Id.eq(id)).list();
        if (modelList != null && modelList.size() > 0) {
            for (CourseWareModel model : modelList) {
                //删除CourseWare
                mManager.getDaoSession().getCourseWareModelDao().delete(model);
            }
        }
    }

    public void removeOldData(long downLoadId) {
        // Matches on ModelId, not on the Id used by removeTask, and deletes all matching rows in
        // one query.
        courseWareUtil.deleteContentByQueryBuilder(CourseWareModelDao.Properties.ModelId.eq(downLoadId));
    }

    public List<CourseWareModel> getWareFinishList(int courseid, int type) {
        // Total > 0 is the finished test here. Rows are limited to one course and one type and
        // sorted by Seq ascending.
        List<CourseWareModel> list = mManager.getDaoSession().getCourseWareModelDao().
                queryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid),
                CourseWareModelDao.Properties.Total.gt(0),
                CourseWareModelDao.Properties.Type.eq(type)).orderAsc(CourseWareModelDao.Properties.Seq).list();
        return list;
    }


    /**
     * 获取下载完成的课件或讲义
     */
    public List<CourseWareModel> getWareDownloadFinishList(int courseid, int type) {
        List<CourseWareModel> list;
        // The finished test depends on the type. Recorded-broadcast courseware counts as finished
        // when Total > 0, while any other type counts only rows whose DownloadStatus is 4 or 6,
        // whatever their Total.
        if (type == WareEnum.recordedBroadcastWare.ordinal()) {
            list = courseWareUtil.getQueryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid),
                    CourseWareModelDao.Properties.Total.gt(0),
                    CourseWareModelDao.Properties.Type.eq(type)).orderAsc(CourseWareModelDao.Properties.Seq).list();
        } else {
            list = courseWareUtil.getQueryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid),
                    CourseWareModelDao.Properties.DownloadStatus.in(4, 6),
                    CourseWareModelDao.Properties.Type.eq(type)).orderAsc(CourseWareModelDao.Properties.Seq).list();
        }
        return list;
    }

    public List<CourseWareModel> getWareFinishList(int courseid, PdfEnum type) {
        // The starting condition compares Type with the enum object itself. Ware and Handout
        // replace it with ordinal comparisons, and only other PdfEnum values keep it.
        WhereCondition where = CourseWareModelDao.Properties.Type.eq(type);
        // Handout spans both handout kinds, recorded-broadcast and live, so one list shows both.
        // Ware covers only recorded-broadcast courseware.
        if (type == PdfEnum.Ware) {
            where = CourseWareModelDao.Properties.Type.eq(WareEnum.recordedBroadcastWare.ordinal());

        } else if (type == PdfEnum.Handout) {
            where = CourseWareModelDao.Properties.Type.in(WareEnum.recordedBroadcastHandout.ordinal(), WareEnum.LiveHandout.ordinal());
        }
        List<CourseWareModel> list = mManager.getDaoSession().getCourseWareModelDao().
                queryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid),
                CourseWareModelDao.Properties.Total.gt(0),
                where).orderAsc(CourseWareModelDao.Properties.Seq).list();
        return list;
    }

    public long getWareFinishCount() {
        // Counts Total > 0 rows across all courses and types.
        return mManager.getDaoSession().getCourseWareModelDao().
                queryBuilder().where(
                CourseWareModelDao.Properties.Total.gt(0)).orderAsc(CourseWareModelDao.Properties.Seq).count();
    }

    public List<CourseWareModel> getWareFinishFile() {
        // Returns every row sorted by Seq, with no Total or type filter.
        return mManager.getDaoSession().getCourseWareModelDao().queryBuilder().orderAsc(CourseWareModelDao.Properties.Seq).list();
    }

    public CourseWareModel getWareFinishInfo(int lessonid, int type, int type2) {
        // The three where calls are joined with AND, and Type IN (type, type2) lets a lesson match
        // either of two types.
        List<CourseWareModel> list = mManager.getDaoSession().getCourseWareModelDao().
                queryBuilder().where(CourseWareModelDao.Properties.LessonId.eq(lessonid)).where(CourseWareModelDao.Properties.Type.in(type, type2))
                .where(CourseWareModelDao.Properties.Total.gt(0)).list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        // On no match this returns a new, empty model instead of null, so callers can read fields
        // without a null check but must tell an empty model from a real row.
        return new CourseWareModel();
    }

    public CourseWareModel getWareFinishInfo(int lessonid, int type) {
        // Passes -1 as the second allowed type, so in practice only rows of `type` match unless a
        // row stores -1.
        return getWareFinishInfo(lessonid, type, -1);
    }

    public CourseWareModel getWareFinishInfo(int lessonid) {
        // Only the lesson is filtered: no type and no Total check, so a row still downloading or
        // with no content can come back. Returns null on no match, unlike the overloads above.
        List<CourseWareModel> list = mManager.getDaoSession().getCourseWareModelDao().
                queryBuilder().where(CourseWareModelDao.Properties.LessonId.eq(lessonid)).list();

        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    public List<CourseWareModel> getWareListByCourse(int courseid, int type) {
        // Same filter as getWareFinishList(int, int) but unsorted, so callers get rows in whatever
        // order SQLite returns them.
        return mManager.getDaoSession().getCourseWareModelDao().queryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid)).where(CourseWareModelDao.Properties.Total.gt(0), CourseWareModelDao.Properties.Type.eq(type)).list();
    }

    public List<CourseWareModel> getWareAllListByCourse(int courseid, int type) {
        // Total is not checked, so rows not yet downloaded are included. Chapter rows are dropped
        // by the LessonType test, and SQL's NOT EQUAL also drops rows whose LessonType is NULL.
        return mManager.getDaoSession().getCourseWareModelDao().queryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid), CourseWareModelDao.Properties.Type.eq(type), CourseWareModelDao.Properties.LessonType.notEq("chapter")).list();
    }


    public List<CourseWareModel> getAllListByCourse(int courseid) {
        // Every row of the course regardless of type, Total or LessonType.
        return mManager.getDaoSession().getCourseWareModelDao().queryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid)).list();
    }

    /**
     * 获取讲义或者课件的目录（直播、录播混合）
     */
    public List<WareFolderInfo> getWareCatalog(int type) {
        QueryBuilder<CourseWareModel> builder = mManager.getDaoSession().getCourseWareModelDao().queryBuilder();
        // A courseware request maps to the one recorded-broadcast courseware type, and a handout
        // request maps to both handout kinds. Any other type yields an empty list.
        if (type == WareEnum.recordedBroadcastWare.ordinal()) {
            builder.where(CourseWareModelDao.Properties.Type.in(WareEnum.recordedBroadcastWare.ordinal()));
        } else if (type == WareEnum.recordedBroadcastHandout.ordinal()) {
            builder.where(CourseWareModelDao.Properties.Type.in(WareEnum.recordedBroadcastHandout.ordinal(), WareEnum.LiveHandout.ordinal()));
        } else {
            builder = null;
        }
        if (builder == null) {
            return new ArrayList<>();
        }
        // one row per course that has downloaded content
        List<CourseWareModel> list = builder.where(new WhereCondition.StringCondition(" TOTAL >0 GROUP BY COURSE_ID")).build().list();
        List<WareFolderInfo> folderinfoList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (CourseWareModel model : list) {
                // Each folder takes its course name, id, image and type from the grouped row.
                folderinfoList.add(new WareFolderInfo(model.getCourseName(), model.getCourseId(), model.getImgUrl(), model.getType()));
            }
        }
        return folderinfoList;
    }

    public long getWareFinishCount(int courseid) {
        // Same count as the no-argument overload but limited to one course.
        return mManager.getDaoSession().getCourseWareModelDao().
                queryBuilder().where(CourseWareModelDao.Properties.CourseId.eq(courseid)).where(
                CourseWareModelDao.Properties.Total.gt(0)).count();
    }


    public List<CourseWareModel> getListByLocalPath(String localpath) {
        // Several rows can share one local file path, so the path-based methods below act on the
        // whole list.
        return mManager.getDaoSession().getCourseWareModelDao().queryBuilder().where(CourseWareModelDao.Properties.Path.eq(localpath)).list();
    }

    public int getReadPageByPath(String localpath) {
        List<CourseWareModel> coursewarelist = getListByLocalPath(localpath);
        if (coursewarelist != null && coursewarelist.size() > 0) {
            // Uses the first matching row and returns 0 when no row has this path.
            return coursewarelist.get(0).getReadPageIndex();
        }
        return 0;
    }

    public void updateTotalPage(String localPath, int totalPage) {
        List<CourseWareModel> coursewarelist = getListByLocalPath(localPath);
        if (coursewarelist != null && coursewarelist.size() > 0) {
            // All rows sharing the path get the same page count, and updateInTx writes them in a
            // single transaction.
            for (CourseWareModel item : coursewarelist) {
                item.setTotalPage(totalPage);
            }
            mManager.getDaoSession().getCourseWareModelDao().updateInTx(coursewarelist);
        }
    }

    public void udapteReadPageIndex(String localPath, int readpage) {
        List<CourseWareModel> coursewarelist = getListByLocalPath(localPath);
        if (coursewarelist != null && coursewarelist.size() > 0) {
            for (CourseWareModel item : coursewarelist) {
                // The stored index only moves forward. With 5 stored, a call with 3 keeps 5 and a
                // call with 8 stores 8, so going back to an earlier page never loses the furthest
                // point reached.
                if (item.getReadPageIndex() < readpage) {
                    item.setReadPageIndex(readpage);
                }
            }
            // Every row for the path is written back, including ones whose index did not change.
            mManager.getDaoSession().getCourseWareModelDao().updateInTx(coursewarelist);
        }
    }

    /**
     * 获取没有名称或课程图片的数据
     */
    public List<CourseWareModel> getAllWithNotCourseNameAndCourseImg() {
        List<CourseWareModel> ret = new ArrayList<>();
        // Rows missing a name and rows missing a picture are fetched separately and appended, so a
        // row missing both appears twice in the result.
        List<CourseWareModel> notCourseNameList = mManager.getDaoSession().getCourseWareModelDao().queryBuilder()
                .where(CourseWareModelDao.Properties.CourseName.isNull()).list();
        if (notCourseNameList != null) {
            ret.addAll(notCourseNameList);
        }
        List<CourseWareModel> notCourseImgList = mManager.getDaoSession().getCourseWareModelDao().queryBuilder()
                .where(CourseWareModelDao.Properties.ImgUrl.isNull()).list();
        if (notCourseImgList != null) {
            ret.addAll(notCourseImgList);
        }
        return ret;
    }

    public void updateCourseNameAndPic(List<CourseSampleInfo> list) {
        // The name pass runs first and writes both fields. The picture query then runs against
        // updated data, so rows fixed by the first pass drop out unless the course info had no
        // picture.
        List<CourseWareModel> notCourseNameList = mManager.getDaoSession().getCourseWareModelDao().queryBuilder()
                .where(CourseWareModelDao.Properties.CourseName.isNull()).list();
        updateCourseNameAndPic(list, notCourseNameList);

        List<CourseWareModel> notCourseImgList = mManager.getDaoSession().getCourseWareModelDao().queryBuilder()
                .where(CourseWareModelDao.Properties.ImgUrl.isNull()).list();
        updateCourseNameAndPic(list, notCourseImgList);
    }

    private void updateCourseNameAndPic(List<CourseSampleInfo> list, List<CourseWareModel> courseList) {
        if (courseList != null && courseList.size() > 0) {
            for (CourseWareModel model : courseList) {
                // Rows whose course id is absent from the server list are left untouched and will
                // match again on the next call.
                CourseSampleInfo sampleInfo = findCourseSampleInfo(list, model.getCourseId()); // 查找实体,如果有,更新到本地数据库中
                if (sampleInfo != null) {
                    // Both fields are overwritten from the course info, even on a row that was
                    // missing only one of them.
                    model.setCourseName(sampleInfo.getTitle());
                    model.setImgUrl(sampleInfo.getPicture());
                    mManager.getDaoSession().getCourseWareModelDao().update(model);
                }
            }
        }
    }

    private CourseSampleInfo findCourseSampleInfo(List<CourseSampleInfo> list, int id) {
        // Linear scan that returns the first entry with this id; a null or empty list gives null.
        if (list != null) {
            for (CourseSampleInfo item : list) {
                if (item.getId() == id) {
                    return item;
                }
            }
        }
        return null;
    }

    public CourseSampleInfo findCourseSampleInfoByCourseId(int courseId) {
        // Only rows that already have a picture qualify, so the info built from them always
        // carries an image URL.
        List<CourseWareModel> list = mManager.getDaoSession().getCourseWareModelDao().queryBuilder()
                .where(CourseWareModelDao.Properties.CourseId.eq(courseId), CourseWareModelDao.Properties.ImgUrl.isNotNull())
                .list();
        if (list != null && list.size() > 0) {
            CourseWareModel cwModel = list.get(0);
            if (cwModel != null) {
                return new CourseSampleInfo(cwModel.getCourseId(), cwModel.getCourseName(), cwModel.getImgUrl());
            }
        }
        return null;
    }

    public boolean insertChapter(CourseWareModel model) {
        // LessonId serves as the uniqueness key: the model is inserted only when no row shares its
        // LessonId.
        List tempList = DaoUtilsStore.getInstance().getCourseWareUtil().queryByQueryBuilder(
                CourseWareModelDao.Properties.LessonId.eq(model.getLessonId()));
        if (tempList.size() == 0) {
            return DaoUtilsStore.getInstance().getCourseWareUtil().insertOrReplace(model);
        } else return true;
    }

    /**
     * 获取老版本下载的数据
     */
    public List<CourseWareModel> getOldWare() {
        // Old rows are those whose FileId equals the empty string and whose type is one of the two
        // handout kinds. SQL equality does not match a NULL FileId, so such rows are not returned.
        return courseWareUtil.getQueryBuilder().where(CourseWareModelDao.Properties.FileId.eq(""),
                CourseWareModelDao.Properties.Type.in(WareEnum.recordedBroadcastHandout.ordinal(), WareEnum.LiveHandout.ordinal())).list();
    }

    public boolean migrateOldData(List<CourseWareModel> cm) {
        boolean ret = false;
        // Each row is updated in turn, and only the last update's result is returned. An earlier
        // failure is therefore hidden, and an empty list returns false.
        for (CourseWareModel model : cm) {
            ret = courseWareUtil.update(model);
        }
        return ret;
    }

    /**
     * 旧的课件下载方案升级到新的下载方案
     */
    public CourseWareModel getCourseWareModel(CourseWareModel oldCm, HandoutInfo handoutInfo) {
        CourseWareModel newCm = new CourseWareModel();
        // ModelId and Id are copied from the old row so that updating the new model overwrites
        // that same record instead of adding one.
        newCm.setModelId(oldCm.getModelId());
        newCm.setId(oldCm.getId());
        newCm.setCourseId(oldCm.getCourseId());
        newCm.setCourseName(oldCm.getCourseName());
        newCm.setImgUrl(oldCm.getImgUrl());
        // Lesson and file fields come from the server handout, while the URL, path, progress and
        // page counters are kept from the old row.
        newCm.setLessonId(handoutInfo.getLessonID());
        newCm.setLessonName(handoutInfo.getTitle());
        newCm.setLessonType(handoutInfo.getLessonType());
        newCm.setFileId(handoutInfo.getFileID());
        newCm.setFileName(handoutInfo.getFileName());
        newCm.setFileExt(handoutInfo.getFileExt());
        newCm.setUrl(oldCm.getUrl());
        newCm.setPath(oldCm.getPath());
        newCm.setType(oldCm.getType());
        newCm.setTotal(oldCm.getTotal());
        // The status is derived from the old progress. An old Total of 1024 gives status 4, and a
        // Total of 0 gives status 2.
        if(oldCm.getTotal() > 0) {
            newCm.setDownloadStatus(4);
        }else {
            newCm.setDownloadStatus(2);
        }
        newCm.setReadPageIndex(oldCm.getReadPageIndex());
        newCm.setTotalPage(oldCm.getTotalPage());
        newCm.setSeq(handoutInfo.getSeq());
        return newCm;
    }

    public CourseWareModel transformDataToCourseWareModel(HandoutInfo handoutInfo, CourseSampleInfo courseInfo, int type){
        // Builds a row that has not been downloaded yet. Total, status, read index and page count
        // all start at 0, so it matches none of the Total > 0 lists until progress is written.
        CourseWareModel model = new CourseWareModel();
        model.setCourseId(courseInfo.getId());
        model.setCourseName(courseInfo.getTitle());
        model.setImgUrl(courseInfo.getPicture());
        model.setLessonId(handoutInfo.getLessonID());
        model.setLessonName(handoutInfo.getTitle());
        model.setLessonType(handoutInfo.getLessonType());
        model.setFileId(handoutInfo.getFileID());
        model.setFileName(handoutInfo.getFileName());
        model.setFileExt(handoutInfo.getFileExt());
        model.setUrl(handoutInfo.getUrl());
        model.setType(type);
        model.setTotal(0);
        model.setDownloadStatus(0);
        model.setReadPageIndex(0);
        model.setTotalPage(0);
        model.setSeq(handoutInfo.getSeq());
        return model;
    }

    public CourseWareModel transformDataToCourseWareModel2(SearchHandoutsInfo.ListBean handoutInfo, SearchHandoutsInfo.ListBean.CourseBean courseInfo, int type){
        // Same mapping as transformDataToCourseWareModel, but reading from search-result beans.
        CourseWareModel model = new CourseWareModel();
        model.setCourseId(courseInfo.getId());
        model.setCourseName(courseInfo.getTitle());
        model.setImgUrl(courseInfo.getPicture());
        model.setLessonId(handoutInfo.getLessonID());
        model.setLessonName(handoutInfo.getTitle());
        model.setLessonType(handoutInfo.getLessonType());
        model.setFileId(handoutInfo.getFileID());
        model.setFileName(handoutInfo.getFileName());
        model.setFileExt(handoutInfo.getFileExt());
        model.setUrl(handoutInfo.getUrl());
        model.setType(type);
        model.setTotal(0);
        model.setDownloadStatus(0);
        model.setReadPageIndex(0);
        model.setTotalPage(0);
        model.setSeq(handoutInfo.getSeq());
        return model;
    }

    public CourseWareModel transformDataToCourseWareModel3(HandoutRootNode rootNode, CourseSampleInfo courseInfo, int type){
        // Builds a chapter row from a tree root. It has no file or URL, its LessonType is
        // "chapter", so getWareAllListByCourse skips it, and its status starts at 4, but Total
        // stays 0, so Total-based lists also skip it.
        CourseWareModel model = new CourseWareModel();
        model.setCourseId(courseInfo.getId());
        model.setCourseName(courseInfo.getTitle());
        model.setImgUrl(courseInfo.getPicture());
        model.setLessonId(rootNode.getId());
        model.setLessonName(rootNode.getTitle());
        model.setLessonType("chapter");
        model.setType(type);
        model.setTotal(0);
        model.setDownloadStatus(4);
        model.setReadPageIndex(0);
        model.setTotalPage(0);
        model.setSeq(rootNode.getSeq());
        return model;
    }

    public CourseWareModel transformDataToCourseWareModel4(HandoutItemNode itemNode, CourseSampleInfo courseInfo, int type){
        // Same mapping as transformDataToCourseWareModel, but reading lesson and file fields from
        // a tree item node.
        CourseWareModel model = new CourseWareModel();
        model.setCourseId(courseInfo.getId());
        model.setCourseName(courseInfo.getTitle());
        model.setImgUrl(courseInfo.getPicture());
        model.setLessonId(itemNode.getLessonID());
        model.setLessonName(itemNode.getTitle());
        model.setLessonType(itemNode.getLessonType());
        model.setFileId(itemNode.getFileID());
        model.setFileName(itemNode.getFileName());
        model.setFileExt(itemNode.getFileExt());
        model.setUrl(itemNode.getUrl());
        model.setType(type);
        model.setTotal(0);
        model.setDownloadStatus(0);
        model.setReadPageIndex(0);
        model.setTotalPage(0);
        model.setSeq(itemNode.getSeq());
        return model;
    }

    public CourseWareModel transformDataToCourseWareModel5(SearchHandoutsInfo.ListBean.ChapterBean chapter, SearchHandoutsInfo.ListBean.CourseBean courseInfo, int type){
        // Chapter row built from a search-result chapter, set up the same way as
        // transformDataToCourseWareModel3.
        CourseWareModel model = new CourseWareModel();
        model.setCourseId(courseInfo.getId());
        model.setCourseName(courseInfo.getTitle());
        model.setImgUrl(courseInfo.getPicture());
        model.setLessonId(chapter.getId());
        model.setLessonName(chapter.getTitle());
        model.setLessonType("chapter");
        model.setType(type);
        model.setTotal(0);
        model.setDownloadStatus(4);
        model.setReadPageIndex(0);
        model.setTotalPage(0);
        model.setSeq(chapter.getSeq());
        return model;
    }

    public CourseWareModel transformDataToCourseWareModel6(HandoutInfo itemNode, CourseWareModel baseModel){
        // Chapter row whose course fields and type are copied from an existing row. LessonId comes
        // from the handout's getId(), not from getLessonID() as in the handout mappings above.
        CourseWareModel model = new CourseWareModel();
        model.setCourseId(baseModel.getCourseId());
        model.setCourseName(baseModel.getCourseName());
        model.setImgUrl(baseModel.getImgUrl());
        model.setLessonId(itemNode.getId());
        model.setLessonName(itemNode.getTitle());
        model.setLessonType("chapter");
        model.setType(baseModel.getType());
        model.setTotal(0);
        model.setDownloadStatus(4);
        model.setReadPageIndex(0);
        model.setTotalPage(0);
        model.setSeq(itemNode.getSeq());
        return model;
    }

    public CourseWareModel transformDataToCourseWareModel7(HandoutDownloadItemNode itemNode) {
        // The course id comes from the node's getId(), and CourseName and LessonName are both
        // filled from the node's lesson name. Type comes from the node, not from a parameter as in
        // the other builders.
        CourseWareModel model = new CourseWareModel();
        model.setCourseId(itemNode.getId());
        model.setCourseName(itemNode.getLessonName());
        model.setImgUrl(itemNode.getImgUrl());
        model.setLessonId(itemNode.getLessonId());
        model.setLessonName(itemNode.getLessonName());
        model.setLessonType(itemNode.getLessonType());
        model.setFileId(itemNode.getFileId());
        model.setFileName(itemNode.getFileName());
        model.setFileExt(itemNode.getFileExt());
        model.setUrl(itemNode.getUrl());
        model.setType(itemNode.getType());
        model.setTotal(0);
        model.setDownloadStatus(0);
        model.setReadPageIndex(0);
        model.setTotalPage(0);
        model.setSeq(itemNode.getSeq());
        return model;
    }
}
