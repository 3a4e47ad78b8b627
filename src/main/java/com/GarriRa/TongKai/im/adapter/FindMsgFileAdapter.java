/*
 * Lists file messages found in chat history, each row showing the sender's avatar and display
 * name, the send time, the size in megabytes, and the file icon and name. Tapping a row opens the
 * file through the base class showFile.
 */
package com.GarriRa.TongKai.im.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.util.TextUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public class FindMsgFileAdapter extends BaseFilesAdapter<V2TIMMessage, BaseViewHolder> {
    public FindMsgFileAdapter() {
        super(R.layout.item_find_msg_file);
    }

    @Override
    protected void convert(BaseViewHolder helper, V2TIMMessage item) {
        // The base convert binds nothing; kept so this row binding always goes through it.
        super.convert(helper, item);
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvUserName = helper.getView(R.id.tvUserName);
        TextView tvDate = helper.getView(R.id.tvDate);
        ImageView ivFileCover = helper.getView(R.id.ivFileCover);
        TextView tvFileName = helper.getView(R.id.tvFileName);
        TextView tvSize = helper.getView(R.id.tvSize);

        GlideEngine.loadProfileImage(ivAvatar, item.getFaceUrl());
        // Display name falls back in order: group name card, friend remark, nickname, then the raw
        // sender ID.
        if (!TextUtils.isEmpty(item.getNameCard())) {
            tvUserName.setText(item.getNameCard());
        } else if (!TextUtils.isEmpty(item.getFriendRemark())) {
            tvUserName.setText(item.getFriendRemark());
        } else if (!TextUtils.isEmpty(item.getNickName())) {
            tvUserName.setText(item.getNickName());
        } else {
            tvUserName.setText(item.getSender());
        }
        // Timestamp is in seconds; times 1000L gives milliseconds for Date.
        tvDate.setText(DateTimeUtil.getTimeFormatText(new Date(item.getTimestamp() * 1000L)));
        // Bytes divided by 1024 twice give megabytes, e.g. 2621440 bytes gives 2.5 before
        // TextUtil.getSize formats it and "M" is appended.
        tvSize.setText(TextUtil.getSize(item.getFileElem().getFileSize() / 1024.0 / 1024.0) + "M");
        // Sets the file name, picks the icon from its extension, and binds the tap that opens the
        // file.
        showFile(item, helper, ivFileCover, tvFileName);
    }
}
