/*
 * Shows picked images as a grid, with a trailing add tile while fewer than selectMax images are
 * picked (9 unless changed). The position equal to the list size is the add tile (TYPE_CAMERA),
 * and every other position is an image (TYPE_PICTURE). Tapping the add tile calls the add
 * callback. Tapping an image's delete icon removes it from the list and posts the matching change
 * notifications. Images load through GlideHelper from a path chosen by getPathUrl.
 */
package com.GarriRa.TongKai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.ixrovia.common.utils.GlideHelper;
import com.ixrovia.common.utils.Utils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ExamReportImageAdapter extends RecyclerView.Adapter<ExamReportImageAdapter.ViewHolder> {
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    protected OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private Context context;

    public ExamReportImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Replaces the list reference without notifying. Deletes then change the caller's list
     * directly.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // For example, with a maximum of 9: 3 images give 4 items (the add tile included), and 9
        // images give 9 items, with no add tile.
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_exam_report_img_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 判断是否显示加号按钮
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() ;
        // Only the slot just past the last image is the add tile. It exists only when getItemCount
        // counted it.
        return position == size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_CAMERA) {
            // The add icon follows dark mode.
            holder.mImg.setImageResource(Utils.isDarkMode(context) ? R.drawable.exam_report_img_add_dark : R.drawable.exam_report_img_add);
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // INVISIBLE rather than GONE, so the add tile keeps the same size as the image tiles.
            holder.mDelIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.mDelIcon.setVisibility(View.VISIBLE);
            holder.mDelIcon.setOnClickListener(v -> {
                // The position is read at click time, because earlier deletes shift rows after
                // binding. NO_POSITION means the row is leaving the adapter, so it is skipped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    list.remove(adapterPosition);
                    notifyItemRemoved(adapterPosition);
                    // A list that was full has just dropped below the maximum, so the add tile
                    // comes back at the end. For example, with a maximum of 9, deleting 1 of 9
                    // images leaves 8, and the tile is inserted at index 8.
                    if (list.size() == selectMax - 1) {
                        notifyItemInserted(list.size());
                    }
                    // Rebinds the rows after the deleted one so their bound positions stay
                    // correct.
                    notifyItemRangeChanged(adapterPosition, list.size());
                }
            });
            LocalMedia media = list.get(position);
            GlideHelper.loadBitmap(context,getPathUrl(media), holder.mImg, GlideHelper.getCommonOptions());
            // The click listener is attached only if one was set before this bind. A listener set
            // later takes effect on the next bind.
            if (mItemClickListener != null) {
                holder.itemView.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    // 这里利用回调来返回点击事件
                    mItemClickListener.onItemClick(adapterPosition, v);
                });
            }
        }
    }

    /**
     * A cut image that is not compressed uses the cut path. Any compressed image uses the
     * compressed path. All others use the original path.
     */
    public String getPathUrl(LocalMedia media) {
        String path;
        if (media.isCut() && !media.isCompressed()) {
            // 裁剪过
            path = media.getCutPath();
        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getPath();
        }
        return path;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        View mDelIcon;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.exam_report_img_item);
            mDelIcon = view.findViewById(R.id.exam_report_img_item_del);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }
}
