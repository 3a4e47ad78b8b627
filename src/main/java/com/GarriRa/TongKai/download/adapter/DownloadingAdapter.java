/*
 * Shows one RecyclerView list of unfinished downloads that come from six separate downloaders,
 * each row kind with its own ViewHolder and bind method picked by the item's LiveDownloadType.
 * Each bind method draws the row's current state from its downloader, attaches a listener or
 * updater so later callbacks redraw the same views, and sets a click handler that starts, pauses
 * or opens the download. In edit mode a tap toggles the row's checkbox, which adds or drops a
 * (type, id) entry in the shared removal list. When a download reaches its finished state,
 * clearDownloadFinish prunes finished rows and notifies the OnFinishItemListener.
 */
package com.GarriRa.TongKai.download.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.courseware.WareDownloadManager;
import com.GarriRa.TongKai.courseware.WareTaskManger;
import com.GarriRa.TongKai.entity.LiveDownloadInfo;
import com.GarriRa.TongKai.entity.LiveDownloadType;
import com.GarriRa.TongKai.entity.LiveRemoveDownload;
import com.GarriRa.TongKai.entity.Speed;
import com.GarriRa.TongKai.interfaces.OnDownloadListener;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.rn_bridge.live.LocalReplayPlayActivity;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8DownloadTask;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8TaskManger;
import com.GarriRa.TongKai.sourceFileDownload.SourceDownloadManager;
import com.GarriRa.TongKai.sourceFileDownload.SourceTaskManager;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.DimensionUtils;
import com.GarriRa.TongKai.util.IntentUtils;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.DownloadListener;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.blankj.utilcode.util.ToastUtils;
import com.bokecc.livemodule.download.DownloadManager;
import com.bokecc.livemodule.download.TasksManager;
import com.hdl.elog.ELog;
import com.zalnotec.bjy_livemodule.download.BjyDownloadManager;
import com.ixrovia.common.download.cc.TasksManagerModel;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.http.DownLoadManager;
import com.talkfun.sdk.offline.mode.DownloadInfoMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row kind inflates the same item layout, so all six holders bind the same view ids and
 * differ only in how they read and react to their downloader's state.
 */
public class DownloadingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller by reference and changed here: clearDownloadFinish removes finished
     * entries from it in place, so the caller's list shrinks too.
     */
    List<LiveDownloadInfo> mDownloadList;

    Context mContext;

    /**
     * Edit-mode flag set by openEdit; while true, each row shows its delete checkbox and a row tap
     * toggles that checkbox instead of starting, pausing or opening the download.
     */
    private boolean isShow = false;

    /**
     * One speed sample per TalkFun download id (bytes finished and the time they were seen),
     * shared by every PlayListHolder so the next progress callback can work out bytes per second.
     */
    private List<Speed> cacheList = new ArrayList<>();

    /**
     * Called at the end of clearDownloadFinish after finished rows have been pruned; may stay
     * null, which that method checks.
     */
    OnFinishItemListener onFinishItemListener;

    /**
     * Status icons by index: 0 is used for waiting or queued rows, 1 for rows that are
     * downloading, 2 for paused, failed, finished or viewable rows.
     */
    private int[] imgResArr = new int[]{
            R.mipmap.wait_icon,
            R.mipmap.pause_icon,
            R.mipmap.start_icon,
    };

    /**
     * Selected-for-removal entries as (type, id string) pairs. Like mDownloadList it is the
     * caller's own list, so selections made through the checkboxes are visible to the caller
     * without any callback.
     */
    List<LiveRemoveDownload> mRemoveList;

    /**
     * Both lists are kept as given, not copied; the adapter relies on later changes to them being
     * shared with the owner.
     */
    public DownloadingAdapter(Context context, List<LiveDownloadInfo> downloadingList, List<LiveRemoveDownload> removeList) {
        this.mContext = context;
        this.mDownloadList = downloadingList;
        this.mRemoveList = removeList;
    }

    /**
     * @param parent
     * @param viewType
     *
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing no parent means the inflated root gets no layout params from the RecyclerView;
        // the view type only decides which holder wraps the view.
        View inflate = View.inflate(mContext, R.layout.item_downloading, null);
        // viewType is the ordinal returned by getItemViewType, so each LiveDownloadType maps to
        // exactly one holder class and RecyclerView only recycles holders between rows of the same
        // kind.
        if (viewType == LiveDownloadType.TalkFunType.ordinal()) {
            return new TalkDownloadViewHolder(inflate);
        } else if (viewType == LiveDownloadType.CCType.ordinal()) {
            return new CCDownloadViewHolder(inflate);
        } else if (viewType == LiveDownloadType.WareType.ordinal()) {
            return new WareDownloadViewHolder(inflate);
        } else if (viewType == LiveDownloadType.BroadcastingVideoType.ordinal()) {
            return new LessonViewHolder(inflate);
        } else if (viewType == LiveDownloadType.SourceFileType.ordinal()) {
            return new SourceDownloadViewHolder(inflate);
        } else if (viewType == LiveDownloadType.BjyType.ordinal()) {
            return new BjyDownloadViewHolder(inflate);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the enum ordinal ties the holder class to the item type; onBindViewHolder's
        // casts depend on this pairing.
        return mDownloadList.get(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        // A null download list is treated as empty rather than failing.
        return mDownloadList == null ? 0 : mDownloadList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type read here is the same one that produced the view type, so each cast below
        // matches the holder created in onCreateViewHolder.
        LiveDownloadInfo info = mDownloadList.get(position);
        LiveDownloadType type = info.getType();
        if (type == LiveDownloadType.TalkFunType) {
            initTalkItem((TalkDownloadViewHolder) holder, info.getTalkFunDownloadInfo());
        } else if (type == LiveDownloadType.CCType) {
            initCCItem((CCDownloadViewHolder) holder, info.getCCDownloadInfo());
        } else if (type == LiveDownloadType.WareType) {
            initWareItem((WareDownloadViewHolder) holder, info.getWareModel());
        } else if (type == LiveDownloadType.BroadcastingVideoType) {
            initBroadcastVideo((LessonViewHolder) holder, info.getBroadcastVideoModel());
        } else if (type == LiveDownloadType.SourceFileType) {
            initSourceItem((SourceDownloadViewHolder) holder, info.getSourcesDownLoadInfo());
        } else if (type == LiveDownloadType.BjyType) {
            initBjyItem((BjyDownloadViewHolder) holder, info.getBjyDownloadInfo());
        }
    }

    /**
     * Builds the "finished/total" size text, both parts formatted by DimensionUtils.formatBytes,
     * e.g. a finished size shown first and the full size after the slash.
     */
    private String getTotalSize(DownloadInfoMode mode) {
        return DimensionUtils.formatBytes(mode.finishSize) + "/" + DimensionUtils.formatBytes(mode.totalSize);
    }

    /**
     * Binds a TalkFun row: draws progress, size and state from the DownloadInfoMode snapshot,
     * registers a PlayListHolder with PlaybackDownloader for live updates, and wires the click and
     * delete checkbox.
     */
    private void initTalkItem(final TalkDownloadViewHolder mHolder, final DownloadInfoMode downloadInfo) {
        PlayListHolder holder = new PlayListHolder();
        final String id = downloadInfo.id;
        holder.setId(id);
        // A new observer is registered on every bind of an unfinished item; the PlayListHolder's
        // id filter is what keeps its views from reacting to other downloads.
        if (downloadInfo.state != 5) {//下载完成不监听
            PlaybackDownloader.getInstance().addDownLoadObserver(id, holder);
        }
        mHolder.progressBar.setVisibility(View.VISIBLE);
        // Percentage from the snapshot, e.g. finishSize 30 and totalSize 120 give 30 / 120 = 0.25,
        // times 100 = 25.
        mHolder.progressBar.setProgress((int) (downloadInfo.finishSize * 1.0f / downloadInfo.totalSize * 1.0f * 100));
        mHolder.tvTitle.setText(downloadInfo.title);
        mHolder.tvTotalSie.setText(getTotalSize(downloadInfo));
        // Hands this holder's views to the observer so onDownLoadInfoChange can redraw them
        // without going through the adapter.
        holder.setViews(mHolder.tvTotalSie, mHolder.tvState, mHolder.imageState, mHolder.stateBgImageView, mHolder.progressBar, mHolder.isPauseStateRl);

        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the tap is turned into a checkbox click, which toggles the check
                // and so runs the removal-list listener below.
                if (isShow) {
                    mHolder.checkBoxDel.performClick();
                    return;
                }

                // The state is read from the snapshot captured at bind time, so a click acts on
                // the state the row was last bound with.
                int state = downloadInfo.state;

                if (5 == state) {//下载完成
                    play(downloadInfo);
                    return;
                }

                // States 0, 2 and 4 start (or resume) the download; 1 and 3 pause it; any other
                // value is ignored.
                switch (state) {
                    case 0:
                    case 2:
                    case 4:
                        startDownload(id);
                        break;
                    case 1:
                    case 3:
                        pauseDownload(id);
                        break;
                }
            }
        });

        //设置状态
        generateStatus(downloadInfo.state,
                mHolder.tvState,
                mHolder.imageState,
                mHolder.stateBgImageView,
                mHolder.isPauseStateRl,
                null,
                mHolder.progressBar);


        // The new listener is set before setChecked below, so that call runs this listener rather
        // than one left from a recycled row; because the checked value comes from the removal list
        // itself, the listener then finds nothing to add or remove.
        mHolder.checkBoxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Looks up the entry first so a repeated check adds no duplicate and an uncheck
                // with no entry removes nothing.
                int index = hasInfoId(LiveDownloadType.TalkFunType, id);

                if (isChecked) {
                    if (index == -1) {
                        mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.TalkFunType, id));
                    }
                } else {
                    if (index != -1) {
                        mRemoveList.remove(index);
                    }
                }
            }
        });
        // Restores the checkbox from the removal list, since a recycled holder may still show the
        // previous row's check.
        mHolder.checkBoxDel.setChecked(hasInfoId(LiveDownloadType.TalkFunType, id) != -1);
        if (isShow) {
            mHolder.checkBoxDel.setVisibility(View.VISIBLE);
        } else {
            mHolder.checkBoxDel.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search of the removal list for an entry with the same type and id string; returns its
     * index, or -1 when absent or when the list is null. Ids must match exactly, e.g. numeric id
     * 42 is looked up as "42".
     */
    private int hasInfoId(LiveDownloadType type, String id) {
        if (mRemoveList == null) {
            return -1;
        }
        for (int i = 0; i < mRemoveList.size(); i++) {
            LiveRemoveDownload info = mRemoveList.get(i);
            // Comparing on both type and id keeps ids from different downloaders apart even if
            // their strings coincide.
            if (info.getType() == type && id.equals(info.getTaskId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts a TalkFun download only when NetMonitor reports a network; otherwise shows a toast
     * and leaves the task as it is.
     */
    private void startDownload(String id) {
        //网络检测
        if (!NetMonitor.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        PlaybackDownloader.getInstance().startDownload(id);
    }

    /**
     * Pauses without a network check, since pausing needs no connection.
     */
    private void pauseDownload(String id) {
        PlaybackDownloader.getInstance().pauseDownload(id);
    }

    /**
     * Holder for TalkFun rows; ButterKnife fills the annotated fields in the constructor.
     */
    class TalkDownloadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTextView)
        TextView tvTitle;
        @BindView(R.id.totalTextView)
        TextView tvTotalSie;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.stateImageView)
        ImageView imageState;
        @BindView(R.id.stateBgImageView)
        ImageView stateBgImageView;
        @BindView(R.id.stateTextView)
        TextView tvState;
        @BindView(R.id.cb_delete)
        CheckBox checkBoxDel;
        @BindView(R.id.isPauseStateRl)
        View isPauseStateRl;

        private TalkDownloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Per-row observer for TalkFun progress. It keeps the row's id and views and redraws them on
     * each PlaybackDownloader callback for that id, computing a display speed from the shared
     * cacheList.
     */
    class PlayListHolder implements DownLoadManager.DownLoadObserver {
        String id;
        TextView tvTotalSie;
        TextView tvState;
        ImageView imageState;
        ImageView stateBgImageView;
        ProgressBar progressBar;
        View isPauseStateRl;

        public void setId(String id) {
            this.id = id;
        }

        public PlayListHolder() {
            this.id = "";
        }

        /**
         * The views come from the holder bound at the same time, so the observer always redraws
         * the holder it was created for.
         */
        private void setViews(TextView tvTotalSie, TextView tvState, ImageView imgResArr, ImageView stateBgImageView, ProgressBar progressBar, View isPauseStateRl) {
            this.tvTotalSie = tvTotalSie;
            this.tvState = tvState;
            this.imageState = imgResArr;
            this.stateBgImageView = stateBgImageView;
            this.progressBar = progressBar;
            this.isPauseStateRl = isPauseStateRl;
        }

        @Override
        public void onDownLoadInfoChange(DownloadInfoMode info) {
            // Callbacks for any other download id are ignored, so each observer only touches its
            // own row.
            if (!info.id.equals(id)) {
                return;
            }

            // Speed is measured against the last sample for this id. Example: a sample taken 2500
            // ms ago gives 2500 / 1000 = 2 s by integer division; if finishSize rose from
            // 1,000,000 to 1,400,000 the speed is 400,000 / 2 = 200,000 per second before
            // formatting.
            Speed speed = getLastFromCache(info.id);
            String tmpSpeed = "正在下载";
            if (speed != null) {
                long curPer = System.currentTimeMillis() - speed.getLastTime();
                curPer = curPer / 1000;// 秒
                // Under a whole second elapsed gives 0; the sample is then kept unchanged, so the
                // next callback measures over a longer span, and the label falls back to the
                // default downloading text.
                if (curPer != 0) {
                    long speed_ = (info.finishSize - speed.getLastTotalSize()) / curPer;
                    tmpSpeed = NetSpeedUtils.getInstance().displayFileSize(speed_) + "/S";
                    // The old sample is swapped for a new one so the next speed is measured from
                    // this callback's bytes and time.
                    cacheList.remove(speed);
                    cacheList.add(new Speed(info.id, info.finishSize, System.currentTimeMillis()));
                }
            } else {
                // The first callback for an id only stores a sample; no speed can be shown until a
                // later one.
                cacheList.add(new Speed(info.id, info.finishSize, System.currentTimeMillis()));
            }

            // Caps the finished size at the total so the bar and the size text never go past 100%,
            // e.g. 105 of 100 is shown as 100 of 100.
            if (info.finishSize >= info.totalSize) {
                info.finishSize = info.totalSize;
            }

            // The computed speed text is passed so a downloading state shows it instead of the
            // fixed label.
            generateStatus(info.state,
                    tvState,
                    imageState,
                    stateBgImageView,
                    isPauseStateRl,
                    tmpSpeed,
                    progressBar);

            progressBar.setProgress((int) (info.finishSize * 1.0f / info.totalSize * 1.0f * 100));
            tvTotalSie.setText(getTotalSize(info));
        }
    }

    /**
     * 编辑模式
     *
     * @param isShowEdit
     */
    public void openEdit(boolean isShowEdit) {
        // Switches edit mode and rebinds every row, which shows or hides each checkbox and changes
        // what a row tap does.
        this.isShow = isShowEdit;
        this.notifyDataSetChanged();
    }

    public void setOnFinishItemListener(OnFinishItemListener onFinishItemListener) {
        this.onFinishItemListener = onFinishItemListener;
    }

    /**
     * Receives the signal that finished rows were cleared from the list, after
     * notifyDataSetChanged has run.
     */
    public interface OnFinishItemListener {
        //清除完成条目
        void onFinishItemClick();
    }

    /**
     * Returns the first cached sample whose id equals the given one, or null when this download
     * has no sample yet.
     */
    private Speed getLastFromCache(String id) {
        for (Speed speed : cacheList) {
            if (speed.getTalkFunId().equals(id)) {
                return speed;
            }
        }
        return null;
    }

    private void play(DownloadInfoMode info) {
    }

    /**
     * Renders a TalkFun state into the row's label, label colour, icon and progress drawable.
     * tmpSpeed is only used for the downloading state and may be null, as it is at bind time.
     */
    private void generateStatus(int status,
                                TextView stateTextView,
                                ImageView stateImageView,
                                ImageView stateBgImageView,
                                View isPauseStateRl,
                                String tmpSpeed,
                                ProgressBar progressBar) {

        // Defaults are set before the switch so every state not overriding them gets the plain
        // colour and the normal progress drawable, which also undoes the paused drawable left on a
        // recycled holder.
        int colorLevelOne = mContext.getResources().getColor(R.color.color_3d);
        AppUtil.setProgressDrawable(progressBar, R.drawable.personal_center_level_progress_bg);
        String str = "";
        // A state with no case keeps an empty label and this -1 icon value.
        int imgRes = -1;
        switch (status) {
            case 0:
                imgRes = imgResArr[1];
                str = "开始下载";
                break;
            // Reaching the finished state prunes finished rows right away, so finished TalkFun
            // rows leave the list as soon as they are drawn in this state.
            case 5:
                imgRes = imgResArr[2];
                clearDownloadFinish();
                str = "下载完成";
                break;
            case 3:
                imgRes = imgResArr[0];
                str = "等待下载";
                break;
            case 1:
                imgRes = imgResArr[1];
                // Uses the fixed downloading label when no speed was measured yet, e.g. at bind
                // time where tmpSpeed is null.
                if (TextUtils.isEmpty(tmpSpeed)) {
                    tmpSpeed = "正在下载";
                }
                str = tmpSpeed;
                colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                break;
            case 2:
                imgRes = imgResArr[2];
                str = "已暂停";
                colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                // Paused rows swap in the disabled progress drawable; the next call to this method
                // resets it through the default set above.
                AppUtil.setProgressDrawable(progressBar, R.drawable.progress_unable_bg);
                break;
            case 4:
                imgRes = imgResArr[2];
                str = "重新下载";
                break;
            default:
                break;
        }

        stateTextView.setText(str);
        stateTextView.setTextColor(colorLevelOne);
        stateImageView.setImageResource(imgRes);
        // Background and status art are set the same for every state, so only label, colour and
        // icon tell states apart.
        isPauseStateRl.setBackgroundResource(R.drawable.radius_5_e8);
        stateBgImageView.setImageResource(R.mipmap.download_start_bg);
    }


    //清除掉完成的
    private void clearDownloadFinish() {
        // Removes from the shared list every row whose downloader reports it finished, drops its
        // pending removal entry too, then refreshes the list and tells the listener. It does
        // nothing, not even notify, when the list is null or empty.
        if (mDownloadList != null && mDownloadList.size() > 0) {
            // Walks from the end so removing index i never shifts the indexes still to be visited.
            for(int i=mDownloadList.size()-1;i>=0;i--) {
                LiveDownloadInfo info = mDownloadList.get(i);

                if(info.getType() == LiveDownloadType.TalkFunType) {
                    // Each type has its own finished test: TalkFun state 5, CC task status 20,
                    // courseware and source status -3 from their task managers, lesson video's
                    // isDownloadFinish flag, Bjy TaskStatus.Finish.
                    if(info.getTalkFunDownloadInfo().state == 5) {
                        mDownloadList.remove(i);
                        // The removal entry is dropped too, so a row that has left the list cannot
                        // stay selected for deletion.
                        int index = hasInfoId(LiveDownloadType.TalkFunType, info.getTalkFunDownloadInfo().id);
                        if(index != -1) {
                            mRemoveList.remove(index);
                        }
                    }
                } else if(info.getType() == LiveDownloadType.CCType) {
                    if(info.getCCDownloadInfo().getTaskStatus() == 20) {
                        mDownloadList.remove(i);
                        // CC and other numeric ids are turned into strings the same way the
                        // checkbox listeners store them, e.g. id 7 becomes "7".
                        int index = hasInfoId(LiveDownloadType.CCType, info.getCCDownloadInfo().getId()+"");
                        if(index != -1) {
                            mRemoveList.remove(index);
                        }
                    }
                } else if(info.getType() == LiveDownloadType.WareType) {
                    CourseWareModel wareModel = info.getWareModel();
                    // Courseware status is asked of WareTaskManger with the model's id and path,
                    // not read from the model itself.
                    if(WareTaskManger.getImpl().getStatus(wareModel.getId(), wareModel.getPath()) == -3) {
                        mDownloadList.remove(i);
                        int index = hasInfoId(LiveDownloadType.WareType, wareModel.getId()+"");
                        if(index != -1) {
                            mRemoveList.remove(index);
                        }
                    }
                } else if(info.getType() == LiveDownloadType.BroadcastingVideoType) {
                    DownLoadInfo downLoadInfo = info.getBroadcastVideoModel();
                    if(downLoadInfo.isDownloadFinish) {
                        mDownloadList.remove(i);
                        int index = hasInfoId(LiveDownloadType.BroadcastingVideoType, downLoadInfo.lessonId);
                        if(index != -1) {
                            mRemoveList.remove(index);
                        }
                    }
                } else if(info.getType() == LiveDownloadType.SourceFileType) {
                    SourcesDownLoadInfo sourcesDownLoadInfo = info.getSourcesDownLoadInfo();
                    if(SourceTaskManager.getImpl().getDownloadStatus(sourcesDownLoadInfo.getFileDownLoadId(), sourcesDownLoadInfo.getSourceDownLoadPath()) == -3) {
                        mDownloadList.remove(i);
                        int index = hasInfoId(LiveDownloadType.SourceFileType, sourcesDownLoadInfo.getFileDownLoadId()+"");
                        if(index != -1) {
                            mRemoveList.remove(index);
                        }
                    }
                } else if(info.getType() == LiveDownloadType.BjyType) {
                    DownloadTask downLoadInfo = info.getBjyDownloadInfo();
                    if(downLoadInfo.getTaskStatus() == TaskStatus.Finish) {
                        mDownloadList.remove(i);
                        // Bjy rows are keyed by room id, matching the key initBjyItem stores in
                        // the removal list.
                        int index = hasInfoId(LiveDownloadType.BjyType, downLoadInfo.getVideoDownloadInfo().roomId+"");
                        if(index != -1) {
                            mRemoveList.remove(index);
                        }
                    }
                }
            }

            // A full refresh is used because any number of rows at any positions may have been
            // removed.
            notifyDataSetChanged();
            if (onFinishItemListener != null) {
                onFinishItemListener.onFinishItemClick();
            }
        }
    }

    /**
     * Log tag for the CC download messages below.
     */
    private static final String TAG = "LiveDownloadAdapter";
    /**
     * 单个CC下载
     */
    public class CCDownloadViewHolder extends RecyclerView.ViewHolder {
        /**
         * The CC task id this holder currently shows; checkCurrentHolder compares it with a task's
         * id to spot a holder that was recycled to another row.
         */
        private int id;
        private TextView titleTextView;
        private TextView totalTextView;
        private ProgressBar progressBar;
        private ImageView stateImageView;
        private TextView stateTextView;
        private CheckBox checkBoxDel;
        private ImageView stateBgImageView;
        private View isPauseStateRl;

        /**
         * Must be called on every bind so the id follows the row the holder now shows.
         */
        void update(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Looks the views up by hand from the shared item layout, with the same ids the
         * ButterKnife holders bind.
         */
        CCDownloadViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            totalTextView = (TextView) itemView.findViewById(R.id.totalTextView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            stateImageView = (ImageView) itemView.findViewById(R.id.stateImageView);
            stateTextView = (TextView) itemView.findViewById(R.id.stateTextView);
            checkBoxDel = itemView.findViewById(R.id.cb_delete);
            stateBgImageView = itemView.findViewById(R.id.stateBgImageView);
            isPauseStateRl = itemView.findViewById(R.id.isPauseStateRl);
        }

        /**
         * Draws a CC row that is not actively transferring (waiting, paused, failed) as a
         * percentage of bytes. Example: sofar 256 and total 1024 give 0.25, so the bar gets 25.
         */
        void updateNotDownloaded(final int status, final long sofar, final long total) {
            setDownloadProgressViewStyle(status);
            float percent = sofar / (float) total;
            // A status of 17 or more replaces the fraction with 100.0f, so the bar receives 10000
            // whatever the byte counts; a total of zero or less gives 0 instead of the 0/0 result.
            if (status >= 17) {
                percent = 100.0f;
            } else if (total <= 0) {
                percent = 0;
            }

            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);

            progressBar.setProgress((int) (percent * 100));
        }

        /**
         * Same as the four-argument form with speed 0, which keeps the fixed downloading label.
         */
        void updateDownloading(final int status, final long sofar, final long total) {
            updateDownloading(status, sofar, total, 0);
        }

        /**
         * Draws a transferring CC row: the style for the status, a speed label when a speed is
         * known, then the byte progress computed as in updateNotDownloaded.
         */
        void updateDownloading(final int status, final long sofar, final long total, final int speed) {
            setDownloadProgressViewStyle(status);
            int colorLevelOne = mContext.getResources().getColor(R.color.color_3d);
            String tmpSpeed = "下载中";
            // The speed is multiplied by 1024 before formatting, e.g. 50 becomes 51200; with speed
            // 0 the label stays the fixed text in the plain colour.
            if (speed != 0) {
                tmpSpeed = NetSpeedUtils.getInstance().displayFileSize(speed * 1024) + "/S";
                colorLevelOne = mContext.getResources().getColor(R.color.color_90);
            }
            // Set after setDownloadProgressViewStyle so the speed text replaces whatever label the
            // status style wrote.
            stateTextView.setText(tmpSpeed);
            stateTextView.setTextColor(colorLevelOne);


            float percent = sofar / (float) total;
            if (status >= 17) {
                percent = 100.0f;
            } else if (total <= 0) {
                percent = 0;
            }

            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);

            progressBar.setProgress((int) (percent * 100));
        }

        /**
         * Shows the download as fully transferred, using the total for both sides of the size
         * text, and then a label saying it is waiting to be unpacked.
         */
        void updateDownloaded(final long total) {
            // Status 18 has no case in setDownloadProgressViewStyle, so only the shared styling is
            // applied and the label is set just below.
            setDownloadProgressViewStyle(18);

            String str = Formatter.formatFileSize(mContext, total) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
            progressBar.setProgress(100);
            stateTextView.setText("下载完成  等待解压");
        }

        /**
         * Used for the unpack-stage statuses; shows a full bar and total/total size. Only statuses
         * with a case in the style switch (such as 20) change the label, others keep the current
         * one.
         */
        void updateUnZipStatus(int status, long total) {
            setDownloadProgressViewStyle(status);
            String str = Formatter.formatFileSize(mContext, total) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
            progressBar.setProgress(100);
        }

        /**
         * Maps a CC status to icon, label, colour and progress drawable. Statuses without a case
         * (12, 13, 18, 21 among those passed in) change only the shared styling and colour,
         * leaving the previous icon and label in place.
         */
        private void setDownloadProgressViewStyle(int status) {
            int colorLevelOne = mContext.getResources().getColor(R.color.color_3d);
            AppUtil.setProgressDrawable(progressBar, R.drawable.personal_center_level_progress_bg);
            // Codes 11 and 14 render the same, as do 15 and 16 apart from their label and 15's
            // disabled drawable.
            switch (status) {
                case 10:
                    stateImageView.setImageResource(imgResArr[0]);
                    stateTextView.setText("等待缓存");
                    break;
                case 11:
                    stateImageView.setImageResource(imgResArr[1]);
                    stateTextView.setText("正在下载");
                    colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                    break;
                case 14:
                    stateImageView.setImageResource(imgResArr[1]);
                    stateTextView.setText("正在下载");
                    colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                    break;
                case 15:
                    stateImageView.setImageResource(imgResArr[2]);
                    stateTextView.setText("已暂停");
                    colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                    AppUtil.setProgressDrawable(progressBar, R.drawable.progress_unable_bg);
                    break;
                case 16:
                    stateImageView.setImageResource(imgResArr[2]);
                    colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                    stateTextView.setText("出错,已暂停");
                    break;
                case 20:
                    stateImageView.setImageResource(imgResArr[2]);
                    stateTextView.setText("播放");
                    break;
            }
            isPauseStateRl.setBackgroundResource(R.drawable.radius_5_e8);
            stateBgImageView.setImageResource(R.mipmap.download_start_bg);
            stateTextView.setTextColor(colorLevelOne);
        }
    }

    /**
     * 开始 CC 下载任务
     *
     * @param holder
     */
    private void startDownloadTask(CCDownloadViewHolder holder, TasksManagerModel tasksManagerModel) {
        // Creates the task, registers the shared updater, records the task, links the holder to
        // the id, and starts it last so the updater and holder link exist before the first
        // callback.
        Log.e(TAG, tasksManagerModel.getName());
        BaseDownloadTask task = DownloadManager.getImpl().startDownload(tasksManagerModel.getUrl(), tasksManagerModel.getPath());
        DownloadManager.getImpl().addUpdater(taskDownloadListener);
        TasksManager.getImpl().addDownloadTask(task);
        TasksManager.getImpl().updateViewHolder(holder.getId(), holder);
        task.start();
    }

    /**
     * One shared updater for all CC rows; callbacks find their row through the holder stored as
     * the task's tag rather than through adapter positions.
     */
    private DownloadManager.DownloadStatusUpdater taskDownloadListener = new DownloadManager.DownloadStatusUpdater() {

        // Returns the tagged holder only when it still shows this task, i.e. its id equals the
        // task id; a null task, null tag or a holder recycled to another download yields null.
        private CCDownloadViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            if (task == null) return null;
            final CCDownloadViewHolder holder = (CCDownloadViewHolder) task.getTag();
            if (holder != null && holder.getId() != task.getId()) return null;
            return holder;
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Progress callbacks cast the tag directly, without the id check used for completion,
            // and return early when no holder is tagged.
            CCDownloadViewHolder holder = (CCDownloadViewHolder) task.getTag();
            if (holder == null) return;
            holder.updateDownloading(11, soFarBytes, totalBytes);
        }

        @Override
        public void started(BaseDownloadTask task) {
            CCDownloadViewHolder holder = (CCDownloadViewHolder) task.getTag();
            if (holder == null) return;
            // Status 12 has no style case, so this call only refreshes colours and shows 0/0 sizes
            // with the fixed downloading label.
            holder.updateDownloading(12, 0, 0);
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            CCDownloadViewHolder holder = (CCDownloadViewHolder) task.getTag();
            if (holder == null) return;
            holder.updateDownloading(13, soFarBytes, totalBytes);
        }


        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            CCDownloadViewHolder holder = (CCDownloadViewHolder) task.getTag();
            if (holder == null) return;
            // Passes the task's speed, which updateDownloading scales by 1024 for display.
            holder.updateDownloading(14, soFarBytes, totalBytes, task.getSpeed());
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            CCDownloadViewHolder holder = (CCDownloadViewHolder) task.getTag();
            if (holder == null) return;
            // The error style is shown with zero bytes, so the bar empties whatever had been
            // transferred.
            holder.updateNotDownloaded(16, 0, 0);
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Checks the tag's type before casting, so a missing or foreign tag just skips the
            // redraw.
            Object tag = task.getTag();
            if (tag instanceof CCDownloadViewHolder) {
                CCDownloadViewHolder holder = (CCDownloadViewHolder) task.getTag();
                holder.updateNotDownloaded(15, soFarBytes, totalBytes);
            }
        }

        @Override
        public void completed(BaseDownloadTask task) {
            // After completion the task is dropped from TasksManager and the row moves to the
            // unpack status 18 until an unpack callback arrives.
            final CCDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateDownloaded(task.getLargeFileTotalBytes());
            TasksManager.getImpl().removeDownloadTask(task.getId());
            holder.updateUnZipStatus(18, task.getLargeFileTotalBytes());
        }

        @Override
        public void onUnZipFinish(final BaseDownloadTask task) {
            final CCDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) {
                Log.e(TAG, "onUnZipFinish 获取的 holder 为null");
                return;
            }
            // Posting to the title view runs the update on the UI thread, so the callback may come
            // from any thread.
            holder.titleTextView.post(new Runnable() {
                @Override
                public void run() {
                    // The model is fetched again inside the runnable; if it has gone, the row is
                    // left untouched and nothing is pruned.
                    TasksManagerModel tasksManagerModel = TasksManager.getImpl().getById(task.getId());
                    if (tasksManagerModel != null) {
                        holder.updateUnZipStatus(20, tasksManagerModel.getTotal());
                        // Status 20 is also the CC finished test in clearDownloadFinish, so the
                        // row is pruned if its list entry reports that status.
                        clearDownloadFinish();
                    }
                }
            });
        }

        @Override
        public void onUnZipError(final BaseDownloadTask task, String msg) {
            final CCDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) {
                Log.e(TAG, "onUnZipError 获取的 holder 为null");
                return;
            }

            holder.titleTextView.post(new Runnable() {
                @Override
                public void run() {
                    TasksManagerModel tasksManagerModel = TasksManager.getImpl().getById(task.getId());
                    if (tasksManagerModel != null) {
                        // Unpack failure shows status 21, which has no style case and so keeps the
                        // current label while filling the bar.
                        holder.updateUnZipStatus(21, tasksManagerModel.getTotal());
                    }
                }
            });

        }
    };


    /**
     * Binds a CC row from its TasksManagerModel: title, id link in TasksManager, delete checkbox,
     * click handling, and an initial state from the stored task status and the file downloader
     * status.
     */
    private void initCCItem(final CCDownloadViewHolder holder, final TasksManagerModel tasksManagerModel) {
        if (tasksManagerModel == null) {
            return;
        }
        // The holder is stored as the item view's tag, alongside the id link made in TasksManager.
        holder.itemView.setTag(holder);

        // Drops the trailing suffix only, e.g. "lesson.ccr" gives "lesson".
        if (tasksManagerModel.getName().endsWith(".ccr")) {
            holder.titleTextView.setText(tasksManagerModel.getName().substring(0, tasksManagerModel.getName().length() - ".ccr".length()));
        } else {
            holder.titleTextView.setText(tasksManagerModel.getName());
        }

        holder.update(tasksManagerModel.getId());
        // Re-links the id to this holder on every bind so callbacks reach the holder now showing
        // this row.
        TasksManager.getImpl().updateViewHolder(tasksManagerModel.getId(), holder);
        // As in the TalkFun row, the listener is set before setChecked so restoring the check runs
        // this listener, which finds the list already in agreement and does nothing.
        holder.checkBoxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = hasInfoId(LiveDownloadType.CCType, tasksManagerModel.getId()+"");

                if (isChecked) {
                    if (index == -1) {
                        mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.CCType, tasksManagerModel.getId()+""));
                    }
                } else {
                    if (index != -1) {
                        mRemoveList.remove(index);
                    }
                }
            }
        });

        if(hasInfoId(LiveDownloadType.CCType, tasksManagerModel.getId()+"") != -1) {
            holder.checkBoxDel.setChecked(true);
        }else{
            holder.checkBoxDel.setChecked(false);
        }

        if (isShow) {
            holder.checkBoxDel.setVisibility(View.VISIBLE);
        } else {
            holder.checkBoxDel.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    holder.checkBoxDel.performClick();
                    return;
                }

                // State is read fresh from TasksManager at click time instead of from the bound
                // model.
                int id = tasksManagerModel.getId();
                TasksManagerModel model = TasksManager.getImpl().getById(id);

                // Start or pause is only offered while the stored status is 10 and TasksManager is
                // ready; downloader statuses 1, 2, 3 and 6 pause by id, -2 and -1 start a new
                // task, others do nothing.
                if (model != null && model.getTaskStatus() == 10
                        && TasksManager.getImpl().isReady()) {
                    final int status = TasksManager.getImpl().getStatus(id, model.getPath());
                    switch (status) {
                        case 1:
                        case 2:
                        case 3:
                        case 6:
                            FileDownloader.getImpl().pause(id);
                            break;
                        case -2:
                        case -1:
                            startDownloadTask(holder, model);
                            break;
                    }
                }

                // A row with stored status 20 opens LocalReplayPlayActivity with the file name,
                // url and path as extras.
                if (model != null && model.getTaskStatus() == 20) {
                    Intent intent = new Intent(mContext, LocalReplayPlayActivity.class);
                    intent.putExtra("fileName", model.getName());
                    intent.putExtra("url",model.getUrl());
                    intent.putExtra("path",model.getPath());
                    mContext.startActivity(intent);
                }

            }
        });

        // Unpack statuses 18 and 21 are drawn straight away; 20 and 10 need TasksManager to be
        // ready, and any other status leaves the row's progress views untouched.
        final int status = tasksManagerModel.getTaskStatus();
        if (status == 18) {
            holder.updateUnZipStatus(18, tasksManagerModel.getTotal());
        } else if (status == 21) {
            holder.updateUnZipStatus(21, tasksManagerModel.getTotal());
        } else if (status == 20 && TasksManager.getImpl().isReady()) {
            holder.updateUnZipStatus(20, tasksManagerModel.getTotal());
        } else if (status == 10 && TasksManager.getImpl().isReady()) {

            int downloadStatus = TasksManager.getImpl().getStatus(tasksManagerModel.getId(), tasksManagerModel.getPath());
            // Downloader status 0 starts the task automatically on bind and shows the downloading
            // style with no bytes yet.
            if (downloadStatus == 0) {
                startDownloadTask(holder, tasksManagerModel);
                holder.updateNotDownloaded(11, 0, 0);
            } else if (downloadStatus == 1
                    || downloadStatus == 6
                    || downloadStatus == 2) {
                holder.updateDownloading(downloadStatus
                        , TasksManager.getImpl().getSoFar(tasksManagerModel.getId())
                        , TasksManager.getImpl().getTotal(tasksManagerModel.getId()));
            } else {
                // When neither the target file nor the downloader's temp file exists, the row
                // shows the error style with zero bytes.
                if (!new File(tasksManagerModel.getPath()).exists() &&
                        !new File(FileDownloadUtils.getTempPath(tasksManagerModel.getPath())).exists()) {
                    holder.updateNotDownloaded(16, 0, 0);
                } else if (TasksManager.getImpl().isDownloaded(downloadStatus)) {
                    holder.updateDownloaded(TasksManager.getImpl().getTotal(tasksManagerModel.getId()));
                } else if (downloadStatus == 3) {
                    // Registers the shared updater only if absent, so binding many status-3 rows
                    // adds it once.
                    if (!DownloadManager.getImpl().isExist(taskDownloadListener)) {
                        DownloadManager.getImpl().addUpdater(taskDownloadListener);
                    }
                    holder.updateDownloading(14
                            , TasksManager.getImpl().getSoFar(tasksManagerModel.getId())
                            , TasksManager.getImpl().getTotal(tasksManagerModel.getId()));
                } else {
                    // Any remaining downloader status is drawn with the paused style and the
                    // stored byte counts.
                    holder.updateNotDownloaded(15
                            , TasksManager.getImpl().getSoFar(tasksManagerModel.getId())
                            , TasksManager.getImpl().getTotal(tasksManagerModel.getId()));
                }
            }

        }
    }

//************************************* 课件 *******************************************************

    private WareDownloadManager.DownloadStatusUpdater wareDownloadListener = new WareDownloadManager.DownloadStatusUpdater() {

        // Unlike the CC version this does not accept a null task; a tag of null still returns
        // null.
        private WareDownloadViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            final WareDownloadViewHolder holder = (WareDownloadViewHolder) task.getTag();
            if (holder != null && holder.getId() != task.getId()) return null;
            return holder;
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            WareDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            // Passes status 1 for the waiting style, then overwrites the label with the waiting
            // text.
            holder.updateDownloading(1, soFarBytes, totalBytes);
            holder.stateTextView.setText("等待缓存");
        }

        @Override
        public void started(BaseDownloadTask task) {
            WareDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.stateTextView.setText("开始下载");
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            WareDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateDownloading(2, soFarBytes, totalBytes);
            holder.stateTextView.setText("正在连接");
        }


        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            WareDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            // Status 3 maps to the downloading style; a non-zero speed then replaces the label.
            holder.updateDownloading(3, soFarBytes, totalBytes, task.getSpeed());

        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            e.printStackTrace();
            ELog.e(e.getMessage());
            WareDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            // Uses the task's large-file byte counts so the bar keeps the bytes reached before the
            // failure; status -1 shows the failure message.
            holder.updateNotDownloaded(-1, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            WareDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateNotDownloaded(-2, soFarBytes, totalBytes);
            holder.stateTextView.setText("已暂停");
        }

        @Override
        public void completed(BaseDownloadTask task) {
            final WareDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            // Draws the finished style, then prunes rows whose courseware status is now -3.
            holder.updateDownloaded(task.getLargeFileTotalBytes());
            clearDownloadFinish();
        }

    };


    /**
     * Same order as the CC start: create, register the updater, record the task, link the holder
     * id, start last.
     */
    private void startWareDownloadTask(WareDownloadViewHolder holder, CourseWareModel model) {
        BaseDownloadTask task = WareDownloadManager.getImpl().startDownload(model.getUrl(), model.getPath());
        WareDownloadManager.getImpl().addUpdater(wareDownloadListener);
        WareTaskManger.getImpl().addTaskForViewHolder(task);
        WareTaskManger.getImpl().updateViewHolder(holder.id, holder);
        task.start();
    }

    /**
     * Binds a courseware row: title, holder id link, shared updater registration, state from
     * WareTaskManger status and file presence, delete checkbox, and click handling.
     */
    private void initWareItem(final WareDownloadViewHolder holder, final CourseWareModel model) {
        holder.titleTextView.setText(model.getFileName());

        holder.itemView.setTag(holder);

        holder.update(model.getId());
        WareTaskManger.getImpl().updateViewHolder(holder.getId(), holder);

        // Registers the shared updater only once, however many courseware rows are bound.
        if (!WareDownloadManager.getImpl().isExist(wareDownloadListener)) {
            WareDownloadManager.getImpl().addUpdater(wareDownloadListener);
        }

        // Statuses 1, 6 and 2 draw as in progress straight away; others first check whether any
        // file is on disk.
        final int status = WareTaskManger.getImpl().getStatus(model.getId(), model.getPath());
        if (status == 1
                || status == 6
                || status == 2) {
            holder.updateDownloading(status, WareTaskManger.getImpl().getSoFar(model.getId())
                    , WareTaskManger.getImpl().getTotal(model.getId()));
        } else {
            // With neither the file nor the temp file present, the row shows as paused with no
            // bytes.
            if (!new File(model.getPath()).exists() &&
                    !new File(FileDownloadUtils.getTempPath(model.getPath())).exists()) {
                holder.updateNotDownloaded(-2, 0, 0);
            } else if (WareTaskManger.getImpl().isDownloaded(status)) {
                holder.updateDownloaded(model.getTotal());
            } else if (status == 3) {
                holder.updateDownloading(status, WareTaskManger.getImpl().getSoFar(model.getId())
                        , WareTaskManger.getImpl().getTotal(model.getId()));
            } else {
                holder.updateNotDownloaded(status, WareTaskManger.getImpl().getSoFar(model.getId())
                        , WareTaskManger.getImpl().getTotal(model.getId()));
            }

        }

        holder.checkBoxDel.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // The old listener is cleared before restoring the check, so a recycled holder's listener
        // for another model cannot edit the removal list.
        holder.checkBoxDel.setOnCheckedChangeListener(null);
        if (hasInfoId(LiveDownloadType.WareType, ""+model.getId()) != -1) {
            holder.checkBoxDel.setChecked(true);
        } else {
            holder.checkBoxDel.setChecked(false);
        }
        holder.checkBoxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = hasInfoId(LiveDownloadType.WareType, ""+model.getId());

                if (isChecked) {
                    if (index == -1) {
                        mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.WareType, ""+model.getId()));
                    }
                } else {
                    if (index != -1) {
                        mRemoveList.remove(index);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    holder.checkBoxDel.performClick();
                    return;
                }

                // The id comes from the holder, which update() set at bind, and the model is
                // looked up again at click time.
                int id = holder.getId();
                CourseWareModel toBeStart = WareTaskManger.getImpl().getById(id);
                if (WareTaskManger.getImpl().isReady()) {
                    final int status = WareTaskManger.getImpl().getStatus(id, toBeStart.getPath());
                    // Statuses 1, 6, 2 and 3 pause by id; -2, -1 and 0 start a new task; -3 hands
                    // the file path to IntentUtils.getPdfFileIntent; other statuses and an unready
                    // manager do nothing.
                    switch (status) {
                        case 1:
                        case 6:
                        case 2:
                        case 3:
                            FileDownloader.getImpl().pause(id);
                            break;
                        case -2:
                        case -1:
                        case 0:
                            startWareDownloadTask(holder, toBeStart);
                            break;
                        case -3:
                            IntentUtils.getPdfFileIntent(mContext, toBeStart.getPath());
                            break;
                    }
                }
            }
        });

    }

//***************************************** 直播 **************************************************

    class LessonVideoListener implements OnDownloadListener {
        /**
         * Views of the lesson row this listener redraws, filled by setViews when the row is bound.
         */
        ImageView stateImageView;
        TextView stateTextView;
        View isPauseStateRl;
        ImageView stateBgImageView;
        ProgressBar progressBar;
        TextView totalTextView;

        /**
         * Only callbacks whose lesson id equals this one are applied.
         */
        private String targetLessonId;

        public void setLessonId(String id) {
            this.targetLessonId = id;
        }

        @Override
        public void onDownloading(String lessonId, long downloadLength, int totalTs, int curTs, long MBSpeed, List<Integer> mCompleteList) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            // Progress by segments: without a completed list curTs is used, otherwise the list
            // size, e.g. 30 of 120 gives 3000 / 120 = 25 in integer math.
            if (mCompleteList == null) {
                progressBar.setProgress(curTs * 100 / totalTs);
            } else {
                progressBar.setProgress(mCompleteList.size() * 100 / totalTs);
            }
            initStateViews(0, stateTextView, stateImageView, stateBgImageView, isPauseStateRl,progressBar);

            int colorLevelOne = mContext.getResources().getColor(R.color.color_90);
            // A positive speed is divided by 10 before formatting, e.g. 5000 becomes 500;
            // otherwise the fixed downloading label is shown in the plain colour.
            if (MBSpeed > 0) {
                String speed = NetSpeedUtils.getInstance().displayFileSize(MBSpeed / 10) + "/S";
                stateTextView.setText(speed);
            } else {
                stateTextView.setText("正在下载");
                colorLevelOne = mContext.getResources().getColor(R.color.color_3d);
            }
            stateTextView.setTextColor(colorLevelOne);

            // Writes length and finished segments back into the matching list entry, so a later
            // rebind by initBroadcastVideo draws the latest progress.
            if(mDownloadList!=null) {
                for(LiveDownloadInfo info:mDownloadList) {
                    if(info.getType() == LiveDownloadType.BroadcastingVideoType) {
                        DownLoadInfo downLoadInfo = info.getBroadcastVideoModel();
                        if(downLoadInfo.lessonId.equals(lessonId)) {
                            downLoadInfo.setCurDownloadLength(downloadLength);
                            downLoadInfo.tsIndexList = mCompleteList;
                        }
                    }
                }
            }

            totalTextView.setText((NetSpeedUtils.getInstance().displayFileSize(downloadLength)));

        }

        @Override
        public void onSuccess(String lessonId) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            Log.e("test", "下载完成---->");

            // Draws the finished style, marks the matching entry finished, then prunes it through
            // clearDownloadFinish, which tests that flag.
            initStateViews(3, stateTextView, stateImageView, stateBgImageView, isPauseStateRl,progressBar);

            if(mDownloadList!=null) {
                for(LiveDownloadInfo info:mDownloadList) {
                    if(info.getType() == LiveDownloadType.BroadcastingVideoType) {
                        DownLoadInfo downLoadInfo = info.getBroadcastVideoModel();
                        if(downLoadInfo.lessonId.equals(lessonId)) {
                            downLoadInfo.setIsDownloadFinish(true);
                        }
                    }
                }
            }

            clearDownloadFinish();
        }

        @Override
        public void onPause(String lessonId) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            initStateViews(1, stateTextView, stateImageView, stateBgImageView, isPauseStateRl,progressBar);
        }

        @Override
        public void onStart(String lessonId) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            initStateViews(0, stateTextView, stateImageView, stateBgImageView, isPauseStateRl,progressBar);
        }

        @Override
        public void onError(String lessonId, Throwable errorMsg) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            // Errors are drawn with the paused style, so the user can tap to start again.
            initStateViews(1, stateTextView, stateImageView, stateBgImageView, isPauseStateRl,progressBar);
        }

        @Override
        public void onWait(String lessonId) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            initStateViews(2, stateTextView, stateImageView, stateBgImageView, isPauseStateRl,progressBar);
        }

        /**
         * Views are stored under their role names; imgRes is the state icon view.
         */
        public void setViews(ProgressBar progressBar, TextView totalTextView, TextView stateTextView, ImageView imgRes, ImageView stateBgImageView, View isPauseStateRl) {
            this.stateTextView = stateTextView;
            this.stateImageView = imgRes;
            this.stateBgImageView = stateBgImageView;
            this.isPauseStateRl = isPauseStateRl;
            this.progressBar = progressBar;
            this.totalTextView = totalTextView;
        }
    }

    /**
     * Binds a lesson-video row: registers a LessonVideoListener with M3U8TaskManger while
     * unfinished, draws progress from the saved segment list, size from the saved length, and
     * state from M3U8TaskManger.
     */
    private void initBroadcastVideo(final LessonViewHolder viewHolder, final DownLoadInfo downLoadInfo) {
        LessonVideoListener listener = new LessonVideoListener();
        listener.setLessonId(downLoadInfo.lessonId);

        if (!downLoadInfo.isDownloadFinish) {
            M3U8TaskManger.getImpl().addDownLoadObserver(downLoadInfo.lessonId, listener);
        }

        int progress = 0;
        // A segment count of zero leaves progress at 0; otherwise e.g. 45 done of 180 gives 4500 /
        // 180 = 25.
        if (downLoadInfo.getTsNumber() != 0) {
            progress = (downLoadInfo.getTsIndexList().size() * 100) / downLoadInfo.getTsNumber();
        }
        viewHolder.progressBar.setProgress(progress);

        viewHolder.titleTextView.setText(downLoadInfo.getTitle());
        String display = NetSpeedUtils.getInstance().displayFileSize(downLoadInfo.curDownloadLength);
        viewHolder.totalTextView.setText(display);

        // The initial state is asked of M3U8TaskManger rather than stored on the entry.
        int downState = M3U8TaskManger.getImpl().getDownloadState(downLoadInfo);
        initStateViews(downState, viewHolder.stateTextView, viewHolder.stateImageView, viewHolder.stateBgImageView, viewHolder.isPauseStateRl,viewHolder.progressBar);

        //设置监听
        listener.setViews(viewHolder.progressBar, viewHolder.totalTextView, viewHolder.stateTextView, viewHolder.stateImageView, viewHolder.stateBgImageView, viewHolder.isPauseStateRl);

        viewHolder.checkBoxDel.setVisibility(isShow ? View.VISIBLE : View.GONE);

        viewHolder.checkBoxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = hasInfoId(LiveDownloadType.BroadcastingVideoType, downLoadInfo.lessonId);

                if (isChecked) {
                    if (index == -1) {
                        mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.BroadcastingVideoType, downLoadInfo.lessonId));
                    }
                } else {
                    if (index != -1) {
                        mRemoveList.remove(index);
                    }
                }
            }
        });

        if (hasInfoId(LiveDownloadType.BroadcastingVideoType, downLoadInfo.lessonId) != -1) {
            viewHolder.checkBoxDel.setChecked(true);
        } else {
            viewHolder.checkBoxDel.setChecked(false);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    viewHolder.checkBoxDel.performClick();
                    return;
                }
                // Click states: 1 starts after a network check, 0 pauses, 2 removes the lesson
                // from the waiting queue; other states do nothing.
                int downLoadState = M3U8TaskManger.getImpl().getDownloadState(downLoadInfo);
                switch (downLoadState) {
                    case 1:
                        //网络检测
                        if (!NetMonitor.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        M3U8TaskManger.getImpl().startDownload(downLoadInfo);
                        break;
                    case 0:
                        M3U8TaskManger.getImpl().pauseDownload(downLoadInfo);
                        break;
                    case 2:
                        //从缓存队列移除
                        M3U8DownloadTask.getInstance().removeTaskInCacheList(downLoadInfo);
                        break;
                }
            }
        });
    }

    /**
     * Maps a lesson-video state to label, colour, icon and drawable: 0 downloading, 1 paused with
     * disabled drawable, 2 waiting, 3 finished. Other values keep an empty label and the waiting
     * icon.
     */
    private void initStateViews(int state, TextView stateTextView, ImageView stateImageView, ImageView stateBgImageView, View isPauseStateRl, ProgressBar progressBar) {
        int color = mContext.getResources().getColor(R.color.color_90);
        String str = "";
        int imageRes = R.mipmap.wait_icon;
        AppUtil.setProgressDrawable(progressBar, R.drawable.personal_center_level_progress_bg);
        switch (state) {
            case 0:
                str = "正在下载";
                color = mContext.getResources().getColor(R.color.color_90);
                imageRes = imgResArr[1];
                break;
            case 3:
                str = "下载完成";
                imageRes = imgResArr[2];
                break;
            case 2:
                str = "等待缓存";
                color = mContext.getResources().getColor(R.color.color_3d);
                imageRes = imgResArr[0];
                break;
            case 1:
                str = "已暂停";
                AppUtil.setProgressDrawable(progressBar, R.drawable.progress_unable_bg);
                imageRes = imgResArr[2];
                break;
        }
        stateTextView.setText(str);
        stateTextView.setTextColor(color);
        stateImageView.setImageResource(imageRes);
        isPauseStateRl.setBackgroundResource(R.drawable.radius_5_e8);
        stateBgImageView.setImageResource(R.mipmap.download_start_bg);
    }

    /**
     * Holder for lesson-video rows, bound by ButterKnife.
     */
    class LessonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.totalTextView)
        TextView totalTextView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.stateImageView)
        ImageView stateImageView;
        @BindView(R.id.stateTextView)
        TextView stateTextView;
        @BindView(R.id.cb_delete)
        CheckBox checkBoxDel;
        @BindView(R.id.stateBgImageView)
        ImageView stateBgImageView;
        @BindView(R.id.isPauseStateRl)
        View isPauseStateRl;

        private LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }

    /**
     * desc   : 云课件下载VH
     */
    class WareDownloadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stateImageView)
        ImageView stateImageView;
        @BindView(R.id.stateTextView)
        TextView stateTextView;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.totalTextView)
        TextView totalTextView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.stateBgImageView)
        ImageView stateBgImageView;
        @BindView(R.id.cb_delete)
        CheckBox checkBoxDel;
        @BindView(R.id.isPauseStateRl)
        View isPauseStateRl;
        /**
         * Courseware id this holder shows, compared with task ids in the updater's
         * checkCurrentHolder.
         */
        private int id;

        private WareDownloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void update(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * The size text uses the total for both parts, and the viewable label from setStatePlay
         * replaces the completed text just set.
         */
        private void updateDownloaded(long soFarBytes) {
            stateTextView.setText(mContext.getResources().getText(R.string.completed));
            setStatePlay();
            String str = Formatter.formatFileSize(mContext, soFarBytes) + "/" + Formatter.formatFileSize(mContext, soFarBytes);
            totalTextView.setText(str);
        }


        /**
         * A bar value is computed only when both counts are positive, e.g. 300 of 1200 gives 25;
         * otherwise it is 0.
         */
        private void updateNotDownloaded(final int status, final long sofar, final long total) {
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                progressBar.setProgress((int) (percent * 100));
            } else {
                progressBar.setProgress(0);
            }
            initStateViews(status);
            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
        }


        private void updateDownloading(final int status, final long sofar, final long total) {
            final float percent = sofar
                    / (float) total;
            progressBar.setProgress((int) (percent * 100));
            initStateViews(status);
            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
        }

        /**
         * Like the three-argument form, then a non-zero speed is scaled by 1024 and shown in place
         * of the status label.
         */
        private void updateDownloading(final int status, final long sofar, final long total, final long speed) {
            //更新下载进度
            final float percent = sofar
                    / (float) total;
            progressBar.setProgress((int) (percent * 100));
            initStateViews(status);
            //更新文件下载大小
            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);

            if(speed != 0) {
                //更新下载速度
                String tmpSpeed = NetSpeedUtils.getInstance().displayFileSize(speed * 1024) + "/S";
                int colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                stateTextView.setText(tmpSpeed);
                stateTextView.setTextColor(colorLevelOne);
            }

        }


        /**
         * Courseware statuses: 1 waiting, 6/2/3 downloading, -2 paused with disabled drawable, -3
         * viewable, -1 failure text. All statuses end with the same background, art and colour.
         */
        private void initStateViews(int status) {
            int color = mContext.getResources().getColor(R.color.color_90);
            AppUtil.setProgressDrawable(progressBar, R.drawable.personal_center_level_progress_bg);
            switch (status) {
                case 1:
                    setStatePending();
                    break;
                case 6:
                case 2:
                case 3:
                    setStateStart();
                    break;
                case -2:
                    setStatePause();
                    AppUtil.setProgressDrawable(progressBar, R.drawable.progress_unable_bg);
                    break;
                case -3:
                    setStatePlay();
                    break;
                case -1:
                    stateTextView.setText("下载失败，请联系学多多管理人员");
                    break;
            }

            isPauseStateRl.setBackgroundResource(R.drawable.radius_5_fffaeb);
            stateBgImageView.setImageResource(R.mipmap.download_stop_bg);
            stateTextView.setTextColor(color);
        }

        /**
         * Paused rows show icon 2; the label replaces any speed text.
         */
        private void setStatePause() {
            stateTextView.setText("已暂停");
            stateImageView.setImageResource(imgResArr[2]);
        }

        private void setStateStart() {
            stateTextView.setText("正在下载");
            stateImageView.setImageResource(imgResArr[1]);
        }

        private void setStatePending() {
            stateTextView.setText("等待缓存");
            stateImageView.setImageResource(imgResArr[0]);
        }

        private void setStatePlay() {
            stateTextView.setText("查看");
            stateImageView.setImageResource(imgResArr[2]);
        }
    }

    /**
     * 删除监听
     */
    public void removeListener() {
        // Unregisters the CC, courseware and source updaters from their managers so they no longer
        // call back into this adapter's holders.
        DownloadManager.getImpl().removeUpdater(taskDownloadListener);
        WareDownloadManager.getImpl().removeUpdater(wareDownloadListener);
        SourceDownloadManager.getImpl().removeUpdater(sourceDownloadStatusUpdater);
    }

    //************************************* 资料 *******************************************************
    private SourceDownloadManager.DownloadStatusUpdater sourceDownloadStatusUpdater = new SourceDownloadManager.DownloadStatusUpdater() {
        // Same id check as the courseware updater: a holder now showing another task yields null.
        private SourceDownloadViewHolder checkCurrentHolder(final BaseDownloadTask task) {
            final SourceDownloadViewHolder holder = (SourceDownloadViewHolder) task.getTag();
            if (holder != null && holder.getId() != task.getId()) return null;
            return holder;
        }

        @Override
        public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            SourceDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateDownloading(2, soFarBytes, totalBytes);
            holder.stateTextView.setText("正在连接");
        }

        @Override
        public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            SourceDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            // Status 1 selects the waiting style, then the label is set to the waiting text
            // explicitly.
            holder.updateDownloading(1, soFarBytes, totalBytes);
            holder.stateTextView.setText("等待缓存");
        }

        @Override
        public void started(BaseDownloadTask task) {
            SourceDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.stateTextView.setText("开始下载");
        }

        @Override
        public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            SourceDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateDownloading(3, soFarBytes, totalBytes,task.getSpeed());
        }

        @Override
        public void completed(BaseDownloadTask task) {
            SourceDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateDownloaded(task.getLargeFileTotalBytes());
            // After drawing the finished style, rows whose source status is now -3 are pruned.
            clearDownloadFinish();
        }

        @Override
        public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            SourceDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateNotDownloaded(-2, soFarBytes, totalBytes);
            holder.stateTextView.setText("已暂停");
        }

        @Override
        public void error(BaseDownloadTask task, Throwable e) {
            e.printStackTrace();
            ELog.e(e.getMessage());
            SourceDownloadViewHolder holder = checkCurrentHolder(task);
            if (holder == null) return;
            holder.updateNotDownloaded(-1, task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
        }
    };

    /**
     * Same order as the other starts: create, register, record, link the holder id, start last.
     */
    private void startSourceDownloadTask(SourceDownloadViewHolder holder, SourcesDownLoadInfo sourcesDownLoadInfo) {
        BaseDownloadTask task = SourceDownloadManager.getImpl().startDownload(sourcesDownLoadInfo.getSourceDownLoadUrl(), sourcesDownLoadInfo.getSourceDownLoadPath());
        SourceDownloadManager.getImpl().addUpdater(sourceDownloadStatusUpdater);
        SourceTaskManager.getImpl().addTaskForViewHolder(task);
        SourceTaskManager.getImpl().updateViewHolder(holder.id, holder);
        task.start();
    }


    /**
     * desc   : 资料下载VH
     */
    class SourceDownloadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stateImageView)
        ImageView stateImageView;
        @BindView(R.id.stateTextView)
        TextView stateTextView;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.totalTextView)
        TextView totalTextView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.stateBgImageView)
        ImageView stateBgImageView;
        @BindView(R.id.cb_delete)
        CheckBox checkBoxDel;
        @BindView(R.id.isPauseStateRl)
        View isPauseStateRl;
        /**
         * Source file id this holder shows, used to match updater callbacks.
         */
        private int id;

        public SourceDownloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        private void update(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /*
         * 下载完成
         * */
        private void updateDownloaded(long soFarBytes) {
            // As for courseware, the completed text is then replaced by the viewable label from
            // setStatePlay.
            stateTextView.setText(mContext.getResources().getText(R.string.completed));
            setStatePlay();
            String str = Formatter.formatFileSize(mContext, soFarBytes) + "/" + Formatter.formatFileSize(mContext, soFarBytes);
            totalTextView.setText(str);
        }

        /*
         * 未下载
         * */
        private void updateNotDownloaded(final int status, final long sofar, final long total) {
            // Zero or negative counts give an empty bar instead of a computed fraction.
            if (sofar > 0 && total > 0) {
                final float percent = sofar
                        / (float) total;
                progressBar.setProgress((int) (percent * 100));
            } else {
                progressBar.setProgress(0);
            }
            initStateViews(status);
            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
        }

        private void updateDownloading(final int status, final long sofar, final long total) {
            final float percent = sofar
                    / (float) total;
            progressBar.setProgress((int) (percent * 100));
            initStateViews(status);
            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
        }

        /**
         * Adds the 1024-scaled speed text over the status label when speed is non-zero.
         */
        private void updateDownloading(final int status, final long sofar, final long total, final long speed) {
            //更新下载进度
            final float percent = sofar
                    / (float) total;
            progressBar.setProgress((int) (percent * 100));
            initStateViews(status);
            //更新文件下载大小
            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);

            if(speed != 0) {
                //更新下载速度
                String tmpSpeed = NetSpeedUtils.getInstance().displayFileSize(speed * 1024) + "/S";
                int colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                stateTextView.setText(tmpSpeed);
                stateTextView.setTextColor(colorLevelOne);
            }

        }


        /*
         * 下载就绪状态
         *  暂停下载
         *  未下载
         *  下载出错
         * */
        private void initStateViews(int status) {
            // Source statuses: 1 waiting, 6/2/3 downloading, -2 paused, -3 viewable; other values
            // keep the current label. stateBgImageView is not touched, so the file-type icon set
            // in initSourceItem stays.
            int color = mContext.getResources().getColor(R.color.color_90);
            AppUtil.setProgressDrawable(progressBar, R.drawable.personal_center_level_progress_bg);
            switch (status) {
                case 1:
                    setStatePending();
                    break;
                case 6:
                case 2:
                case 3:
                    setStateStart();
                    break;
                case -2:
                    setStatePause();
                    AppUtil.setProgressDrawable(progressBar, R.drawable.progress_unable_bg);
                    break;
                case -3:
                    setStatePlay();
                    break;
            }

            isPauseStateRl.setBackgroundResource(R.drawable.radius_5_e8);
            stateTextView.setTextColor(color);
        }

        /*
         *  暂停状态
         * */
        private void setStatePause() {
            stateTextView.setText("已暂停");
            stateImageView.setImageResource(imgResArr[2]);
        }

        /*
         *  下载状态
         * */
        private void setStateStart() {
            stateTextView.setText("正在下载");
            stateImageView.setImageResource(imgResArr[1]);
        }

        /*
         *  未下载状态
         * */
        private void setStatePending() {
            stateTextView.setText("等待缓存");
            stateImageView.setImageResource(imgResArr[0]);
        }

        /*
         *  下载完成，可预览
         * */
        private void setStatePlay() {
            stateTextView.setText("查看");
            stateImageView.setImageResource(imgResArr[2]);
        }
    }

    /**
     * Binds a source-file row: file-type icon, holder id link, shared updater registration, state
     * from SourceTaskManager and file presence, delete checkbox, and click handling.
     */
    private void initSourceItem(final SourceDownloadViewHolder holder, final SourcesDownLoadInfo sources) {

        holder.titleTextView.setText(sources.getSourceName());

        // Matching is exact and case-sensitive, so e.g. "PDF" or "pptx" fall to the unknown icon.
        switch (sources.getSourceType()) {
            case "doc":
            case "docx":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_word);
                break;
            case "xls":
            case "xlsx":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_xls);
                break;
            case "ppt":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_ppt);
                break;
            case "rar":
            case "zip":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_zip);
                break;
            case "pdf":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_pdf);
                break;
            case "txt":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_txt);
                break;
            case "png":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_png);
                break;
            case "jpg":
            case "jpeg":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_jpg);
                break;
            case "gif":
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_gif);
                break;
            default:
                holder.stateBgImageView.setImageResource(R.mipmap.icon_sources_download_unkonw);
                break;
        }

        holder.itemView.setTag(holder);

        // The file download id is both the holder id and the key used in the removal list.
        holder.update(sources.getFileDownLoadId());
        SourceTaskManager.getImpl().updateViewHolder(holder.getId(), holder);

        if (!SourceDownloadManager.getImpl().isExist(sourceDownloadStatusUpdater)) {
            SourceDownloadManager.getImpl().addUpdater(sourceDownloadStatusUpdater);
        }

        final int status = SourceTaskManager.getImpl().getDownloadStatus(sources.getFileDownLoadId(), sources.getSourceDownLoadPath());
        if (status == 1
                || status == 6
                || status == 2) {
            holder.updateDownloading(status, SourceTaskManager.getImpl().getDownloadSoFar(sources.getFileDownLoadId())
                    , SourceTaskManager.getImpl().getDownloadTotal(sources.getFileDownLoadId()));
        } else {
            // With neither file nor temp file on disk, the row shows paused with no bytes.
            if (!new File(sources.getSourceDownLoadPath()).exists() &&
                    !new File(FileDownloadUtils.getTempPath(sources.getSourceDownLoadPath())).exists()) {
                holder.updateNotDownloaded(-2, 0, 0);
            } else if (SourceTaskManager.getImpl().isDownloaded(status)) {
                holder.updateDownloaded(sources.getDownLoadTotal());
            } else if (status == 3) {
                holder.updateDownloading(status, SourceTaskManager.getImpl().getDownloadSoFar(sources.getFileDownLoadId())
                        , SourceTaskManager.getImpl().getDownloadTotal(sources.getFileDownLoadId()));
            } else {
                holder.updateNotDownloaded(status, SourceTaskManager.getImpl().getDownloadSoFar(sources.getFileDownLoadId())
                        , SourceTaskManager.getImpl().getDownloadTotal(sources.getFileDownLoadId()));
            }
        }


        holder.checkBoxDel.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // Cleared first so restoring the check cannot run a listener left from another source row.
        holder.checkBoxDel.setOnCheckedChangeListener(null);
        if (hasInfoId(LiveDownloadType.SourceFileType, ""+sources.getFileDownLoadId()) != -1) {
            holder.checkBoxDel.setChecked(true);
        } else {
            holder.checkBoxDel.setChecked(false);
        }

        holder.checkBoxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = hasInfoId(LiveDownloadType.SourceFileType, ""+sources.getFileDownLoadId());

                if (isChecked) {
                    if (index == -1) {
                        mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.SourceFileType, ""+sources.getFileDownLoadId()));
                    }
                } else {
                    if (index != -1) {
                        mRemoveList.remove(index);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    holder.checkBoxDel.performClick();
                    return;
                }
                int id = holder.getId();
                SourcesDownLoadInfo toBeStart = SourceTaskManager.getImpl().getById(id);
                // Only when the ready check passes: statuses 0, -2 and -1 start a new task, 1, 2,
                // 3 and 6 pause by id, others do nothing.
                if (WareTaskManger.getImpl().isReady()) {
                    final int status = SourceTaskManager.getImpl().getDownloadStatus(id, toBeStart.getSourceDownLoadPath());
                    switch (status) {
                        case 0:
                        case -2:
                        case -1:
                            startSourceDownloadTask(holder, toBeStart);
                            break;
                        case 3:
                        case 6:
                        case 2:
                        case 1:
                            FileDownloader.getImpl().pause(id);
                            break;
                    }
                }
            }
        });

    }


    /**
     * Binds a Bjy row from its DownloadTask: title, delete checkbox keyed by room id, click
     * handling by task status, initial state, and a DownloadListener on the manager's task for
     * live updates.
     */
    private void initBjyItem(final BjyDownloadViewHolder holder, final DownloadTask tasksModel) {
        if (tasksModel == null) {
            return;
        }

        final DownloadModel info = tasksModel.getVideoDownloadInfo();
        // The room id as a string is the key for the removal list and for the Bjy manager's start,
        // pause and lookup calls.
        final String roomId = String.valueOf(info.roomId);

        holder.itemView.setTag(holder);

        holder.titleTextView.setText(info.videoName);

        // Set before the setChecked restore below, so restoring runs this listener, which finds
        // the list already consistent.
        holder.checkBoxDel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int index = hasInfoId(LiveDownloadType.BjyType, roomId);

                if (isChecked) {
                    if (index == -1) {
                        mRemoveList.add(new LiveRemoveDownload(LiveDownloadType.BjyType, roomId));
                    }
                } else {
                    if (index != -1) {
                        mRemoveList.remove(index);
                    }
                }
            }
        });

        if(hasInfoId(LiveDownloadType.BjyType, roomId) != -1) {
            holder.checkBoxDel.setChecked(true);
        }else{
            holder.checkBoxDel.setChecked(false);
        }

        if (isShow) {
            holder.checkBoxDel.setVisibility(View.VISIBLE);
        } else {
            holder.checkBoxDel.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    holder.checkBoxDel.performClick();
                    return;
                }
                // Pause and Error start the task, New and Downloading pause it, Finish shows a
                // toast; the status is read from the task bound here.
                switch (tasksModel.getTaskStatus()) {
                    case Pause:
                    case Error:
                        BjyDownloadManager.Companion.get().startTask(roomId);
                        break;
                    case New:
                    case Downloading:
                        BjyDownloadManager.Companion.get().pauseTask(roomId);
                        break;
                    case Finish:
                        ToastUtils.showShort("已下载完成");
                        break;
                }
            }
        });


        // Only Downloading gets the speed-aware redraw; every other listed status uses
        // updateNotDownloaded.
        switch (tasksModel.getTaskStatus()) {
            case Pause:
            case Error:
            case New:
            case Finish:
                holder.updateNotDownloaded(tasksModel.getTaskStatus(), tasksModel.getDownloadedLength(), tasksModel.getTotalLength());
                break;
            case Downloading:
                holder.updateDownloading(TaskStatus.Downloading, tasksModel.getDownloadedLength(), tasksModel.getTotalLength(), tasksModel.getSpeed());
                break;
        }

        // The listener is set on the task the manager returns for this room; when it returns null
        // no live updates are attached.
        DownloadTask task = BjyDownloadManager.Companion.get().getTask(roomId);
        if (task != null) {
            task.setDownloadListener(new DownloadListener() {

                @Override
                public void onStarted(DownloadTask task) {
                    // A start is drawn with the New style, i.e. the waiting icon and label.
                    holder.updateNotDownloaded(TaskStatus.New, task.getDownloadedLength(), task.getTotalLength());

                }

                @Override
                public void onProgress(DownloadTask task) {
                    holder.updateDownloading(TaskStatus.Downloading, task.getDownloadedLength(), task.getTotalLength(), task.getSpeed());
                }

                @Override
                public void onFinish(DownloadTask task) {
                    holder.updateNotDownloaded(TaskStatus.Finish, task.getDownloadedLength(), task.getTotalLength());
                }

                @Override
                public void onPaused(DownloadTask task) {
                    holder.updateNotDownloaded(TaskStatus.Pause, task.getDownloadedLength(), task.getTotalLength());
                }

                @Override
                public void onDeleted(DownloadTask task) {

                }

                @Override
                public void onError(DownloadTask task, HttpException e) {
                    holder.updateNotDownloaded(TaskStatus.Error, task.getDownloadedLength(), task.getTotalLength());

                }
            });
        }
    }

    /**
     * Holder for Bjy rows, bound by ButterKnife.
     */
    class BjyDownloadViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.stateImageView)
        ImageView stateImageView;
        @BindView(R.id.stateTextView)
        TextView stateTextView;
        @BindView(R.id.titleTextView)
        TextView titleTextView;
        @BindView(R.id.totalTextView)
        TextView totalTextView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.stateBgImageView)
        ImageView stateBgImageView;
        @BindView(R.id.cb_delete)
        CheckBox checkBoxDel;
        @BindView(R.id.isPauseStateRl)
        View isPauseStateRl;

        public BjyDownloadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * 未下载
         *
         * @param status
         * @param sofar
         * @param total
         */
        void updateNotDownloaded(final TaskStatus status, final long sofar, final long total) {
            // Example: 512 of 2048 bytes gives 0.25 and a bar of 25; Finish forces 100f, so the
            // bar receives 10000, and a total of zero or less gives 0.
            setDownloadProgressViewStyle(status);
            float percent = sofar / (float) total;
            if (status == TaskStatus.Finish) {
                percent = 100f;
            } else if (total <= 0) {
                percent = 0f;
            }

            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
            progressBar.setProgress((int) (percent * 100));
        }

        void updateDownloading(final TaskStatus status, final long sofar, final long total, final long speed) {
            setDownloadProgressViewStyle(status);
            int colorLevelOne = mContext.getResources().getColor(R.color.color_3d);
            String tmpSpeed = "下载中";
            if (speed != 0) {
                // The speed is formatted as given, with no 1024 scaling as in the CC and file
                // rows.
                tmpSpeed = android.text.format.Formatter.formatFileSize(mContext, speed) + "/S";
                colorLevelOne = mContext.getResources().getColor(R.color.color_90);
            }
            stateTextView.setText(tmpSpeed);
            stateTextView.setTextColor(colorLevelOne);


            float percent = sofar / (float) total;
            if (status == TaskStatus.Finish) {
                percent = 100f;
            } else if (total <= 0) {
                percent = 0f;
            }

            String str = Formatter.formatFileSize(mContext, sofar) + "/" + Formatter.formatFileSize(mContext, total);
            totalTextView.setText(str);
            progressBar.setProgress((int) (percent * 100));
        }

        /**
         * Maps a Bjy TaskStatus to icon, label, colour and drawable; resetting the drawable first
         * undoes the paused look on a recycled holder.
         */
        private void setDownloadProgressViewStyle(TaskStatus status) {
            int colorLevelOne = mContext.getResources().getColor(R.color.color_3d);
            AppUtil.setProgressDrawable(progressBar, R.drawable.personal_center_level_progress_bg);
            switch (status) {
                case New:
                    stateImageView.setImageResource(imgResArr[0]);
                    stateTextView.setText("等待缓存");
                    break;
                case Downloading:
                    stateImageView.setImageResource(imgResArr[1]);
                    stateTextView.setText("正在下载");
                    colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                    break;
                case Pause:
                    stateImageView.setImageResource(imgResArr[2]);
                    stateTextView.setText("已暂停");
                    colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                    AppUtil.setProgressDrawable(progressBar, R.drawable.progress_unable_bg);
                    break;
                case Error:
                    stateImageView.setImageResource(imgResArr[2]);
                    colorLevelOne = mContext.getResources().getColor(R.color.color_90);
                    stateTextView.setText("出错,已暂停");
                    break;
                case Finish:
                    stateImageView.setImageResource(imgResArr[2]);
                    stateTextView.setText("播放");
                    // Drawing Finish prunes finished Bjy rows from the list at once.
                    clearDownloadFinish();
                    break;
            }
            isPauseStateRl.setBackgroundResource(R.drawable.radius_5_e8);
            stateBgImageView.setImageResource(R.mipmap.download_start_bg);
            stateTextView.setTextColor(colorLevelOne);


        }
    }
}
