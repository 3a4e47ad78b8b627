/*
 * Renders a sectioned search result list. Header entries appear either as a section title row or
 * as a footer link row. Each content entry shows one resource with its avatar. Resource type
 * decides the rest: type 1 shows a name block with a wrapping tag strip, type 2 shows a single
 * name line, and type 3 shows a "from > to" line, a send time and the matched content. Every
 * matched text gets the keyword highlighted through Tools.matcherSearchText in the color_3D7EFF
 * colour.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.SearchImResourceInfo;
import com.GarriRa.TongKai.im.bean.ImSearchSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.utils.Tools;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

public class ImSearchAllAdapter extends BaseSectionQuickAdapter<ImSearchSection, BaseViewHolder> {

    /**
     * The first layout serves header entries and the second serves resource entries; the section
     * base class picks between them per entry.
     */
    public ImSearchAllAdapter(List<ImSearchSection> data) {
        super(R.layout.im_search_all_header, R.layout.im_search_all_item, data);
    }

    @Override
    protected void convertHeader(@NonNull BaseViewHolder helper, ImSearchSection item) {
        // headType 0 shows the title row with tv_name. Types 1 to 3 hide the title and show the
        // footer with tv_look_more, and only type 2 also shows the divider view. Any other value
        // sets nothing, so a reused holder keeps its earlier visibility.
        if (item.getHeadType() == 0) {
            helper.setGone(R.id.ll_header, false).setGone(R.id.ll_footer, true).setGone(R.id.view, true)
                    .setText(R.id.tv_name, item.getHeadName());
        } else if (item.getHeadType() == 1) {
            helper.setGone(R.id.ll_header, true).setGone(R.id.ll_footer, false).setGone(R.id.view, true)
                    .setText(R.id.tv_look_more, item.getHeadName());
        } else if (item.getHeadType() == 2) {
            helper.setGone(R.id.ll_header, true).setGone(R.id.ll_footer, false).setGone(R.id.view, false)
                    .setText(R.id.tv_look_more, item.getHeadName());
        } else if (item.getHeadType() == 3) {
            helper.setGone(R.id.ll_header, true).setGone(R.id.ll_footer, false).setGone(R.id.view, true)
                    .setText(R.id.tv_look_more, item.getHeadName());
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ImSearchSection item) {
        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar);
        GlideEngine.loadImage(ivAvatar, item.getResourceListBean().getResourceImage());
        // Only resource types 1, 2 and 3 set view visibility and text. For any other type only the
        // avatar is loaded, and the rest of a reused holder stays as it was.
        if (item.getResourceListBean().getResourceType() == 1) {
            List<String> tag = item.getResourceListBean().getTags();
            RecyclerView recyclerView = helper.getView(R.id.rv_tag);
            LinearLayout ll_item = helper.getView(R.id.ll_item);
            // A fresh tag adapter and Flexbox manager are built on each bind, so tags wrap left to
            // right onto as many rows as the item's tag list needs.
            SearchGroupTagAdapter adapter = new SearchGroupTagAdapter(tag);
            //这里注意使用FlexboxLayoutManager
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);//设置主轴排列方式
            layoutManager.setAlignItems(AlignItems.STRETCH);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Touches on the tag strip are forwarded to the row layout and consumed here, so
            // tapping the tags behaves like tapping the row itself.
            recyclerView.setOnTouchListener((v, event) -> {
                ll_item.onTouchEvent(event);
                return true;//将触摸事件交给条目布局处理
            });
            helper.setGone(R.id.ll_friend, false).setGone(R.id.tv_group_name, true).setGone(R.id.ll_chat_history, true)
                    .setText(R.id.tv_name, Tools.matcherSearchText(getContext().getColor(R.color.color_3D7EFF), item.getResourceListBean().getResourceName(), item.getKeyWord()));
        } else if (item.getResourceListBean().getResourceType() == 2) {
            helper.setGone(R.id.ll_friend, true).setGone(R.id.tv_group_name, false).setGone(R.id.ll_chat_history, true)
                    .setText(R.id.tv_group_name, Tools.matcherSearchText(getContext().getColor(R.color.color_3D7EFF), item.getResourceListBean().getResourceName(), item.getKeyWord()));
        } else if (item.getResourceListBean().getResourceType() == 3) {
            SearchImResourceInfo.ListBean.ResourceListBean.FromUser fromUser = item.getResourceListBean().getFromUser();
            SearchImResourceInfo.ListBean.ResourceListBean.ToUser toUser = item.getResourceListBean().getToUser();
            String nameToName;
            // A positive groupId takes the group form. If the current user sent the message, the
            // line reads "sender>group"; otherwise the sender's nickname is added in brackets. The
            // second form needs both users: another user A with nickname a writing to B with
            // nickname b gives "A（a)>B（b)". If a needed user is null, the line is empty.
            if (item.getResourceListBean().getGroupId() > 0 && fromUser !=null) {
                if (fromUser.getUserId().equals(UserInfo.getInstance().getUid())) {
                    nameToName = fromUser.getName() + ">" + item.getResourceListBean().getGroupName();
                } else {
                    nameToName = fromUser.getName() + "（" + fromUser.getNickname() + ")" + ">" + item.getResourceListBean().getGroupName();
                }
            } else if (fromUser != null && toUser != null) {
                if (fromUser.getUserId().equals(UserInfo.getInstance().getUid())) {
                    nameToName = fromUser.getName() + ">" + toUser.getName() + "（" + toUser.getNickname() + ")";
                } else {
                    nameToName = fromUser.getName() + "（" + fromUser.getNickname() + ")" + ">" + toUser.getName() + "（" + toUser.getNickname() + ")";
                }
            } else {
                nameToName = "";
            }
            // msgTime counts seconds and is scaled by 1000L to milliseconds before formatting.
            helper.setGone(R.id.ll_friend, true).setGone(R.id.tv_group_name, true).setGone(R.id.ll_chat_history, false)
                    .setText(R.id.tv_name_to_name, nameToName)
                    .setText(R.id.tv_send_time, DateTimeUtil.getTimeFormatText(new Date(item.getResourceListBean().getMsgTime() * 1000L)))
                    .setText(R.id.rv_chat_content, Tools.matcherSearchText(getContext().getColor(R.color.color_3D7EFF), item.getResourceListBean().getResourceName(), item.getKeyWord()));
        }
    }
}
