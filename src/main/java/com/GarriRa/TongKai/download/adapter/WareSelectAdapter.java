/*
 * Lists a course's lessons in a RecyclerView so the user can pick downloads. There are chapter
 * rows, unit rows and file rows, with sticky chapter headers grouped by chapter title. refresh
 * supplies the list, and getItemViewType picks the row kind from lessonType. onBindViewHolder
 * fills file rows from the lesson itself when isVideo is set, and otherwise from its WareInfo. The
 * shared cache holds the selected lessons: openSelectAll switches select mode and preselects
 * downloadable videos, each file-row click toggles membership while the mode is on, and callers
 * read the result through getCacheList.
 */
package com.GarriRa.TongKai.download.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.LessonInfo;
import com.GarriRa.TongKai.entity.WareInfo;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载列表选择
 * 视频类型有所区别，点击校验机制有区别
 */
public class WareSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<WareSelectAdapter.ChapterViewHolder> {

    /**
     * May be null; it is checked before every call.
     */
    private OnItemClickListener listener;
    Context context;
    /**
     * Stays null until refresh; getItemCount reports 0 then, so the position-based methods are not
     * reached.
     */
    List<LessonInfo> list;
    private boolean isVideo;
    /**
     * Lessons currently selected, matched by id through has().
     */
    private List<LessonInfo> cache = new ArrayList<>();
    private boolean openSelectModel = false;

    public WareSelectAdapter(Context context, boolean isVideo, OnItemClickListener listener) {
        this.context = context;
        this.isVideo = isVideo;
        this.listener = listener;

    }

    /**
     * Rows with equal chapter titles share one id, so the header library groups them under one
     * header; an empty title gives -1. Example: two lessons titled "A" both return
     * abs("A".hashCode()) = 65.
     */
    @Override
    public long getHeaderId(int position) {
        String text = list.get(position).getChapterTitle();
        return TextUtils.isEmpty(text) ? -1 : Math.abs(text.hashCode());
    }

    @Override
    public ChapterViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_ware_select_chapter, null);
        return new ChapterViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(ChapterViewHolder holder, int position) {
        LessonInfo lessonInfo = list.get(position);
        holder.tvTitle.setText(lessonInfo.getChapterTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1 and 2 come from getItemViewType for chapter and unit rows; every other type gets a
        // file row.
        if (viewType == 1) {
            View view = View.inflate(context, R.layout.item_ware_select_chapter, null);
            return new ChapterViewHolder(view);
        }
        if (viewType == 2) {
            View view = View.inflate(context, R.layout.item_ware_select_unit, null);
            return new UnitViewHolder(view);
        }
        View view = View.inflate(context, R.layout.item_ware_select, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        LessonInfo lesson = list.get(position);

        String lessonType = lesson.getLessonType();
        // The constant sits on the left so a null lessonType falls through to 3.
        if ("chapter".equals(lessonType)) {
            return 1;
        }
        if ("unit".equals(lessonType)) {
            return 2;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int pos) {
        final LessonInfo lessonInfo = list.get(pos);
        if (viewHolder instanceof ChapterViewHolder) {
            ChapterViewHolder holder = (ChapterViewHolder) viewHolder;
            // Chapter rows show the lesson's own title, while the sticky header shows
            // getChapterTitle.
            holder.tvTitle.setText(lessonInfo.getTitle());
        } else if (viewHolder instanceof UnitViewHolder) {
            UnitViewHolder holder = (UnitViewHolder) viewHolder;
            // Example: number 3, title "Intro" gives "第3节：Intro".
            String title = "第" + lessonInfo.getNumber() + "节：" + lessonInfo.getTitle();
            holder.tvTitle.setText(title);
        } else {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // True only when sourceType is exactly "video".
            boolean mp4 = "video".equals(lessonInfo.getSourceType());
            // 视频视频图标展示mp4 其他一律pdf
            if (isVideo && mp4) {

                // Reads the icon from the current theme attribute; when the theme leaves it
                // undefined, the mipmap default is used.
                int[] sty = {R.attr.video_noraml};
                TypedArray type = context.getTheme().obtainStyledAttributes(sty);
                if (type.getDrawable(0) != null) {
                    holder.icon.setImageDrawable(type.getDrawable(0));
                } else {
                    holder.icon.setImageResource(R.mipmap.video_noraml);
                }
                // Returns the TypedArray so the theme's pooled array can be reused.
                type.recycle();
            } else {
                int[] sty = {R.attr.pdf};
                TypedArray type = context.getTheme().obtainStyledAttributes(sty);
                if (type.getDrawable(0) != null) {
                    holder.icon.setImageDrawable(type.getDrawable(0));
                } else {
                    holder.icon.setImageResource(R.mipmap.pdf);
                }
                type.recycle();
            }


            // In video mode, title, size and the required badge come from the lesson. Otherwise
            // title and size come from its WareInfo.
            if (isVideo) {
                holder.tvTitle.setText(lessonInfo.getTitle());
                holder.tvSize.setText(NetSpeedUtils.getInstance().displayFileSize(lessonInfo.getFileSize()));

                // Only the value 1 shows the badge; any other value hides it.
                if (lessonInfo.getIsMustLearn() ==1){
                    holder.tv_isMustLearn.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_isMustLearn.setVisibility(View.GONE);
                }

            } else {
                WareInfo wareInfo = lessonInfo.getWareInfo();
                //这里进行了基本的容错
                if (wareInfo != null) {
                    holder.tvTitle.setText(wareInfo.getFileName());
                    holder.tvSize.setText(NetSpeedUtils.getInstance().displayFileSize(wareInfo.getFileSize()));
                }
            }
            // Attaching the click listener makes the view clickable again, so the state checks
            // below run after it and may switch clicks off.
            holder.llView.setClickable(true);
            holder.llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择模式
                    if (openSelectModel) {
                        // Toggles membership: an absent lesson is added and gets the selected
                        // icon, and a present one is removed and gets the unselected icon.
                        LessonInfo has = has(lessonInfo);
                        int[] sty = {R.attr.down_unselect, R.attr.down_selected};
                        TypedArray type = context.getTheme().obtainStyledAttributes(sty);
                        if (has == null) {
                            cache.add(lessonInfo);
                            if (type.getDrawable(1) != null) {
                                holder.downImageState.setImageDrawable(type.getDrawable(1));
                            } else {
                                holder.downImageState.setImageResource(R.mipmap.down_selected);
                            }
                        } else {
                            cache.remove(has);
                            if (type.getDrawable(0) != null) {
                                holder.downImageState.setImageDrawable(type.getDrawable(0));
                            } else {
                                holder.downImageState.setImageResource(R.mipmap.down_unselect);
                            }

                        }
                        type.recycle();
                    }
                    // Runs in and out of select mode, after the cache update, so the listener sees
                    // the new getCacheCount.
                    if (listener != null) {
                        // pos is the position captured at bind time.
                        listener.onItemClick(lessonInfo, pos);
                    }
                }
            });

            // 0 means queued but waiting, and a positive value shows the ready icon. Both disable
            // clicks; only other values reach the select-mode branch.
            int state = lessonInfo.getState();
            // Hidden first so a recycled holder does not keep the previous row's icon.
            holder.downImageState.setVisibility(View.GONE);
            // Takes precedence over state: a non-"video" item in video mode is marked as not
            // downloadable and cannot be clicked.
            if (isVideo && !mp4) {
                // 这种视频不给下载
                holder.downImageState.setVisibility(View.VISIBLE);
                holder.downImageState.setImageResource(R.mipmap.donotdisturbalt);
                holder.llView.setClickable(false);
            } else if (state == 0) {
                // 这种是在全局已经将这个下载任务添加到了队列 但是没有返回下载速度 等待状态
                holder.downImageState.setImageResource(R.mipmap.down_start);
                holder.downImageState.setVisibility(View.VISIBLE);
                holder.llView.setClickable(false);

            } else if (state > 0) {

                holder.downImageState.setImageResource(R.mipmap.down_ready);
                holder.downImageState.setVisibility(View.VISIBLE);
                holder.llView.setClickable(false);

            } else if (openSelectModel) {
                // 选择模式
                holder.downImageState.setVisibility(View.VISIBLE);
                LessonInfo has = has(lessonInfo);
                int[] sty = {R.attr.down_unselect, R.attr.down_selected};
                TypedArray type = context.getTheme().obtainStyledAttributes(sty);
                // Both theme drawables must resolve; otherwise the mipmap pair is used, so the
                // selected and unselected icons always come from one set.
                if (type.getDrawable(0) != null && type.getDrawable(1) != null) {
                    Drawable drawable = has == null ? type.getDrawable(0) : type.getDrawable(1);
                    holder.downImageState.setImageDrawable(drawable);
                } else {
                    holder.downImageState.setImageResource(has == null ? R.mipmap.down_unselect : R.mipmap.down_selected);
                }
                type.recycle();
            }
        }
    }

    // 是否添加过
    private LessonInfo has(LessonInfo lessonInfo) {

        // Matching by id lets a lesson object supplied by a later refresh still count as selected.
        for (LessonInfo info : cache) {
            if (lessonInfo.getId() == info.getId()) {
                return info;
            }
        }
        return null;

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list reference and redraws everything. The cache is left as is, so
     * selections with matching ids survive.
     */
    public void refresh(List<LessonInfo> wares) {
        this.list = wares;
        notifyDataSetChanged();
    }

    /**
     * Both switching on and switching off empty the cache first. Switching on preselects only
     * "video" lessons with state -1, and outside video mode they must also have a WareInfo.
     * Example: a video at -1, a video at 0 and a pdf at -1 leave one lesson selected.
     */
    public void openSelectAll(boolean isOpen) {
        openSelectModel = isOpen;
        cache.clear();
        if (openSelectModel) {
            List<LessonInfo> list = getList();
            for (LessonInfo info : list) {
                if (!"video".equals(info.getSourceType())) {
                    continue;
                }
                if (isVideo) {
                    if (info.getState() == -1) {
                        cache.add(info);
                    }
                } else {
                    WareInfo wareInfo = info.getWareInfo();
                    if (wareInfo == null) {
                        continue;
                    }
                    if (info.getState() == -1) {
                        cache.add(info);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, or a fresh empty list before refresh.
     */
    public List<LessonInfo> getList() {
        return list == null ? new ArrayList<LessonInfo>() : list;
    }

    public int getCacheCount() {
        return cache == null ? 0 : cache.size();
    }

    /**
     * Returns the live cache, so changes made by the caller alter the selection.
     */
    public List<LessonInfo> getCacheList() {
        return cache == null ? new ArrayList<LessonInfo>() : cache;
    }

    /**
     * File row; its fields are filled by ButterKnife.bind and cleared by the matching binding's
     * unbind.
     */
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
     * Used both for sticky headers and for chapter rows in the list.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class UnitViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        public UnitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Called for every click on a clickable file row with the lesson and its bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(LessonInfo lessonInfo, int pos);
    }
}
