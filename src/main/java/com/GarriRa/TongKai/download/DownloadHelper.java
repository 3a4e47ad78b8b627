/*
 * Follows one active download at a time across several download back ends and posts its progress
 * as HelperInfo events on the EventBus default bus. addTalkFunDownloadListener checks the back
 * ends in a fixed order: TalkFun playback, CC tasks, M3U8 recorded lessons, courseware, source
 * files, then Baijiayun tasks. It attaches listeners to the first back end that has work and
 * returns at once; that is one task, or every cached item for M3U8 lessons. Each listener ignores
 * events for other tasks and turns byte or segment counts into a 0–100 percent plus a state or
 * speed text. When its task ends, the listener calls back into addTalkFunDownloadListener, which
 * runs the scan again and picks the next task. If no back end has work, one event with an empty
 * title and progress 0 is posted.
 */
package com.GarriRa.TongKai.download;

import android.text.format.Formatter;
import android.util.Log;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.entity.HelperInfo;
import com.GarriRa.TongKai.entity.LiveDownloadType;
import com.GarriRa.TongKai.interfaces.OnDownloadListener;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8TaskManger;
import com.GarriRa.TongKai.sourceFileDownload.SourceDownloadManager;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.LogUtils;
import com.bokecc.livemodule.download.DownloadManager;
import com.bokecc.livemodule.download.TasksManager;
import com.hdl.elog.ELog;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton. It keeps the listener it last attached for each back end so that the
 * listener can be unregistered before a new one replaces it.
 */
public class DownloadHelper{
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DownloadHelper instance;
    /**
     * Before a new CC updater is added, the previous one is removed from the CC DownloadManager,
     * so at most one from this helper is registered there.
     */
    CCDownListener ccDownloadListener;
    /**
     * Replaced the same way as the CC listener, through WareDownloadManager.
     */
    WareDownListener wareDownloadListener;
    /**
     * Replaced the same way as the CC listener, through SourceDownloadManager.
     */
    SourceFileDownloadListener sourceFileDownloadListener;
    /**
     * Only holds a reference; the Baijiayun callbacks are installed on the task itself by the
     * constructor.
     */
    BjyDownloadListener bjyDownloadListener;
    /**
     * Previous TalkFun event, used as the baseline for the speed calculation. Null means there is
     * no earlier sample, either because this is the first event or because the last watched task
     * ended.
     */
    private HelperInfo lastInfo;

    /**
     * Numeric codes onto which the TalkFun switch maps raw SDK states, plus back-end name strings.
     * The TalkFun HelperInfo id uses the same "TalkFun" text as its prefix.
     */
    static class State{
        static final int Non = 0;
        static final int Start = 1;
        static final int Downloading = 2;
        static final int Pause = 3;
        static final int Finish = 4;
        static final int Wait = 5;
        static final String CC = "CC";
        static final String TalkFun = "TalkFun";
        static final String Ware="Ware";
        static final String Broadcast="Broadcast";
    }


    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static DownloadHelper getInstance() {
        if(instance==null){
            instance=new DownloadHelper();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get a helper.
     */
    private DownloadHelper() {

    }




    /**
     * Entry point, and also the callback target of every listener. Each run attaches to at most
     * one back end and returns, so calls chain: task ends, callback, new scan. A repeated call for
     * the same back end replaces the listener for the CC, courseware and source-file cases.
     */
    public void  addTalkFunDownloadListener(){
        //遍历全部
        List<DownloadInfoMode> operate = PlaybackDownloader.getInstance().getDownloadList();
        // A null or empty TalkFun list falls straight through to the CC check.
        if(operate!=null && operate.size()>0){
            // Same list object under another name; the loop indexes both names interchangeably.
            List<DownloadInfoMode> operate1=operate;
            for (int i=0;i<operate1.size();i++){
                final DownloadInfoMode downloadInfoMode=operate.get(i);

                // 跳过已完成、已暂停、需重新下载和等待中的任务
                if(downloadInfoMode.state!=5 && downloadInfoMode.state!=2 && downloadInfoMode.state!=4 && downloadInfoMode.state!=3){

                    // Observes a single TalkFun task by id; the return right after means later
                    // active TalkFun tasks wait until this one ends.
                    PlaybackDownloader.getInstance().addDownLoadObserver(downloadInfoMode.id, new DownLoadManager.DownLoadObserver() {
                        @Override
                        public void onDownLoadInfoChange(DownloadInfoMode downloadInfoMode) {
                            String title = downloadInfoMode.title;
                            // The float division keeps the fraction before scaling, e.g.
                            // finishSize 250 and totalSize 1000 give 0.25 × 100 = 25.
                            int progress=(int) ((downloadInfoMode.finishSize*1.0f /downloadInfoMode.totalSize * 1.0f)*100);
                            int stateInt=downloadInfoMode.state;
                            String stateS;
                            // Raw codes become State codes: 0→Start, 1→Downloading, 2→Pause,
                            // 3→Wait, 5→Finish. Raw 4 ("重新下载") also maps to Pause.
                            switch (stateInt){
                                case 0: stateS = "开始下载"; stateInt=1;  break;
                                case 1: stateS = "正在下载"; stateInt=2;  break;
                                case 2: stateS = "已暂停";stateInt=3;  break;
                                case 3: stateS = "等待下载";stateInt=5;  break;
                                case 4: stateS = "重新下载";stateInt=3;  break;
                                case 5: stateS = "下载完成";stateInt=4;  break;
                                default:stateS="";stateInt=0;
                            }
                            // The current timestamp stored here becomes the time baseline for the
                            // next event's speed calculation.
                            HelperInfo multiLiveDownloadInfo=new HelperInfo("TalkFun" + downloadInfoMode.id,
                                    System.currentTimeMillis(),
                                    title, progress, stateInt,stateS,downloadInfoMode.finishSize,LiveDownloadType.TalkFunType);
                            // Speed is available only from the second event on. The time>0 check
                            // skips two events in the same millisecond, which would divide by
                            // zero.
                            if(lastInfo!=null){
                                long time=System.currentTimeMillis()-lastInfo.getTime();
                                if(time>0){
                                    // Bytes gained per elapsed millisecond, scaled to per second:
                                    // 512,000 more bytes over 500 ms gives 512,000 × 1000 / 500 =
                                    // 1,024,000 bytes per second. The formatted speed then
                                    // replaces the state text.
                                    long speed=(downloadInfoMode.finishSize-lastInfo.getFinishSize()) * 1000L/time;

                                    String s = NetSpeedUtils.getInstance().displayFileSize(speed) + "/S";
                                    multiLiveDownloadInfo.setStateString(s);
                                }
                            }

                            Log.e("test","title:"+title+"stateS:"+stateS+"  progress:"+progress);
                            EventBus.getDefault().post(multiLiveDownloadInfo);
                            // Raw states 2 to 5 end watching: the scan restarts to find the next
                            // task, and the baseline is cleared so the next task's first event
                            // shows a state instead of a speed.
                            if(downloadInfoMode.state==5 || downloadInfoMode.state==2 || downloadInfoMode.state==4 || downloadInfoMode.state==3){
                                //继续下一个
                                addTalkFunDownloadListener();
                                lastInfo=null;
                                return;
                            }
                            // lastInfo is updated only while this task stays active, so it is the
                            // baseline for this task's next speed calculation.
                            lastInfo=multiLiveDownloadInfo;
                        }
                    });
                    // Stops after attaching to the first qualifying TalkFun task.
                    return;
                }
            }

        }
        //没了 ，就看cc
        List<TasksManagerModel> tasksManagerModels = TasksManager.getImpl().getTask();
        if(tasksManagerModels!=null){
            for (final TasksManagerModel model:tasksManagerModels) {
                if (model.getTaskStatus() == 21 || model.getTaskStatus()==20 || model.getTaskStatus()==18){
                    continue;
                }

                // The live status comes from the CC manager by id and path; values 2 and 3 count
                // as downloading, per the comment below.
                int status = TasksManager.getImpl().getStatus(model.getId(), model.getPath());
                //是否在下载
                if(status==3 || status==2){
                    Log.e("test ","---CC 设置一监听了");
                    // Unregisters the old CC updater so events are not reported twice and the old
                    // callback does not restart the scan.
                    if(ccDownloadListener!=null){
                        DownloadManager.getImpl().removeUpdater(ccDownloadListener);
                    }
                    // Completion, pause and error of this CC task run the whole scan again.
                    ccDownloadListener=new CCDownListener(model, new CallBack() {
                        @Override
                        public void call() {
                            Log.e("test","继续下一个哦");
                            addTalkFunDownloadListener();
                        }
                    });
                    DownloadManager.getImpl().addUpdater(ccDownloadListener);
                    return;
                }
            }
        }
        // size() is called on the result directly, so the cache list is expected to be non-null.
        List<DownLoadInfo> videoList = M3U8TaskManger.getImpl().getCacheList();
        if(videoList.size()>0){
            Log.e("test","录播课正在下载");
            // Clears every M3U8 observer, then registers one per cached lesson keyed by lessonId.
            // Any of them ending restarts the scan, which clears and registers them again.
            M3U8TaskManger.getImpl().removeAllDownloadObserver();
            for (int i = 0; i < videoList.size(); i++) {
                DownLoadInfo downLoadInfo = videoList.get(i);
                M3U8TaskManger.getImpl().addDownLoadObserver(downLoadInfo.lessonId, new VideoOnDownloadListener(downLoadInfo, new CallBack() {
                    @Override
                    public void call() {
                        ELog.e("test", "录播课完成。继续下一个");
                        addTalkFunDownloadListener();
                    }
                }));
            }
            return;
        }

        //还没了，就一课件吧
        List<CourseWareModel> allByCourseId = WareTaskManger.getImpl().getAllByCourseId(0);
        if(allByCourseId!=null){
            for (final CourseWareModel model:allByCourseId){
                int status = WareTaskManger.getImpl().getStatus(model.getId(), model.getPath());
                //是否在下载
                if(status==3 || status==2){
                    Log.e("test ","---课件 设置一监听了");
                    if(wareDownloadListener!=null){
                        WareDownloadManager.getImpl().removeUpdater(wareDownloadListener);
                    }
                    wareDownloadListener=new WareDownListener(model, new CallBack() {
                        @Override
                        public void call() {
                            Log.e("test","课件完成"+model.getFileName()+":继续下一个哦");
                            addTalkFunDownloadListener();
                        }
                    });
                    WareDownloadManager.getImpl().addUpdater(wareDownloadListener);
                    return;
                }
            }
        }

        //还没了，就一资料吧...
        List<SourcesDownLoadInfo> allNeedDownLoadSourceList = SourcesDownLoadInfoUtils.getInstance().getAllNeedDownLoadSourceList();
        if(allNeedDownLoadSourceList!=null){
            for (final SourcesDownLoadInfo sources:allNeedDownLoadSourceList){
                int status = SourceTaskManager.getImpl().getDownloadStatus(sources.getFileDownLoadId(), sources.getSourceDownLoadPath());
                //是否在下载
                if(status==3 || status==2){
                    Log.e("test ","---课件 设置一监听了");
                    if(sourceFileDownloadListener!=null){
                        SourceDownloadManager.getImpl().removeUpdater(sourceFileDownloadListener);
                    }
                    sourceFileDownloadListener=new SourceFileDownloadListener(sources, new CallBack() {
                        @Override
                        public void call() {
                            Log.e("test","课件完成"+sources.getSourceName()+":继续下一个哦");
                            addTalkFunDownloadListener();
                        }
                    });
                    SourceDownloadManager.getImpl().addUpdater(sourceFileDownloadListener);
                    return;
                }
            }
        }

        //还没了，就一百家云吧...
        List<DownloadTask> noFinishTask = BjyDownloadManager.Companion.get().getNoFinishTask();
        for (DownloadTask downloadTask:noFinishTask){
            if(downloadTask.getTaskStatus()== TaskStatus.Downloading || downloadTask.getTaskStatus()== TaskStatus.New){
                // Creating the wrapper installs its callbacks on the task, so no separate
                // registration call is needed.
                bjyDownloadListener = new BjyDownloadListener(downloadTask, new CallBack() {
                    @Override
                    public void call() {
                        Log.e("test","继续下一个哦");
                        addTalkFunDownloadListener();
                    }
                });
                return;
            }
        }
        //没了，报告Helper消失
        sendMessage("","暂停",0,0);
    }
    


    /**
     * Removes every TalkFun observer, every M3U8 observer and the current CC updater. The
     * courseware, source-file and Baijiayun listeners are not touched here.
     */
    protected void clearDownloadListener() {
        PlaybackDownloader.getInstance().removeAllObserver();
        M3U8TaskManger.getImpl().removeAllDownloadObserver();
        if(ccDownloadListener!=null){
            DownloadManager.getImpl().removeUpdater(ccDownloadListener);
        }
    }


    /**
     * Shared by the non-Baijiayun listeners. A positive speed replaces the state text, and the
     * speed is multiplied by 1024 before formatting, so it is read as kilobytes per second: 200
     * becomes 204,800 bytes, formatted with "/S".
     */
    private void sendMessage(String title,String stateString,int progress,int speed){

        if(speed>0){
            String s = NetSpeedUtils.getInstance().displayFileSize(speed*1024) + "/S";
            stateString=s;
        }
        EventBus.getDefault().post(new HelperInfo(title,progress,stateString));

    }

    /**
     * Same as sendMessage, but the speed is taken as bytes per second and formatted with Android's
     * Formatter using the application context.
     */
    private void sendBjyMessage(String title,String stateString,int progress,long speed){

        if(speed>0){
            String s = Formatter.formatFileSize(MainApplication.instance(), speed)+ "/S";
            stateString=s;
        }
        EventBus.getDefault().post(new HelperInfo(title,progress,stateString));

    }
    
    


    /**
     * Invoked by a listener when its task ends, to run the scan again.
     */
    interface CallBack{
        void call();
    }



    /**
     * cc
     */
    class CCDownListener implements DownloadManager.DownloadStatusUpdater{
        /**
         * Holds the CC task whose id filters events and whose name becomes the title. progress
         * keeps the last percent so events without byte counts (start, error, unzip) still report
         * it.
         */
        TasksManagerModel model;
        CallBack callBack;
        String stateString="";
        String title="";
        int progress=0;

        CCDownListener(TasksManagerModel model,CallBack callBack){
            this.model=model;
            title=model.getName();
            this.callBack=callBack;

        }


        /**
         * The updater receives events for every task in the CC manager, so each callback first
         * drops events whose id is not this model's. Both connected and pending report "等待下载".
         */
        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="等待下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="等待下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
        }

        @Override
        public void started(BaseDownloadTask task) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="开始下载";
            sendMessage(title,"开始下载",progress,0);

        }

        /**
         * Example: 3,000,000 of 12,000,000 bytes gives 25. The task's speed is passed on and, when
         * positive, shown in place of "正在下载".
         */
        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="正在下载";

            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }


            sendMessage(title,stateString,progress,task.getSpeed());
        }

        /**
         * Forces 100 regardless of the byte counts, then hands control back to the scan.
         */
        @Override
        public void completed(BaseDownloadTask task) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="下载完成";
             progress=100;
            sendMessage(title,"下载完成",100,0);

            if(callBack!=null){
                callBack.call();
            }
        }

        /**
         * Pausing also ends watching, so the scan moves on to another active task.
         */
        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="已暂停";

            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);

            if(callBack!=null){
                callBack.call();
            }
        }

        /**
         * On error, the last known percent is reported and the scan moves on.
         */
        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="出错";
            sendMessage(title,"出错",progress,0);
            if(callBack!=null){
                callBack.call();
            }
        }

        /**
         * Unzip results are only reported; they do not call the callback, so the helper stays
         * attached.
         */
        @Override
        public void onUnZipFinish(BaseDownloadTask task) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="解压完成";
            sendMessage(title,"解压完成",progress,0);

        }

        @Override
        public void onUnZipError(BaseDownloadTask task, String errorMessage) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="解压出错了";
            sendMessage(title,"解压出错了",progress,0);
        }
    }



    /**
     * Same event protocol as the CC listener, keyed by the courseware model's id, with its file
     * name as the title. It has no unzip callbacks.
     */
    class  WareDownListener implements WareDownloadManager.DownloadStatusUpdater{
        CourseWareModel model;
        CallBack callBack;
        String stateString="";
        String title="";
        int progress=0;

        WareDownListener(CourseWareModel model,CallBack callBack){
            this.model=model;
            title=model.getFileName();
            this.callBack=callBack;

        }


        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="等待下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="等待下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
        }

        @Override
        public void started(BaseDownloadTask task) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="开始下载";
            sendMessage(title,"开始下载",progress,0);

        }

        /**
         * Percent is computed as in the CC listener; the task speed, when positive, replaces the
         * state text.
         */
        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="正在下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            Log.e("test","--正在下载--"+model.getFileName()+"   进度："+progress);

            sendMessage(title,stateString,progress,task.getSpeed());
        }

        /**
         * Completion, pause and error all call the callback, which runs the scan again.
         */
        @Override
        public void completed(BaseDownloadTask task) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="下载完成";
            progress=100;
            sendMessage(title,"下载完成",100,0);
            if(callBack!=null){
                callBack.call();
            }
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="已暂停";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
            if(callBack!=null){
                callBack.call();
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            if(task.getId()!=model.getId()){
                return;
            }
            stateString="出错";
            sendMessage(title,"出错",progress,0);
            if(callBack!=null){
                callBack.call();
            }
        }


    }

    /**
     * Same protocol again, but matched on the source's file download id, with the source name as
     * the title.
     */
    class SourceFileDownloadListener implements SourceDownloadManager.DownloadStatusUpdater{
        SourcesDownLoadInfo sources;
        CallBack callBack;
        String stateString="";
        String title="";
        int progress=0;

        SourceFileDownloadListener(SourcesDownLoadInfo sources,CallBack callBack){
            this.sources=sources;
            title=sources.getSourceName();
            this.callBack=callBack;

        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            if(task.getId()!=sources.getFileDownLoadId()){
                return;
            }
            stateString="等待下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=sources.getFileDownLoadId()){
                return;
            }
            stateString="等待下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
        }

        @Override
        public void started(BaseDownloadTask task) {
            if(task.getId()!=sources.getFileDownLoadId()){
                return;
            }
            stateString="开始下载";
            sendMessage(title,"开始下载",progress,0);

        }

        /**
         * Progress is integer-truncated, e.g. 999 of 1000 bytes reports 99 until completed forces
         * 100.
         */
        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=sources.getFileDownLoadId()){
                return;
            }
            stateString="正在下载";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            Log.e("test","--正在下载--"+sources.getSourceName()+"   进度："+progress);

            sendMessage(title,stateString,progress,task.getSpeed());
        }

        /**
         * Completion, pause and error each report their state and hand control back to the scan.
         */
        @Override
        public void completed(BaseDownloadTask task) {
            if(task.getId()!=sources.getFileDownLoadId()){
                return;
            }
            stateString="下载完成";
            progress=100;
            sendMessage(title,"下载完成",100,0);
            if(callBack!=null){
                callBack.call();
            }
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if(task.getId()!=sources.getFileDownLoadId()){
                return;
            }
            stateString="已暂停";
            if(totalBytes>0){
                progress = (int) (soFarBytes * 100.0f / totalBytes);
            }
            sendMessage(title,stateString,progress,0);
            if(callBack!=null){
                callBack.call();
            }
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            if(task.getId()!=sources.getFileDownLoadId()){
                return;
            }
            stateString="出错";
            sendMessage(title,"出错",progress,0);
            if(callBack!=null){
                callBack.call();
            }
        }
    }


    /**
     * One instance per cached M3U8 lesson, all registered together, so every callback compares
     * lessonId and ignores the others.
     */
    class VideoOnDownloadListener implements OnDownloadListener {
        DownLoadInfo downLoadInfo;
        CallBack callBack;
        int progress;

        VideoOnDownloadListener(DownLoadInfo downLoadInfo, CallBack callBack) {
            this.downLoadInfo = downLoadInfo;
            this.callBack=callBack;
        }

        @Override
        public void onDownloading(String sdk_usr_id, long finishedSize, int totalTs, int curTs, long speed, List<Integer> tsLI) {
            if (!downLoadInfo.lessonId.equals(sdk_usr_id)) {
                ELog.e("test","----bushi -->"+sdk_usr_id);
                return;
            }
            if (tsLI == null) {
                progress = curTs * 100 / totalTs;
            } else {
                progress = (tsLI.size() * 100) / totalTs;
            }

            String stateS="正在下载";
            if(speed>0){
                String s = NetSpeedUtils.getInstance().displayFileSize(speed/10) + "/S";
                stateS=s;
            }

            sendMessage(downLoadInfo.title,stateS,progress,0);
        }

        /**
         * callBack is used without a null check; the helper always passes one.
         */
        @Override
        public void onSuccess(String sdk_usr_id) {
            if (!downLoadInfo.lessonId.equals(sdk_usr_id)) {
                return;
            }
            progress = 100;
            sendMessage(downLoadInfo.title,"下载完成",progress,0);
            callBack.call();
        }

        /**
         * Pause reports the last percent and hands control back to the scan.
         */
        @Override
        public void onPause(String sdk_usr_id) {
            if (!downLoadInfo.lessonId.equals(sdk_usr_id)) {
                return;
            }
            sendMessage(downLoadInfo.title,"已暂停",progress,0);
            callBack.call();
        }

        /**
         * Starts from the lesson's stored segment index list when tsNumber is known; when it is 0,
         * the previous percent is kept.
         */
        @Override
        public void onStart(String sdk_usr_id) {
            if (!downLoadInfo.lessonId.equals(sdk_usr_id)) {
                return;
            }
            if(downLoadInfo.tsNumber!=0){
                progress =  (downLoadInfo.getTsIndexList().size() * 100) / downLoadInfo.tsNumber;
            }
            sendMessage(downLoadInfo.title,"开始下载",progress,0);
        }

        /**
         * On error, the last percent is reported and the scan runs again.
         */
        @Override
        public void onError(String sdk_usr_id, Throwable throwable) {
            if (!downLoadInfo.lessonId.equals(sdk_usr_id)) {
                return;
            }
            sendMessage(downLoadInfo.title,"下载出错",progress,0);
            callBack.call();
        }

        /**
         * A lesson waiting in the queue also calls the callback, so the scan runs again.
         */
        @Override
        public void onWait(String sdk_usr_id) {
            if (!downLoadInfo.lessonId.equals(sdk_usr_id))
                return;
            sendMessage(downLoadInfo.title,"等待缓存",progress,0);
            callBack.call();
        }
    }


    /**
     * 百家云
     */
    class BjyDownloadListener{
        /**
         * Wraps a Baijiayun task; the constructor replaces the task's download listener. Each
         * callback compares roomId of the wrapped task and the reporting task, and speeds go
         * through sendBjyMessage as bytes.
         */
        DownloadTask model;
        String stateString="";
        String title="";
        int progress=0;

        public BjyDownloadListener(DownloadTask model,CallBack callBack) {
            this.model=model;
            title=model.getVideoDownloadInfo().videoName;
            model.setDownloadListener(new DownloadListener() {
                @Override
                public void onStarted(DownloadTask task) {
                    if(model.getVideoDownloadInfo().roomId!=task.getVideoDownloadInfo().roomId){
                        return;
                    }

                    stateString="开始下载";
                    sendBjyMessage(title,stateString,progress,0);
                }

                // Logs before the roomId filter, so it logs for every task. Percent comes from the
                // wrapped model's lengths, e.g. 40 MB of 160 MB gives 25.
                @Override
                public void onProgress(DownloadTask task) {
                    LogUtils.eTag("live","正在下载");
                    if(model.getVideoDownloadInfo().roomId!=task.getVideoDownloadInfo().roomId){
                        return;
                    }
                    stateString="正在下载";
                    if(model.getVideoDownloadInfo().totalLength>0){
                        progress = (int) (model.getVideoDownloadInfo().downloadLength * 100.0f / model.getVideoDownloadInfo().totalLength);
                    }

                    sendBjyMessage(title,stateString,progress,model.getSpeed());
                }

                // Forces 100 and lets the scan move on.
                @Override
                public void onFinish(DownloadTask task) {
                    if(model.getVideoDownloadInfo().roomId!=task.getVideoDownloadInfo().roomId){
                        return;
                    }
                     stateString="下载完成";
                     progress=100;
                    sendBjyMessage(title,stateString,progress,0);
                    if(callBack!=null){
                        callBack.call();
                    }
                }

                // Reports the last percent and lets the scan move on.
                @Override
                public void onError(DownloadTask task, HttpException e) {
                    if(model.getVideoDownloadInfo().roomId!=task.getVideoDownloadInfo().roomId){
                        return;
                    }
                    stateString="出错";
                    sendBjyMessage(title,stateString,progress,0);
                    if(callBack!=null){
                        callBack.call();
                    }
                }

                // Deletion events are ignored.
                @Override
                public void onDeleted(DownloadTask task) {

                }

                // Pausing only reports the state and percent. The callback is not called, so the
                // helper stays on this task.
                @Override
                public void onPaused(DownloadTask task) {
                    if(model.getVideoDownloadInfo().roomId!=task.getVideoDownloadInfo().roomId){
                        return;
                    }
                    stateString="已暂停";
                    if(model.getVideoDownloadInfo().totalLength>0){
                        progress = (int) (model.getVideoDownloadInfo().downloadLength * 100.0f / model.getVideoDownloadInfo().totalLength);
                    }
                    sendBjyMessage(title,stateString,progress,0);
                }

            });
        }

    }


}
