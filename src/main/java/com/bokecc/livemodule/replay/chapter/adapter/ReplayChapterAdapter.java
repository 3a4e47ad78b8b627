/*
 * Binds replay chapters to rows, showing a thumbnail, a formatted start time and a title, and
 * tracks one selected row drawn in a highlight colour. refresh replaces the whole list. setTime
 * maps a playback time in seconds to the chapter in progress and moves the selection with targeted
 * item updates. Row clicks go to the single OnItemClickListener set by the owner.
 */
package com.bokecc.livemodule.replay.chapter.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.utils.CommonUtils;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间内章节建adapter
 *
 */
public class ReplayChapterAdapter extends RecyclerView.Adapter<ReplayChapterAdapter.ViewHolder> {

    /**
     * Index of the highlighted row, or -1 while nothing is selected; refresh does not reset it.
     */
    private int selectPos = -1;
    private Context context;
    private List<ReplayPageInfo> infoList = new ArrayList<>();
    private String title;

    public ReplayChapterAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.live_portrait_chapter_single, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ReplayPageInfo replayPageInfo = infoList.get(position);
        holder.tvTime.setText(CommonUtils.formatTime(String.valueOf(replayPageInfo.getTime())));
        // An empty chapter title falls back to the room title passed in, and to an empty string
        // when that is null.
        holder.tvTitle.setText(TextUtils.isEmpty(replayPageInfo.getPageTitle()) ? (title != null ? title : "") : replayPageInfo.getPageTitle());
        Glide.with(context).load(replayPageInfo.getUrl()).into(holder.imageName);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(replayPageInfo);
                }
            }
        });
        // Unselected rows take the colour this theme attribute resolves to, so their text follows
        // the active theme; the typed array is recycled once the colour is read.
        int[] attrs = {R.attr.color_292929_8d8d92};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs);
        if (selectPos == position) {
            holder.tvTime.setTextColor(ContextCompat.getColor(context, R.color.color_3d));
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_3d));
        } else {
            holder.tvTime.setTextColor(typedArray.getColor(0, 0));
            holder.tvTitle.setTextColor(typedArray.getColor(0, 0));
        }
        typedArray.recycle();
    }


    @Override
    public int getItemCount() {
        return infoList.size();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen; null just clears the list.
     */
    public void refresh(List<ReplayPageInfo> list) {
        infoList.clear();
        if (list != null) {
            infoList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int setTime(int time) {
        // Returns the newly selected index, -1 for an empty list, and 0 when the selection is
        // unchanged or every chapter starts after time. With chapters at 0, 60 and 120, time 75
        // skips 120, selects index 1 and redraws both the old and new rows. A later call with 76
        // returns 0.
        if (infoList.size() == 0) return -1;

        // Walk back to the last chapter that starts at or before the given time
        for (int i = infoList.size() - 1; i >= 0; i--) {
            if (infoList.get(i).getTime() > time) {
                continue;
            } else if (selectPos != i) {
                if (selectPos != -1) {
                    // Redraws the previously selected row in the normal colour.
                    notifyItemChanged(selectPos);
                }
                selectPos = i;
                notifyItemChanged(i);
                return i;
            } else {
                return 0;
            }
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageName;
        TextView tvTitle;
        TextView tvTime;
        View item;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            imageName = itemView.findViewById(R.id.imageName);
            item = itemView.findViewById(R.id.item);
        }
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(ReplayPageInfo replayPageInfo);
    }
}
