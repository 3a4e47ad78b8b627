package com.tencent.qcloud.tim.uikit.utils;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.R;

/**
 * The chat's recent-photo strip adapter: a thumbnail a picture or video, with a play mark on videos.
 */
public class NewPhotoAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public NewPhotoAdapter() {
        super(R.layout.item_new_photo);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Item item) {
        Glide.with(getContext()).load(item.uri).into((ImageView) holder.getView(R.id.photo));
        holder.setGone(R.id.play_btn, !item.isVideo());
    }
}
