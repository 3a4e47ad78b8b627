/*
 * Renders message search results. Each row shows the sender's avatar, a display name, a one-line
 * preview and a formatted time. In text messages the first match of the current search term is
 * coloured blue. Every other element type is shown as a bracketed type label. setSearchContent
 * only stores the term, so rows already on screen change only when they are bound again.
 */
package com.GarriRa.TongKai.im.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public class FindMsgTextAdapter extends BaseQuickAdapter<V2TIMMessage, BaseViewHolder> {
    /**
     * The search term to highlight. Empty, or null since TextUtils.isEmpty treats null as empty,
     * means text is shown without highlighting.
     */
    String searchContent = "";

    public FindMsgTextAdapter() {
        super(R.layout.item_find_msg_by_member);
    }


    @Override
    protected void convert(BaseViewHolder helper, V2TIMMessage item) {
        ImageView ivCover = helper.getView(R.id.ivCover);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvContent = helper.getView(R.id.tvContent);
        GlideEngine.loadProfileImage(ivCover, item.getFaceUrl());
        // Name priority is group name card, then friend remark, then nickname, falling back to the
        // raw sender ID.
        if (!TextUtils.isEmpty(item.getNameCard())) {
            tvTitle.setText(item.getNameCard());
        } else if (!TextUtils.isEmpty(item.getFriendRemark())) {
            tvTitle.setText(item.getFriendRemark());
        } else if (!TextUtils.isEmpty(item.getNickName())) {
            tvTitle.setText(item.getNickName());
        } else {
            tvTitle.setText(item.getSender());
        }


        switch (item.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                String msg = item.getTextElem().getText();
                if (TextUtils.isEmpty(searchContent)) {
                    tvContent.setText(msg);
                } else {
                    // The match is case-sensitive and only the first occurrence is coloured. For
                    // example, "hello world" searched for "wor" gives index 6 and colours
                    // characters 6 to 9.
                    int startIndex = msg.indexOf(searchContent);
                    if (startIndex < 0) {
                        tvContent.setText(msg);
                        break;
                    }
                    SpannableString spanString = new SpannableString(msg);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3A74FF"));
                    spanString.setSpan(span, startIndex, startIndex + searchContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvContent.setText(spanString);
                }
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                tvContent.setText("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                tvContent.setText("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                tvContent.setText("[视频]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                tvContent.setText("[文件]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                tvContent.setText("[位置]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                tvContent.setText("[表情]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                tvContent.setText("[自定义消息]");
                break;
            default:
                // Element types not listed above show an empty preview.
                tvContent.setText("");
                break;
        }
        // 时间
        tvDate.setText(DateTimeUtil.getTimeFormatText(new Date(item.getTimestamp() * 1000)));
    }


    /**
     * The list is not refreshed here, so the caller must rebind visible rows for the new term to
     * take effect.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
