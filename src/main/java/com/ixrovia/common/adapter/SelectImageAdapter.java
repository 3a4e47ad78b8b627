/*
 * Shows the chosen images as 80dp square cells, with an add cell at the end while fewer than
 * selectMax images are chosen. The list is kept by reference, and neither setList nor setSelectMax
 * refreshes, so callers notify the adapter themselves.
 */
package com.ixrovia.common.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrovia.common.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的横排列表：每张图一格，未选满 selectMax 张时末尾是“添加”格，点它交给 onAddPicClickListener
 */
public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    /**
     * Starts empty, so an adapter with no list set shows only the add cell.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public SelectImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three images give 4 cells; nine images give 9 cells and the add cell
        // disappears.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 80dp to pixels, e.g. 240 px at density 3.
        int size = (int) (context.getResources().getDisplayMetrics().density * 80);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // The position equal to the list size exists only when the add cell is counted, so it is
        // the add cell.
        if (position == list.size()) {
            // Clears any pending Glide load on the recycled view, so a late image cannot replace
            // the add icon.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.icon_add_picture);
            imageView.setOnClickListener(v -> addPicClickListener.onAddPicClick());
        } else {
            Glide.with(context).load(list.get(position).getPath()).into(imageView);
            // Removes the add cell's click listener, which a recycled view may still carry.
            imageView.setOnClickListener(null);
        }
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
        }
    }
}
