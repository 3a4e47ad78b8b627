/*
 * Shows download entries in a RecyclerView and keeps each row in step with M3U8TaskManger. On
 * every bind it reads the task state from the manager, draws it through initStateViews, and
 * attaches a fresh LessonVideoListener that holds the row's views and reacts only to callbacks for
 * its own lessonId. State codes 0 (downloading), 1 (paused), 2 (waiting) and 3 (finished) pick the
 * text, icons and backgrounds. The listeners write progress back into the shared dataList and
 * remove an entry once its download succeeds, so the caller's list is changed in place.
 */
package com.GarriRa.TongKai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.interfaces.OnDownloadListener;
import com.GarriRa.TongKai.net.NetMonitor;
import com.GarriRa.TongKai.rn_bridge.m3u8.M3U8TaskManger;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.util.List;

public class DownloadRecyclerAdapter extends RecyclerView.Adapter<DownloadRecyclerAdapter.LessonViewHolder> {


    private List<DownLoadInfo> dataList;
    private Context mContext;
    /**
     * Indexed by initStateViews: 0 is the waiting icon, 1 the pause icon, 2 the start icon.
     */
    private int[] imgResArr = new int[]{R.mipmap.wait_icon, R.mipmap.pause_icon, R.mipmap.start_icon};

    public DownloadRecyclerAdapter(Context context, List<DownLoadInfo> data) {
        this.mContext = context;
        this.dataList = data;
    }


    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_downloading, null);
        LessonViewHolder holder = new LessonViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        DownLoadInfo downLoadInfo = dataList.get(position);

        initLessonVideo(downLoadInfo, holder);
    }

    /**
     * Builds the row's listener before touching views, so a recycled holder switches to the new
     * lesson at once.
     */
    private void initLessonVideo(DownLoadInfo downLoadInfo, LessonViewHolder holder) {
        LessonVideoListener listener = new LessonVideoListener();
        listener.setLessonId(downLoadInfo.lessonId);
        // The old listener stays registered with the manager. With its id set to null, its
        // callbacks return early, because lessonId.equals(null) is false.
        if (holder.listener != null) {
            holder.listener.setLessonId(null);
        }
        holder.listener = listener;

        // Finished entries get no observer and show only their stored values.
        if (!downLoadInfo.isDownloadFinish) {
            M3U8TaskManger.getImpl().addDownLoadObserver(downLoadInfo.lessonId, listener);
        }


        int position = 0;
        if (downLoadInfo.getTsNumber() != 0) {
            // Percent of slices done, with integer division. For example, 30 indices of 120 slices
            // gives 25. A zero total leaves 0 and avoids a divide by zero.
            position = (100 * downLoadInfo.getTsIndexList().size() / (downLoadInfo.getTsNumber()));
        }

        holder.progressBar.setProgress(position);

        Log.e("test", "lessonId:" + downLoadInfo.getTitle() + "   :" + position);

        holder.titleTextView.setText(downLoadInfo.getTitle());


        String totalSize = NetSpeedUtils.getInstance().displayFileSize(downLoadInfo.curDownloadLength);
        holder.totalTextView.setText(totalSize);

        // The state comes from the manager rather than from the entity, so it reflects the live
        // task.
        int currentState = M3U8TaskManger.getImpl().getDownloadState(downLoadInfo);
        initStateViews(currentState, holder.stateTextView, holder.stateImageView,
                        holder.stateBgImageView, holder.isPauseStateRl, holder.progressBar);

        // Views are handed over after registration. Callbacks then update this holder's widgets
        // directly, without a rebind.
        listener.setViews(holder.progressBar, holder.totalTextView, holder.stateTextView, holder.stateImageView,
                holder.stateBgImageView, holder.isPauseStateRl);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The state is read again at click time, since it may have changed since the bind.
                // Code 0 pauses. Code 1 starts only when the network is available. Code 2 starts.
                // Code 3 and any other value do nothing.
                int currentState = M3U8TaskManger.getImpl().getDownloadState(downLoadInfo);
                switch (currentState) {
                    case 0: //正在下载
                        M3U8TaskManger.getImpl().pauseDownload(downLoadInfo);
                        break;
                    case 1: //停止下载
                        if (!NetMonitor.isNetworkAvailable(mContext)) {
                            Toast.makeText(mContext, "网络不可用，请检查网络是否连接！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        M3U8TaskManger.getImpl().startDownload(downLoadInfo);
                        break;
                    case 2: //等待中
                        M3U8TaskManger.getImpl().startDownload(downLoadInfo);
                        break;
                }
            }
        });
    }


    /**
     * Starts from defaults: grey text, an empty label, the wait icon, not paused, and the normal
     * progress drawable. Because of this reset, a paused style does not carry over to a recycled
     * row. An unknown state keeps these defaults.
     */
    private void initStateViews(int currentState, TextView stateTextView, ImageView stateImageView,
                                ImageView stateBgImageView, View isPauseStateRl, ProgressBar progressBar) {
        int txtColor = mContext.getResources().getColor(R.color.color_90);
        String stateStr = "";
        int resImgID = R.mipmap.wait_icon;
        boolean isPauseState = false;

        AppUtil.setProgressDrawable(progressBar, R.drawable.personal_center_level_progress_bg);

        switch (currentState) {
            case 0: //正在下载
                stateStr = "正在下载";
                resImgID = imgResArr[1]; //pause_icon
                break;
            case 1: //停止下载
                resImgID = imgResArr[2];
                stateStr = "已暂停";
                isPauseState = true;
                AppUtil.setProgressDrawable(progressBar, R.drawable.progress_unable_bg);
                break;
            case 2: //等待中
                resImgID = imgResArr[0];
                stateStr = "等会缓存";
                txtColor = mContext.getResources().getColor(R.color.color_3d);
                break;
            case 3: //已完成
                stateStr = "下载完成";
                resImgID = imgResArr[2]; //start_icon

                break;
        }
        stateTextView.setText(stateStr);
        stateTextView.setTextColor(txtColor);
        stateImageView.setImageResource(resImgID);

        // Only the paused state switches both backgrounds to the stopped style.
        isPauseStateRl.setBackgroundResource(isPauseState ? R.drawable.radius_5_fffaeb : R.drawable.radius_5_e8);
        stateBgImageView.setImageResource(isPauseState ? R.mipmap.download_stop_bg : R.mipmap.download_start_bg);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty view instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * The annotated fields are filled by the generated binding when ButterKnife.bind runs in the
     * constructor.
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
        /**
         * Listener last attached to this holder. It is kept so the next bind can mute it.
         */
        LessonVideoListener listener;

        private LessonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class LessonVideoListener implements OnDownloadListener {
        /**
         * Every callback compares its lessonId with this value and ignores any mismatch.
         */
        private String targetLessonId;

        ProgressBar progressBar;
        TextView totalTextView;
        TextView stateTextView;
        ImageView stateImageView;
        ImageView stateBgImageView;
        View isPauseStateRl;

        public void setLessonId(String lessonId) {
            this.targetLessonId = lessonId;
        }

        @Override
        public void onSuccess(String lessonId) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }

            Log.e("test", "下载完成---->");

            // Finished rows are removed from the list below, so this redraw only shows until the
            // refresh.
            initStateViews(3, stateTextView, stateImageView,
                    stateBgImageView, isPauseStateRl, progressBar);

            if (dataList != null) {
                // Walks backwards so that removing an index does not skip the entry after it.
                // Every entry with this id is removed.
                for (int i = dataList.size() - 1; i >= 0; i--) {
                    if (dataList.get(i).lessonId.equals(lessonId)) {
                        dataList.remove(i);
                    }
                }
                // A full refresh rebinds all rows, because the removed positions are not tracked.
                DownloadRecyclerAdapter.this.notifyDataSetChanged();
            }
        }

        @Override
        public void onStart(String lessonId) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            initStateViews(0, stateTextView, stateImageView,
                    stateBgImageView, isPauseStateRl, progressBar);
        }

        @Override
        public void onError(String lessonId, Throwable errorMsg) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            // An error is shown the same way as a pause, so the user can tap to restart.
            initStateViews(1, stateTextView, stateImageView,
                    stateBgImageView, isPauseStateRl, progressBar);
        }

        @Override
        public void onPause(String lessonId) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }
            initStateViews(1, stateTextView, stateImageView,
                    stateBgImageView, isPauseStateRl, progressBar);
        }

        @Override
        public void onDownloading(String lessonId, long curDownloadLength, int tsNumber, int curLoadSliceNumber,
                                  long speed, List<Integer> indexList) {
            if (!lessonId.equals(targetLessonId)) {
                return;
            }

            // Uses the size of indexList when present, else the slice counter. A zero tsNumber
            // leaves the progress as it is; e.g. 30 of 120 gives 25.
            if (tsNumber == 0) {
                // No slice total yet.
            } else if (indexList == null) {
                progressBar.setProgress(100 * curLoadSliceNumber / tsNumber);
            } else {
                progressBar.setProgress(100 * indexList.size() / tsNumber);
            }
            // Sets the downloading style. The label it writes is then replaced with the speed
            // text, or with the plain status and a different colour when speed is zero or
            // negative.
            initStateViews(0, stateTextView, stateImageView,
                    stateBgImageView, isPauseStateRl, progressBar);

            String stateStr;
            int textColor = mContext.getResources().getColor(R.color.color_90);
            if (speed > 0) {
                // The speed divided by 10 is formatted by NetSpeedUtils and suffixed with "/S".
                stateStr = NetSpeedUtils.getInstance().displayFileSize(speed / 10) + "/S";
                stateTextView.setText(stateStr);
            } else {
                stateStr = "正在下载";
                stateTextView.setText(stateStr);
                textColor = mContext.getResources().getColor(R.color.color_3d);
            }
            stateTextView.setTextColor(textColor);
            Log.e("test", "----pb:" + progressBar.getProgress());
            // Copies the progress into matching entries so a later rebind draws the current length
            // and slices. Only the indexList reference is stored.
            if (dataList != null) {
                for (DownLoadInfo downLoadInfo : dataList) {
                    if (downLoadInfo.lessonId.equals(lessonId)) {
                        downLoadInfo.setCurDownloadLength(curDownloadLength);
                        downLoadInfo.tsIndexList = indexList;
                    }
                }
            }
            totalTextView.setText(NetSpeedUtils.getInstance().displayFileSize(curDownloadLength));
        }

        @Override
        public void onWait(String lessonId) {
        }

        /**
         * Stores the views the callbacks write to. initLessonVideo calls it on every bind.
         */
        public void setViews(ProgressBar progressBar, TextView totalTextView, TextView stateTextView,
                             ImageView stateImageView, ImageView stateBgImageView, View isPauseStateRl) {
            this.stateTextView = stateTextView;
            this.stateImageView = stateImageView;
            this.stateBgImageView = stateBgImageView;
            this.isPauseStateRl = isPauseStateRl;
            this.progressBar = progressBar;
            this.totalTextView = totalTextView;
        }
    }

}
