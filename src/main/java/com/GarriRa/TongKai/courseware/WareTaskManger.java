/*
 * Singleton that keeps three things: a cache of courseware models loaded from the database when it
 * is built, a SparseArray of live download tasks keyed by task id, and the download-service
 * connection listener. addTask builds the file path, derives the id from url and path, and saves
 * the model; the adapter later looks models up by that id. updateViewHolder attaches a row holder
 * as a task's tag, which is how WareDownloadManager callbacks reach the row. onCreate binds the
 * service and registers a listener that asks the DownloadView to refresh on connect or disconnect;
 * onDestroy unregisters it and forgets all live tasks.
 */
package com.GarriRa.TongKai.courseware;

import android.text.TextUtils;
import android.util.SparseArray;

import com.GarriRa.TongKai.config.Config;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.interfaces.DownloadView;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

//下载列表
public class WareTaskManger {

    /**
     * Holds only tasks added through addTaskForViewHolder or addDownloadTask. Paused, failed and
     * completed tasks are removed, so updateViewHolder finds only tasks that are still active.
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();

    private FileDownloadConnectListener listener;

    private WareDaoUtils dbController;
    /**
     * In-memory copy of the saved tasks, searched by getById.
     */
    private List<CourseWareModel> modelList;

    private static final class HolderClass {
        private static final WareTaskManger INSTANCE = new WareTaskManger();
    }

    public static WareTaskManger getImpl() {
        return HolderClass.INSTANCE;
    }

    //存放任务
    public void addTaskForViewHolder(BaseDownloadTask task){
        taskSparseArray.put(task.getId(), task);
    }

    //移除任务
    public void removeTaskForViewHolder(int id){
        taskSparseArray.remove(id);
    }

    public void removeDownloadTask(int id){
        taskSparseArray.remove(id);
    }

    /**
     * The model is fetched first because later steps need its path. The method then removes the
     * task from the live array, the cache and the database, clears the downloader's record for the
     * id and path, and deletes the file.
     */
    public void removeTask(int id){
        CourseWareModel model = getImpl().getById(id);

        removeDownloadTask(id);
        modelList.remove(model);

        dbController.removeTask(id);

        FileDownloader.getImpl().clear(id, model.getPath());

        new File(model.getPath()).delete();
    }

    //将ViewHolder绑定到下载任务
    public void updateViewHolder(final long id, Object holder){
        // Task ids are ints, so the long id is narrowed before the lookup. Ids with no live task
        // are ignored.
        BaseDownloadTask task = taskSparseArray.get((int) id);
        if (task == null) {
            return;
        }

        task.setTag(holder);
    }

    //释放任务
    private void releaseTask() {
        taskSparseArray.clear();
    }

    //下载服务初始化
    private void registerServiceConnectionListener(final WeakReference<DownloadView> contextWeakReference) {
        // Any previous listener is removed first, so only one stays registered.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
            listener = new FileDownloadConnectListener() {

                @Override
                public void connected() {
                    // Through the weak reference, the view can be garbage-collected; a cleared
                    // reference is skipped.
                    if (contextWeakReference != null && contextWeakReference.get() != null) {
                        contextWeakReference.get().postNotifyDataChanged();
                    }
                }

                @Override
                public void disconnected() {
                    if (contextWeakReference != null && contextWeakReference.get() != null) {
                        contextWeakReference.get().postNotifyDataChanged();
                    }
                }
            };
        FileDownloader.getImpl().addServiceConnectListener(listener);
    }

    //移除监听
    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    //生命周期
    public void onCreate(final WeakReference<DownloadView> contextWeakReference) {
        // The service is bound and the listener registered only when the service is not already
        // connected.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            //开启FileDownloadService并进行绑定
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(contextWeakReference);
        }
    }
    //销毁
    public void onDestroy() {
        unregisterServiceConnectionListener();
        // Forgets the live tasks; the downloads themselves are not paused here.
        releaseTask();
    }

    //服务是否可用
    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    public CourseWareModel get(int location){
        return modelList.get(location);
    }

    /**
     * Linear scan of the cache; returns null when no model has the id.
     */
    public CourseWareModel getById(int id){
        for (CourseWareModel model:modelList){
            if(model.getId()==id){
                return model;
            }
        }
        return null;
    }

    //获取下载状态
    public int getStatus(long id, String path) {
        // Queries FileDownloader by task id and target path.
        return FileDownloader.getImpl().getStatus((int) id, path);
    }

    //下载文件总量
    public long getTotal(long id) {
        return FileDownloader.getImpl().getTotal((int) id);
    }

    //文件已下载大小
    public long getSoFar(long id) {
        return FileDownloader.getImpl().getSoFar((int) id);
    }

    //添加任务
    public boolean addTask(CourseWareModel model) {
        // The path is the course subfolder under the download directory plus the file name. The
        // method returns false for an empty url, a path outside that folder, or an id already in
        // the cache.
        String url = model.getUrl();
        //文件路径
        String dir = Config.getCourseWareDownloadDir() + "/" + Config.getCourseWareDownloadChildDir(model.getCourseId() + "");
        String path = dir + "/" +model.getFileName();

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return false;
        }

        // Rejects file names that resolve outside the course folder. For example, a file name of
        // "../x.pdf" canonicalizes to the parent folder and is refused.
        if (!isInsideDir(dir, path)) {
            return false;
        }

        // The id is derived from url and path, so the same url saved to the same path always gives
        // the same id, and the duplicate check below catches it.
        final int id = FileDownloadUtils.generateId(url, path); //生成任务id

        if (WareTaskManger.getImpl().getById(id)!=null) { //查找任务列表是否有该id
            return false;
        }

        model.setId(id);
        model.setPath(path);
        //保存任务列表
        dbController.addTask(model);
        modelList.add(model);

        return true;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Appending the
     * separator stops a base of "/a/b" from matching "/a/bc/f". Returns false if either path
     * cannot be resolved.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public CourseWareModel updateTaskModelTotal(int id, long large) {
       return dbController.updateTaskModelTotal(id, large);
    }

    /**
     * Only the completed status counts as downloaded.
     */
    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }

    /**
     * Loads every saved task into the cache once, when the singleton is first used.
     */
    private WareTaskManger() {
        dbController = WareDaoUtils.getInstance();
        modelList = dbController.getAllTasks();
    }

    public void addDownloadTask(BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    /**
     * A courseId of 0 replaces the cache with all download tasks and returns that list. Any other
     * id returns a fresh per-course list from the database and leaves the cache untouched.
     */
    public List<CourseWareModel> getAllByCourseId(int courseId) {
        if(courseId==0){
             modelList = dbController.getAllDownloadTasks();
        }else{
            return dbController.getAllListByCourse(courseId);
        }
        return modelList;
    }
}
