/*
 * Binds IM messages into rows of a file list. Each row shows the sender's display label and the
 * creation time, and the cover and title are handed to the base class's showFile.
 */
package com.GarriRa.TongKai.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public class IMFilesListAdapter extends BaseFilesAdapter<V2TIMMessage, BaseViewHolder> {

    public IMFilesListAdapter() {
        super(R.layout.item_files_list_view);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, V2TIMMessage data) {
        super.convert(holder, data);
        ImageView ivCover = holder.getView(R.id.ivCover);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvUser = holder.getView(R.id.tvUser);
        TextView tvTime = holder.getView(R.id.tvTime);
        // The sender label is the first non-empty value in this order: group name card, friend
        // remark, nickname, then the sender field itself. For example, a message with only a
        // nickname set shows that nickname.
        if (!TextUtils.isEmpty(data.getNameCard())) {
            tvUser.setText(data.getNameCard());
        } else if (!TextUtils.isEmpty(data.getFriendRemark())) {
            tvUser.setText(data.getFriendRemark());
        } else if (!TextUtils.isEmpty(data.getNickName())) {
            tvUser.setText(data.getNickName());
        } else {
            tvUser.setText(data.getSender());
        }
        // Message timestamps count seconds, so they are multiplied by 1000L to get the
        // milliseconds Date takes; for example, 1700000000 becomes 1700000000000. The suffix " 创建"
        // is appended after the formatted time.
        tvTime.setText(DateTimeUtil.getTimeFormatText(new Date(data.getTimestamp() * 1000L)) + " 创建");
        showFile(data, holder, ivCover, tvTitle);
    }
}
