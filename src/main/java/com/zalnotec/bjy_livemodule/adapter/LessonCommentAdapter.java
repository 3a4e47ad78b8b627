/*
 * Binds each lesson comment row: avatar, text, name, time and like state, plus a nested list of
 * replies. Replies beyond five are folded behind a toggle whose open or closed state is stored on
 * the LessonCommentInfo itself, so it survives view recycling. Taps on a reply are forwarded,
 * together with the parent comment, through the listener set by setCommentItemOnClickListener.
 */
package com.zalnotec.bjy_livemodule.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnotec.bjy_livemodule.R;
import com.ixrovia.common.entity.Children;
import com.ixrovia.common.entity.LessonCommentInfo;
import com.ixrovia.common.utils.GlideHelper;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.view.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LessonCommentAdapter extends BaseQuickAdapter<LessonCommentInfo, BaseViewHolder> {

    /**
     * Optional; reply taps are dropped while it is null.
     */
    private CommentItemOnClickListener commentItemOnClickListener;

    public LessonCommentAdapter(List<LessonCommentInfo> data) {
        super(R.layout.item_lesson_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessonCommentInfo item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        GlideHelper.loadUrl(getContext(), item.getAvatar(), ivAvatar, getContext().getDrawable(R.mipmap.icon_defaule_avatar),
                GlideHelper.getCommonOptions());
        //去除前后空格
        String content = item.getContent().trim();
        // The like text falls back to "点赞" when the count is zero. A non-zero count uses the
        // darker colour in light mode and the grey colour in dark mode; a zero count is always
        // grey.
        helper.setText(R.id.tv_content, content)
                .setText(R.id.tvUserName, item.getNickname())
                .setText(R.id.tv_create_notice_time, item.getCreatedAt())
                .setImageResource(R.id.iv_like, item.getLike() == 1 ? R.mipmap.icon_zan_select :
                        R.mipmap.icon_zan_normal)
                .setText(R.id.tv_like, item.getLikeNum() > 0 ? item.getLikeNum() + "" : "点赞")
                .setTextColor(R.id.tv_like, getContext().getResources()
                        .getColor(item.getLikeNum() > 0 ? (Utils.isDarkMode(getContext()) ? R.color.color_7A818D : R.color.color_2B2B2B) :
                                R.color.color_7A818D));
        final NoScrollRecyclerView commentList = (NoScrollRecyclerView) helper.getView(R.id.item_comment_list);
        List<Children> datas = new ArrayList<Children>();
        final TextView mUnfoldView = (TextView) helper.getView(R.id.unfold);
        // Rows are recycled, so the reply list and the toggle must be hidden explicitly when there
        // are no replies, before returning.
        if (item.getChildren() == null || item.getChildren().size() <= 0) {
            commentList.setVisibility(View.GONE);
            mUnfoldView.setVisibility(View.GONE);
            return;
        }
        commentList.setVisibility(View.VISIBLE);
        commentList.setNestedScrollingEnabled(false);
        commentList.setHasFixedSize(true);

        //回复超过5条时默认只显示前5条，可展开/收起
        if (item.getChildren().size() > 5) {
            mUnfoldView.setVisibility(View.VISIBLE);
            if (item.getUnfold()) {
                datas = item.getChildren();
                mUnfoldView.setText("收起");

            } else {
                datas = item.getChildren().subList(0, 5);
                mUnfoldView.setText("展开");
            }

        } else {
            datas = item.getChildren();
            mUnfoldView.setVisibility(View.GONE);
        }
        // A fresh inner adapter is built on every bind, so its click and toggle listeners capture
        // this row's item.
        final LessonCommentItemAdapter sweetCircleCommentAdapter = new LessonCommentItemAdapter(datas);
        commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentList.setAdapter(sweetCircleCommentAdapter);
        sweetCircleCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (commentItemOnClickListener != null) {
                    // The position indexes the full children list; this matches because the shown
                    // list is always a prefix of it.
                    commentItemOnClickListener.onCommentItemClickListener(position, item, item.getChildren().get(position));
                }
            }
        });
        mUnfoldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag and swaps the inner data. subList(0, 5) is reached only
                // when the toggle is visible, which means there are more than five replies.
                if (!item.getUnfold()) {
                    item.setUnfold(true);
                    mUnfoldView.setText("收起");
                    sweetCircleCommentAdapter.setNewData(item.getChildren());
                } else {
                    item.setUnfold(false);
                    mUnfoldView.setText("展开");
                    sweetCircleCommentAdapter.setNewData(item.getChildren().subList(0, 5));
                }
                sweetCircleCommentAdapter.notifyDataSetChanged();
            }
        });

    }

    public void setCommentItemOnClickListener(CommentItemOnClickListener commentItemOnClickListener) {
        this.commentItemOnClickListener = commentItemOnClickListener;
    }

    /**
     * Receives the reply position, its parent comment and the tapped reply.
     */
    public interface CommentItemOnClickListener {
        void onCommentItemClickListener(int position, LessonCommentInfo itemBean, Children childrenItem);
    }
}
