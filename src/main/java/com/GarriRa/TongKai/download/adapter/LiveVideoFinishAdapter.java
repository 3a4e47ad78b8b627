/*
 * Lists finished live-lesson downloads held as LiveFolderInfo. The platform value picks which info
 * object supplies the title, the size and the playback progress. openEdit toggles an edit mode
 * that shows checkboxes. In edit mode a row tap toggles the checkbox, and each checkbox adds its
 * item to deleteList or removes it. Outside edit mode a tap goes to the listener. selectAll,
 * clearDeleteList, openEdit and refresh each rebind every row so the checkboxes match deleteList.
 */
package com.GarriRa.TongKai.download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.interfaces.OnBroadcastItemClickListener;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.bokecc.livemodule.utils.SPUtils;
import com.bokecc.livemodule.utils.TimeUtil;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoFinishAdapter extends RecyclerView.Adapter<LiveVideoFinishAdapter.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list. refresh copies entries into it instead of replacing it.
     */
    private List<LiveFolderInfo> list;
    private boolean isOpen;
    /**
     * Checked items for deletion. contains and remove match them through equals.
     */
    private List<LiveFolderInfo> deleteList = new ArrayList<>();
    private OnBroadcastItemClickListener listener;

    public LiveVideoFinishAdapter(Context context, OnBroadcastItemClickListener<LiveFolderInfo> listener) {
        this.mContext = context;
        list = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public LiveVideoFinishAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_video_info, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final LiveFolderInfo model = list.get(position);

         String name="";
        String content = "";
        // Platform 0 reads talkFunInfo, 1 reads CCInfo and 2 reads bjyInfo. Any other value leaves
        // the title and the size text empty.
        if (model.getLivePlatform()==0) {
            name = model.talkFunInfo.title;
            content = NetSpeedUtils.getInstance().displayFileSize(model.talkFunInfo.totalSize);
        }else  if (model.getLivePlatform()==1) {
            name = model.CCInfo.getName();
            if(name.endsWith(".ccr")){
                // Drops the trailing suffix only, so
                // "lesson1.ccr" gives "lesson1".
                name = name.substring(0, name.length() - ".ccr".length());
            }
            content = NetSpeedUtils.getInstance().displayFileSize(model.CCInfo.getTotal());

            // Progress is stored per URL. For example, current 90400 with total 0 rounds to 90000
            // and shows as a formatted time. Current 90000 with total 180000 shows 50%.
            long currentProgress = SPUtils.getInstance().getReplayTime(model.CCInfo.getUrl());
            long totalProgress = SPUtils.getInstance().getTotalReplayTime(model.CCInfo.getUrl());
            if (currentProgress > 0) {
                String ss = "";
                if (totalProgress == 0) {
                    ss = (" | 播放至" + TimeUtil.getFormatTime(Math.round(currentProgress / 1000d) * 1000));
                } else {
                    ss = (" | 播放至" + (currentProgress * 100 / totalProgress) + "%");
                }
                content = content + ss;
            }

        } else   if (model.getLivePlatform()==2) {
            // The stored int is read under the room id. The percent uses integer division, so 30
            // against a duration of 120 gives 25%, and nothing is appended when the stored value
            // is 0 or below.
            int position1= com.blankj.utilcode.util.SPUtils.getInstance().getInt(model.getRoomId());
            long duration=model.bjyInfo.getVideoDownloadInfo().videoDuration;
            String ss = "";
            if(position1>0){
                ss=(" | 播放至"+(position1*100/duration)+"%");
            }

            name = model.bjyInfo.getVideoDownloadInfo().videoName;
            content = NetSpeedUtils.getInstance().displayFileSize(model.bjyInfo.getTotalLength()) + ss;
        }
        viewHolder.textView.setText(name);
        viewHolder.tvContent.setText(content);
        viewHolder.tvTime.setText(model.getStartTime());
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpen) {
                    // performClick toggles the checkbox, which runs the checked-change listener
                    // and so adds or removes the item.
                    viewHolder.checkBox.performClick();
                    return;
                }
                if (listener != null) {
                    listener.onItemClickListener(model);
                }
            }
        });

        viewHolder.checkBox.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The new listener is set before setChecked below. Otherwise setChecked would fire the
        // listener left from the recycled row and change deleteList for that row's old item.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    add(model);
                } else {
                    remove(model);
                }
            }
        });
        // Syncs the box with deleteList. The listener it fires only repeats an add or remove,
        // which changes nothing.
        viewHolder.checkBox.setChecked(has(model));

        if (model.getIsMustLearn() == 1) {
            viewHolder.tv_isMustLearn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_isMustLearn.setVisibility(View.GONE);
        }
        // The footer view appears only on the last row.
        if (position == list.size() - 1) {
            viewHolder.v_footerView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.v_footerView.setVisibility(View.GONE);
        }
    }

    private void remove(LiveFolderInfo model) {
        deleteList.remove(model);
    }

    /**
     * Rebuilds deleteList as the whole current list or as empty, then rebinds so every box
     * matches.
     */
    public void selectAll(boolean checked) {
        deleteList.clear();
        if (checked) {
            deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private void add(LiveFolderInfo model) {
        if (!has(model)) {
            deleteList.add(model);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<LiveFolderInfo> getDeleteList() {
        return deleteList;
    }

    public void clearDeleteList() {
        deleteList.clear();
        notifyDataSetChanged();
    }

    private boolean has(LiveFolderInfo model) {
        return deleteList.contains(model);
    }

    /**
     * A null or empty argument leaves the adapter empty.
     */
    public void refresh(List<LiveFolderInfo> list) {
        this.list.clear();
        if (list != null && list.size() > 0) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void openEdit(boolean open) {
        isOpen = open;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView textView;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.linear)
        View linear;
        @BindView(R.id.cb_delete)
        CheckBox checkBox;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tv_isMustLearn)
        TextView tv_isMustLearn;
        @BindView(R.id.v_footerView)
        View v_footerView;
        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
