/*
 * Binds group notice cards: the creator's avatar and name, an update time, a text preview with
 * HTML stripped, an optional first image, read counts shown to teachers, and like state with up to
 * three liker avatars. Teacher status from UserInfo controls whether the more-operations button
 * and the read counter are shown.
 */
package com.GarriRa.TongKai.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.utils.StringUtil;
import com.tencent.qcloud.tim.uikit.component.NoticeReadMemberView;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.List;

public class GroupNoticeListAdapter extends BaseQuickAdapter<GroupNotice, BaseViewHolder> {


    public GroupNoticeListAdapter(List<GroupNotice> data) {
        super(R.layout.item_group_notice, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, GroupNotice item) {
        GlideEngine.loadProfileImage((ImageView)helper.getView(R.id.ivAvatar),item.getCreatorAvatar());
        ImageView iv_content = helper.getView(R.id.iv_content);
        LinearLayout ll_like_member_header = helper.getView(R.id.ll_like_member_header);

        List<String> img_list = item.getImageList();
        // Each img tag is first replaced with the image placeholder text, and then any remaining
        // tags are removed. "<p>Hi<img src=x></p>" becomes "Hi[图片]" before StringUtil's transform.
        String content = StringUtil.getTransformStr(item.getContent().replaceAll("<img[^>]*>", "[图片]")
                .replaceAll("<[^>]*>", ""),"[图片]");

        helper.setText(R.id.tvUserName, item.getCreatorName())
                .setText(R.id.tv_create_notice_time,"更新于"+item.getUpdatedAt())
                .setGone(R.id.tv_tag,!item.isTop())
                .setGone(R.id.iv_more_operations, !(UserInfo.getInstance().isTeacher()))
                .setText(R.id.tv_content, content)
                .setGone(R.id.iv_content, img_list.size()<=0)
                .setGone(R.id.ll_read,!(UserInfo.getInstance().isTeacher()))

                .setText(R.id.tv_read_member,item.getReadNum()==item.getGroupMemberNum()-1 ? "全部已读":(item.getReadNum()==0?"全部未读":(item.getReadNum()+"人已读")))
                .setImageResource(R.id.iv_like, item.isLike() ? R.mipmap.ic_zan_notice_select : R.mipmap.ic_zan_notice_normal)
                .setText(R.id.tv_like, item.isLike() ? "点赞" : "点赞")
                .setGone(R.id.ll_like_member, (item.getLikedUsers().size() > 0 ? false : true))
                .setImageResource(R.id.iv_member_like, item.isLike() ? R.mipmap.ic_zan_notice_select : R.mipmap.ic_zan_notice_normal)
                .setText(R.id.tv_like_num, ((item.getLikedUsers().size() > 3 ? "等" : "") + item.getLikedUsers().size()+"人点赞"));
        // The image view's visibility was set just above from the image list size, so a view that
        // is not GONE means there is at least one image to load.
        if (iv_content.getVisibility() != View.GONE){
            GlideEngine.loadProfileImage(iv_content,item.getImageList().get(0));
        }

        if (item.getLikedUsers().size()>0){
            // Recycled rows may still hold avatars from another notice, so the container is
            // cleared before refilling.
            ll_like_member_header.removeAllViews();
            for (int i =0;i<item.getLikedUsers().size();i++){
                // On the fourth liker a more icon is added and convert returns. With six likers
                // the row shows three avatars and the more icon.
                if (i ==3){
                    NoticeReadMemberView noticeReadMemberView = new NoticeReadMemberView(getContext());
                    noticeReadMemberView.setImageRes(R.mipmap.icon_member_more);
                    ll_like_member_header.addView(noticeReadMemberView);
                    return;
                }
                NoticeReadMemberView noticeReadMemberView = new NoticeReadMemberView(getContext());
                noticeReadMemberView.setUrl(item.getLikedUsers().get(i).getAvatar(),15);
                ll_like_member_header.addView(noticeReadMemberView);
            }

        }else{
            ll_like_member_header.removeAllViews();
        }
    }
}
