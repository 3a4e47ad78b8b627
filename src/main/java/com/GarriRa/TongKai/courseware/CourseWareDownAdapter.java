/*
 * Shows a RecyclerView list of courseware files, each row with a progress bar, a size and percent
 * readout, an action button and a delete checkbox. Binding stores the row's holder as the tag of
 * its live download task. Callbacks from WareDownloadManager find the row through that tag and
 * skip it if the holder has since been rebound to another id. The action button pauses a running
 * task, opens a finished file as a PDF, or starts a new task. Checkbox clicks add or remove the
 * row's model in the removal list passed in by the caller. The singleton manager keeps this
 * adapter's listener until removeListener is called.
 */
package com.GarriRa.TongKai.courseware;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.util.IntentUtils;
import com.hdl.elog.ELog;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.List;

public class CourseWareDownAdapter extends RecyclerView.Adapter<CourseWareDownAdapter.TaskItemViewHolder> {

    private Context context;
    /**
     * The caller's list of rows checked for deletion, held by reference, so the checkbox handler's
     * changes are visible to the caller. hasInfoId treats null as nothing selected.
     */
    private List<CourseWareModel> mRemoveList;
    private List<CourseWareModel> downloadList;
    /**
     * Edit-mode flag read on every bind to show or hide the checkboxes.
     */
    private boolean open;
    
    //下载监听
    private WareDownloadManager.DownloadStatusUpdater taskDownloadListener = new WareDownloadManager.DownloadStatusUpdater() {

        // A recycled holder can be rebound to another file while an older task still carries it as
        // its tag. So a holder whose id differs from the task id is rejected, and the callback
        // leaves the row alone.
        @Nullable
        private TaskItemViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            final TaskItemViewHolder tag = (TaskItemViewHolder) task.getTag();
            if (tag == null || tag.id != task.getId()) return null;

            return tag;
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) return;

            tag.updateDownloading(FileDownloadStatus.pending, soFarBytes, totalBytes);
            tag.taskStatusTv.setText(context.getResources().getText(R.string.pending));
        }

        @Override
        public void started(BaseDownloadTask task) {
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) return;

            // Only the status text changes here; the progress bar keeps whatever the previous
            // callback set.
            tag.taskStatusTv.setText(context.getResources().getText(R.string.started));
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) return;

            tag.updateDownloading(FileDownloadStatus.connected, soFarBytes, totalBytes);
            tag.taskStatusTv.setText(context.getResources().getText(R.string.connected));
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) return;

            tag.updateDownloading(FileDownloadStatus.progress, soFarBytes, totalBytes);
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            // Logging happens before the holder check, so a failure is recorded even when no
            // matching row is on screen.
            e.printStackTrace();
            ELog.e(e.getMessage());
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) return;

            // The error callback carries no byte counts, so the task's own long counters are used.
            // The row returns to the start button so the user can retry.
            tag.updateNotDownloaded(FileDownloadStatus.error, task.getLargeFileSoFarBytes(),
                    task.getLargeFileTotalBytes());
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) return;

            tag.updateNotDownloaded(FileDownloadStatus.paused, soFarBytes, totalBytes);
            tag.taskStatusTv.setText(context.getResources().getText(R.string.paused));
        }

        @Override
        public void completed(BaseDownloadTask task) {
            final TaskItemViewHolder tag = checkCurrentHolder(task);
            if (tag == null) return;

            // The bar is filled and the total is shown from the task's long byte count.
            tag.updateDownloaded(task.getLargeFileTotalBytes());
        }
    };

    //点击操作监听：暂停、查看或开始下载
    private View.OnClickListener taskActionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores clicks on a button whose holder tag was never set by onBindViewHolder.
            if (v.getTag() == null) {
                return;
            }

            TaskItemViewHolder holder = (TaskItemViewHolder) v.getTag();
            final int id = holder.getId();

            // Looks the model up by id in WareTaskManger's cached list.
            CourseWareModel model = WareTaskManger.getImpl().getById(id);

            // Clicks do nothing until the download service is connected.
            if (WareTaskManger.getImpl().isReady()) {
                final int status = WareTaskManger.getImpl().getStatus(id, model.getPath());

                // Running states pause, a completed file is opened, and paused, error or
                // INVALID_STATUS start a new task. For example, a file never fetched reports
                // INVALID_STATUS and begins downloading. Any other status falls through with no
                // action.
                switch (status) {
                    case FileDownloadStatus.pending:
                    case FileDownloadStatus.progress:
                    case FileDownloadStatus.connected:
                    case FileDownloadStatus.started:
                        FileDownloader.getImpl().pause(id);
                        break;
                    case FileDownloadStatus.completed:
                        IntentUtils.getPdfFileIntent(context, model.getPath());
                        break;
                    case FileDownloadStatus.paused:
                    case FileDownloadStatus.error:
                    case FileDownloadStatus.INVALID_STATUS:
                        startDownloadTask(holder , model);
                        break;
                }
            }
        }
    };
    /**
     * Icons indexed by the setState methods: 0 start, 1 pause, 2 waiting, 3 view.
     */
    private int[] imgResArr = {R.mipmap.arrow_down_circle, R.mipmap.plus_pause,R.mipmap.dengdai,R.mipmap.tv_play};

    //开始下载
    private void startDownloadTask( TaskItemViewHolder holder,CourseWareModel model) {
        // Creates the task without starting it; it only starts at the end of this method.
        BaseDownloadTask task = WareDownloadManager.getImpl().startDownload(model.getUrl(), model.getPath());//创建下载任务

        // addUpdater ignores duplicates, so repeated starts do not register the listener twice.
        WareDownloadManager.getImpl().addUpdater(taskDownloadListener); //添加监听

        WareTaskManger.getImpl().addTaskForViewHolder(task); //用集合保存下载任务

        // This must follow addTaskForViewHolder, because updateViewHolder only tags tasks it finds
        // in the array. Starting afterwards lets the very first callback reach this row.
        WareTaskManger.getImpl().updateViewHolder(holder.id, holder);

        task.start();
    }

    /**
     * Both lists are kept by reference, not copied.
     */
    public CourseWareDownAdapter(Context context, List<CourseWareModel> mRemoveList, List<CourseWareModel> downloadList) {
        this.context = context;
        this.mRemoveList = mRemoveList;
        this.downloadList = downloadList;
    }

    @NonNull
    @Override
    public TaskItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with no parent, so the row's XML layout params are not resolved against the
        // RecyclerView.
        View view=View.inflate(context,R.layout.item_course_ware_down,null);

        return new TaskItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskItemViewHolder holder, int position) {
        CourseWareModel model=downloadList.get(position);

        holder.taskNameTv.setText(model.getFileName());

        // The holder is stored on the row view; the click handler reads the copy set on
        // llImageState further down.
        holder.itemView.setTag(holder);

        // The id must be set before updateViewHolder, which looks the task up by holder.getId().
        holder.update(model.getId());

        //将ViewHolder绑定到对应的下载任务
        WareTaskManger.getImpl().updateViewHolder(holder.getId(), holder);

        //添加监听
        if (!WareDownloadManager.getImpl().isExist(taskDownloadListener)) {
            WareDownloadManager.getImpl().addUpdater(taskDownloadListener);
        }

        if(WareTaskManger.getImpl().isReady()){
            // The checks run in order. Pending, started or connected show live progress. If
            // neither the final file nor the downloader's temp file exists, the row shows as not
            // downloaded. After that come completed, then progress. Anything else, such as a
            // paused file with a temp file, shows its saved bytes with a start button.
            final int status = WareTaskManger.getImpl().getStatus(model.getId(), model.getPath());

            if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                    || status == FileDownloadStatus.connected) {

                //等待中或开始
                holder.updateDownloading(status, WareTaskManger.getImpl().getSoFar(model.getId()),
                        WareTaskManger.getImpl().getTotal(model.getId()));
            } else if (!new File(model.getPath()).exists() &&
                    !new File(FileDownloadUtils.getTempPath(model.getPath())).exists()) {
                // With no file on disk, zero bytes are shown whatever status the service reports.
                holder.updateNotDownloaded(status, 0, 0);
            } else if(WareTaskManger.getImpl().isDownloaded(status)){
                //下载完成
                holder.updateDownloaded(model.getTotal());
            }else if(status==FileDownloadStatus.progress){
                //下载中
                holder.updateDownloading(status, WareTaskManger.getImpl().getSoFar(model.getId()),
                        WareTaskManger.getImpl().getTotal(model.getId()));
            }else{
                holder.updateNotDownloaded(status, WareTaskManger.getImpl().getSoFar(model.getId()),
                        WareTaskManger.getImpl().getTotal(model.getId()));
            }
        }else{
            // Only the status text is set here. When the service connects, the listener in
            // WareTaskManger calls postNotifyDataChanged on the registered DownloadView.
            holder.taskStatusTv.setText(context.getResources().getText(R.string.loading));
        }
        holder.checkbox.setVisibility(open? View.VISIBLE : View.GONE);
        // The checked state is restored from mRemoveList because holders are recycled across rows.
        if (hasInfoId(model.getId()) != -1) {
            holder.checkbox.setChecked(true);
        } else {
            holder.checkbox.setChecked(false);
        }
        //添加删除监听
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership by id. If the id is not found (-1), the model is appended;
                // otherwise the entry at the found index is removed. For example, clicking twice
                // adds the model and then removes it again.
                int hasInfoId = hasInfoId(model.getId());
                if (hasInfoId == -1) {
                    mRemoveList.add(model);
                } else {
                    mRemoveList.remove(hasInfoId);
                }
            }
        });

        holder.llImageState.setTag(holder);
        holder.llImageState.setOnClickListener(taskActionOnClickListener);

    }

    /**
     * Linear search by model id that returns the index in mRemoveList, or -1 if the id is absent.
     */
    private int hasInfoId(int infoId) {
        if (mRemoveList == null) {
            return -1;
        }
        for (int i = 0; i < mRemoveList.size(); i++) {
            if (mRemoveList.get(i).getId()  == infoId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return downloadList==null? 0 :downloadList.size();
    }

    /**
     * Does not notify the adapter, so checkbox visibility only changes when rows are rebound.
     */
    public void openEdit(boolean status) {
        this.open = status;
    }

    /**
     * Non-static inner class, so its update methods can use the adapter's context and imgResArr.
     */
    class TaskItemViewHolder extends RecyclerView.ViewHolder{

        private TextView taskNameTv;
        private TextView taskStatusTv;
        private ProgressBar taskPb;
        /**
         * Id of the bound model, compared against task ids in checkCurrentHolder.
         */
        private int id;
        private View llImageState;
        private TextView tvState;
        private ImageView imageState;
        private CheckBox checkbox;
        private TextView tvProgress;
        private TextView tvTotal;

        private TaskItemViewHolder(@NonNull View itemView) {
            super(itemView);

            assignViews();
        }

        private void update(final int id) {
            this.id = id;

        }
        public int getId() {
            return id;
        }

        /**
         * A max of 1 with progress 1 fills the bar without needing byte counts. Both sides of the
         * size text show the total.
         */
        private void updateDownloaded(long total) {
            taskPb.setMax(1);
            taskPb.setProgress(1);
            taskStatusTv.setText(context.getResources().getText(R.string.completed));
            setStatePlay();

            String progressStatus = Formatter.formatFileSize(context, total) + "/"
                    + Formatter.formatFileSize(context, total);
            tvTotal.setText(progressStatus);

            tvProgress.setText(context.getResources().getText(R.string._100));
        }

        /**
         * Computes the fraction only when both counts are positive. For example, 512 of 2048 bytes
         * gives 0.25, so the bar shows 25 of 100 and the text reads "25%". Otherwise the bar is
         * empty and the text reads 0%.
         */
        private void updateNotDownloaded(final int status, final long sofar, final long total) {
            final float percent;
            if (sofar > 0 && total > 0) {
                percent = sofar
                        / (float) total;
                taskPb.setMax(100);
                taskPb.setProgress((int) (percent * 100));
            } else {
                taskPb.setMax(1);
                taskPb.setProgress(0);
                percent = 0;
            }
            // Only error and paused get their own text; every other status shows the progress
            // string.
            switch (status) {
                case FileDownloadStatus.error:
                    taskStatusTv.setText(context.getResources().getText(R.string.error));
                    break;
                case FileDownloadStatus.paused:
                    taskStatusTv.setText(context.getResources().getText(R.string.paused));
                    break;
                default:
                    taskStatusTv.setText(context.getResources().getText(R.string.progress));
                    break;
            }
            setStateStart();
            String progressStatus = Formatter.formatFileSize(context, sofar) + "/"
                    + Formatter.formatFileSize(context, total);
            tvTotal.setText(progressStatus);

            tvProgress.setText((int) (percent * 100) + "%");
        }

        /**
         * The percentage is truncated to an int. For example, 300 of 1200 bytes gives 25.
         */
        private void updateDownloading(final int status, final long sofar, final long total) {
            taskPb.setMax(100);
            final int percent = (int) (sofar / (float) total * 100);
            taskPb.setProgress(percent);
            switch (status) {
                case FileDownloadStatus.pending:
                    taskStatusTv.setText(context.getResources().getText(R.string.pending));
                    setStatePending();
                    break;
                case FileDownloadStatus.started:
                    taskStatusTv.setText(context.getResources().getText(R.string.started));
                    break;
                case FileDownloadStatus.connected:
                    taskStatusTv.setText(context.getResources().getText(R.string.connected));
                    break;
                case FileDownloadStatus.progress:
                    taskStatusTv.setText(context.getResources().getText(R.string.progress));
                    break;
                default:
                    taskStatusTv.setText(context.getResources().getText(R.string.progress));
                    break;
            }
            // Runs after the switch for every status, setting the pause label and icon.
            setStatePause();
            String progressStatus = Formatter.formatFileSize(context, sofar) + "/"
                    + Formatter.formatFileSize(context, total);
            tvTotal.setText(progressStatus);

            tvProgress.setText(percent + "%");
        }

        /**
         * Each setState method pairs a button label with its icon from imgResArr.
         */
        private void setStatePause() {
            tvState.setText("暂停");
            imageState.setImageResource(imgResArr[1]);
        }

        private void setStateStart() {
            tvState.setText("开始");
            imageState.setImageResource(imgResArr[0]);
        }

        private void setStatePending() {
            tvState.setText("等待");
            imageState.setImageResource(imgResArr[2]);
        }
        private void setStatePlay() {
            tvState.setText("查看");
            imageState.setImageResource(imgResArr[3]);
        }

        /**
         * Looks up every child view once per holder, so binding does no findViewById calls.
         */
        private void assignViews() {
            taskNameTv = itemView.findViewById(R.id.task_name_tv);
            taskStatusTv = itemView.findViewById(R.id.task_status_tv);
            taskPb = itemView.findViewById(R.id.task_pb);
            llImageState = itemView.findViewById(R.id.llImageState);
            tvState = itemView.findViewById(R.id.tvState);
            imageState = (ImageView) itemView.findViewById(R.id.imageState);
            tvTotal = (TextView) itemView.findViewById(R.id.tvTotal);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
            checkbox = (CheckBox)itemView.findViewById(R.id.cb_delete);

        }
    }

    /**
     * Detaches this adapter's listener from the singleton manager.
     */
    public void removeListener(){
        WareDownloadManager.getImpl().removeUpdater(taskDownloadListener);
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void refreshData(List<CourseWareModel> downloadList) {
        this.downloadList = downloadList;
        notifyDataSetChanged();
    }
}
