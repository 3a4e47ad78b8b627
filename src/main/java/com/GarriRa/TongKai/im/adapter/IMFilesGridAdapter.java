/*
 * Binds IM messages into grid cells of a file view. Each cell is sized to half of
 * ScreenUtil.getScreenWidth and gets a fixed 105 by 88 dp cover. The base class's showFile helper
 * then fills the cover and the title.
 */
package com.GarriRa.TongKai.im.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class IMFilesGridAdapter extends BaseFilesAdapter<V2TIMMessage, BaseViewHolder> {

    public IMFilesGridAdapter() {
        super(R.layout.item_files_grid_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, V2TIMMessage data) {
        super.convert(holder, data);
        LinearLayout rootView = holder.getView(R.id.rootView);
        ImageView ivCover = holder.getView(R.id.ivCover);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        // Half the width lets two cells sit side by side; for example, a value of 1080 px gives
        // 540 px wide cells, with height wrapping the content.
        int width = ScreenUtil.getScreenWidth(getContext()) / 2;
        rootView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivCover.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(105), ScreenUtil.dip2px(88)));
        showFile(data, holder, ivCover, tvTitle);
    }
}
