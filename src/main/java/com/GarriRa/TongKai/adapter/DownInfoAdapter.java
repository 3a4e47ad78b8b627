/*
 * Shows per-lesson download records as rows with the title, downloaded size, progress percentage
 * and a state button, plus an optional selection checkbox. Each row's state comes from three
 * inputs set by refresh: the lesson currently downloading (info), the queue of waiting
 * DownloadCache entries, and the record's own finished flag, which overrides the other two.
 * Tapping the state area hands the record and its state index to onPauseOrOnStart. Tapping the
 * checkbox toggles the lesson in selectMap, keyed by lessonId, and calls onItemSelectClick. Both
 * views set isClick while pressed, and refresh is skipped during that time.
 */
package com.GarriRa.TongKai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.DownloadCache;
import com.GarriRa.TongKai.interfaces.OnItemListener;
import com.GarriRa.TongKai.util.AppUtil;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownInfoAdapter extends BaseAdapter {
    private List<DownLoadInfo> downLoadInfoList;
    private Context context;
    /**
     * Icons are indexed by the state value computed in getView, so the order of this array must
     * match that numbering.
     */
    private int[] imgResArr = new int[]{R.mipmap.arrow_down_circle, R.mipmap.plus_pause, R.mipmap.dengdai, R.mipmap.tv_play};

    private OnItemListener listener;
    private boolean isClick = false;
    /**
     * Starts out empty but can be replaced with null by refresh; getView checks for null before
     * reading it.
     */
    private List<DownloadCache> cacheList = new ArrayList<>();
    private boolean open = false;
    private Map<String, DownLoadInfo> selectMap;
    /**
     * The lesson currently downloading, if any, as given by the last refresh.
     */
    private DownLoadInfo info;

    public DownInfoAdapter(Context context, Map<String, DownLoadInfo> selectMap, OnItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectMap = selectMap;
    }

    @Override
    public int getCount() {
        return null == downLoadInfoList ? 0 : downLoadInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_down_info, null);
        }
        TextView title = convertView.findViewById(R.id.title);
        TextView titleInfo = convertView.findViewById(R.id.info);
        View llImageState = convertView.findViewById(R.id.llImageState);
        TextView tvProgress = convertView.findViewById(R.id.tvProgress);
        ImageView imageState = convertView.findViewById(R.id.imageState);
        TextView tvState = convertView.findViewById(R.id.tvState);
        View checkbox = convertView.findViewById(R.id.checkbox);
        ProgressBar progressBar = convertView.findViewById(R.id.progressBar);

        final DownLoadInfo bean = downLoadInfoList.get(position);
        title.setText(bean.title);

        String titleInfoStr = "已经下载:" + NetSpeedUtils.getInstance().displayFileSize(bean.curDownloadLength);
        titleInfo.setText(titleInfoStr);
        // Progress is the number of entries in the ts index list divided by tsNumber. For example,
        // 30 of 120 gives 25.0, so the bar shows 25.
        int size = bean.getTsIndexList().size();
        float value = (size * 100.0f / bean.tsNumber);
        progressBar.setProgress((int) value);
        tvProgress.setText(
                AppUtil.toLow(size, value) + "%"
        );
        // State index into imgResArr: 0 start, 1 pause, 2 waiting, 3 play
        int finalState = 0;
        String stateInfo = "开始";
        // Lessons are matched by lessonId, not by object identity, so a fresh copy of the current
        // record still shows as paused-capable (state 1).
        if (info != null && info.lessonId.equals(bean.lessonId)) {
            stateInfo = "暂停";
            finalState = 1;
        } else if (null != cacheList && cacheList.size() > 0) {
            for (int j = 0; j < cacheList.size(); j++) {
                DownloadCache cache = cacheList.get(j);
                if (cache.info != null && cache.info.lessonId.equals(bean.lessonId)) {
                    stateInfo = "等待";
                    finalState = 2;
                    break;
                }
            }
        }
        // A finished download overrides any running or waiting state, so its row always offers
        // play (state 3).
        if (bean.isDownloadFinish) {
            finalState = 3;
            stateInfo = "播放";
        }
        tvState.setText(stateInfo);
        imageState.setImageResource(imgResArr[finalState]);
        // Finished rows use the highlight color; all other rows use color_33.
        tvState.setTextColor(bean.isDownloadFinish ? Color.parseColor("#5287FF") : ContextCompat.getColor(context, R.color.color_33));

        // Waiting rows get a plain white background; the other states get the selector background.
        if (finalState == 2) {
            llImageState.setBackgroundResource(R.color.white);
        } else {
            llImageState.setBackgroundResource(R.drawable.white_f0_selector);
        }

        // The state is copied into a variable that is never reassigned, so the click listener
        // below can capture it.
        int finalState1 = finalState;
        llImageState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPauseOrOnStart(bean, finalState1);
            }
        });
        checkbox.setVisibility(open ? View.VISIBLE : View.GONE);
        // The checkbox is checked only when selectMap holds this lessonId. Visibility and checked
        // state are both reset on each bind, because rows are recycled.
        checkbox.setSelected(selectMap.get(bean.lessonId) == null ? false : true);

        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection. The map is the one passed to the last refresh, held by
                // reference, so the caller sees the change.
                if (selectMap.get(bean.lessonId) == null) {
                    selectMap.put(bean.lessonId, bean);
                    checkbox.setSelected(true);
                } else {
                    selectMap.remove(bean.lessonId);
                    checkbox.setSelected(false);
                }
                listener.onItemSelectClick();
            }
        });

        // The touch listener goes on both clickable views, so a press on either one blocks refresh
        // until the finger is lifted or the gesture is cancelled.
        checkbox.setOnTouchListener(mOnTouchListener);
        llImageState.setOnTouchListener(mOnTouchListener);
        return convertView;
    }

    /**
     * Replaces every input used by getView in one step and redraws. The incoming values are
     * dropped, not queued, if a row is being pressed.
     */
    public void refresh(List<DownLoadInfo> downLoadInfoList, DownLoadInfo info, List<DownloadCache> cacheList, boolean open, Map<String, DownLoadInfo> selectMap) {
        // Skip refreshing while an item is being touched
        if (isClick) return;
        this.selectMap = selectMap;
        this.open = open;
        this.downLoadInfoList = downLoadInfoList;
        this.info = info;
        this.cacheList = cacheList;
        this.notifyDataSetChanged();
    }

    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClick = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isClick = false;
                    break;
                case MotionEvent.ACTION_UP:
                    isClick = false;
                    break;
            }
            // Returns false so the same touch still reaches the click listeners set in getView.
            return false;
        }
    };
}
