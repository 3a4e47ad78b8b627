/*
 * Shows a list of LiveInfo items from which lessons are picked for download. Each row shows the
 * title, the nickname and start time, a must-learn tag, and a state icon chosen from the item's
 * platform and download state. openSelectAll switches selection mode on or off and resets the
 * cache of picked items. In selection mode a row tap adds the item to the cache or removes it,
 * matched by media id, and swaps the icon in place. refresh must supply the list before
 * openSelectAll is called, because openSelectAll walks the list without a null check.
 */
package com.GarriRa.TongKai.download.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.LiveInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveSelectAdapter extends RecyclerView.Adapter<LiveSelectAdapter.ViewHolder> {

    /**
     * Stays null until refresh is called, and getItemCount reports 0 until then.
     */
    List<LiveInfo> list;
    Context context;
    OnItemClickListener listener;
    /**
     * Holds the picked items. Membership is decided by media id through has, not by object
     * identity.
     */
    private List<LiveInfo> cache = new ArrayList<>();
    private boolean openSelectModel = false;

    public LiveSelectAdapter(Context context, OnItemClickListener onItemClickListener) {
        super();
        this.context = context;
        listener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_ware_select, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        final LiveInfo lessonInfo = list.get(pos);
        // Theme attributes are read by index: 0 is the row icon, 1 the unselected mark and 2 the
        // selected mark. If the theme lacks an attribute, the code falls back to the matching
        // mipmap. The click listener below keeps using this array after binding.
        final TypedArray typedArray = context.getTheme()
                .obtainStyledAttributes(new int[]{R.attr.video_noraml, R.attr.down_unselect, R.attr.down_selected});
        if (typedArray.getDrawable(0) != null) {
            holder.icon.setImageDrawable(typedArray.getDrawable(0));
        } else {
            holder.icon.setImageResource(R.mipmap.video_noraml);
        }
        // Recycled holders may have been made unclickable by the state checks further down, so
        // clickability is restored before those checks run again.
        holder.llView.setClickable(true);

        holder.tvTitle.setText(lessonInfo.getLessonTitle());
        if (lessonInfo.getIsMustLearn() == 1) {
            holder.tv_isMustLearn.setVisibility(View.VISIBLE);
        } else {
            holder.tv_isMustLearn.setVisibility(View.GONE);
        }
        // For example, the nickname plus " | " plus the formatted start time. Items whose platform
        // is 0 get the extra prefix "已下架 | " in front.
        String startTime = lessonInfo.getNickname() + " | " + lessonInfo.getStart_time(true);
        if (lessonInfo.getLivePlatform() == 0) {
            startTime = "已下架 | " + startTime;
        }
        holder.tvSize.setText(startTime);
        holder.llView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only this holder's icon is updated, with no notify call. The cache entry found
                // by has is the one removed, so a different LiveInfo object with the same media id
                // still deselects the item.
                if (openSelectModel) {
                    LiveInfo lessonInfo1 = has(lessonInfo);
                    if (lessonInfo1 == null) {
                        cache.add(lessonInfo);
                        if (typedArray.getDrawable(2) != null) {
                            holder.downImageState.setImageDrawable(typedArray.getDrawable(2));
                        } else {
                            holder.downImageState.setImageResource(R.mipmap.down_selected);
                        }
                    } else {
                        cache.remove(lessonInfo1);
                        if (typedArray.getDrawable(1) != null) {
                            holder.downImageState.setImageDrawable(typedArray.getDrawable(1));
                        } else {
                            holder.downImageState.setImageResource(R.mipmap.down_unselect);
                        }
                    }
                }
                // The listener is called on every tap, in or out of selection mode.
                if (listener != null) {
                    listener.onClick(lessonInfo, pos);
                }
            }
        });

        int state = lessonInfo.getState();
        // The icon is hidden first so a reused holder does not keep a previous row's icon. Only
        // the branches below show it again.
        holder.downImageState.setVisibility(View.GONE);
        // Platform 0 is checked first, so it wins over any download state. State 0 and positive
        // states get their own icons. Only other (negative) states can show a selection mark, and
        // only in selection mode.
        if (lessonInfo.getLivePlatform() == 0) {
            //已下架
            holder.downImageState.setVisibility(View.VISIBLE);
            holder.downImageState.setImageResource(R.mipmap.donotdisturbalt);
            // setOnClickListener makes the view clickable, so the view must be made unclickable
            // after the listener is set, as it is here.
            holder.llView.setClickable(false);
        } else if (state == 0) {
            //下载中
            holder.downImageState.setImageResource(R.mipmap.down_start);
            holder.downImageState.setVisibility(View.VISIBLE);
            holder.llView.setClickable(false);
        } else if (state > 0) {
            //等待下载
            holder.downImageState.setImageResource(R.mipmap.down_ready);
            holder.downImageState.setVisibility(View.VISIBLE);
            holder.llView.setClickable(false);
        } else if (openSelectModel) {
            holder.downImageState.setVisibility(View.VISIBLE);
            LiveInfo selected = has(lessonInfo);
            // The theme drawables are used only when both exist. Otherwise both marks come from
            // mipmaps, so the pair never mixes sources.
            if (typedArray.getDrawable(1) != null && typedArray.getDrawable(2) != null) {
                holder.downImageState.setImageDrawable(selected == null ? typedArray.getDrawable(1) : typedArray.getDrawable(2));
            } else {
                holder.downImageState.setImageResource(selected == null ? R.mipmap.down_unselect : R.mipmap.down_selected);
            }
        }
    }

    /**
     * Does a linear scan comparing media ids with ==. It returns the cached instance, not the
     * argument, or null when no entry matches.
     */
    private LiveInfo has(LiveInfo lessonInfo) {
        for (LiveInfo lessonInfo1 : cache) {
            if ((lessonInfo.getMediaId() == lessonInfo1.getMediaId())) {
                return lessonInfo1;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Stores the given list reference without copying it, then rebinds every row.
     */
    public void refresh(List<LiveInfo> liveInfoList) {
        this.list = liveInfoList;
        notifyDataSetChanged();
    }

    public List<LiveInfo> getList() {
        // Returns the live list, or a new empty list while none has been set.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * The cache is cleared on every call, so switching off also drops all picks. Switching on
     * preselects every item whose state is -1 and whose platform is not 0, the same rows that can
     * show a selection mark.
     */
    public void openSelectAll(boolean open) {
        this.openSelectModel = open;
        cache.clear();
        if (openSelectModel) {
            for (LiveInfo live : list) {
                if (live.getState() == -1&&live.getLivePlatform()!=0) {
                    cache.add(live);
                }
            }

        }
        notifyDataSetChanged();
    }


    public int getCacheCount() {
        return cache == null ? 0 : cache.size();
    }


    /**
     * Returns the live cache itself, so changes made by the caller affect selection.
     */
    public List<LiveInfo> getCacheList() {
        return cache == null ? new ArrayList<>() : cache;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSize)
        TextView tvSize;
        @BindView(R.id.down_image_state)
        ImageView downImageState;
        @BindView(R.id.llView)
        View llView;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.tv_isMustLearn)
        TextView tv_isMustLearn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Receives the tapped item and its adapter position, whether or not selection mode is on.
     */
    public interface OnItemClickListener {
        void onClick(LiveInfo huyaLessonInfo, int index);
    }

}
