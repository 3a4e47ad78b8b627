/*
 * Shows a seven-column grid of users passed in the "userList" argument, for the mode given by
 * "noticeLookType". initViews reads the mode before building the empty view, because that view's
 * hint and image depend on it. loadData copies at most 23 users into the adapter's backing list
 * and adds a "更多" placeholder cell when more were passed.
 */
package com.GarriRa.TongKai.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.activity.base.BaseLazyFragment;
import com.GarriRa.TongKai.im.adapter.NoticeReadMemberAdapter;
import com.GarriRa.TongKai.im.bean.GroupNotice;

import java.util.ArrayList;

public class NoticeLookFragment extends BaseLazyFragment {



    private RecyclerView mRvUser;
    private ArrayList<GroupNotice.LikedUsersBean> mUserList = new ArrayList<>();
    private NoticeReadMemberAdapter noticeReadMemberAdapter;
    /**
     * Defaults to 0 when there are no arguments, which selects the final empty-state branch.
     */
    private int noticeLookType;

    @Override
    protected int setLayoutID() {
        return R.layout.fragment_notice_look;
    }

    @Override
    protected void initViews(View view) {
        mRvUser = view.findViewById(R.id.rv_user);
        noticeReadMemberAdapter = new NoticeReadMemberAdapter(mUserList);
        // Read before initEmptyView runs, because that method branches on this value.
        if (getArguments() != null) {
            noticeLookType = getArguments().getInt("noticeLookType");
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
        mRvUser.setLayoutManager(gridLayoutManager);
        mRvUser.setAdapter(noticeReadMemberAdapter);
        noticeReadMemberAdapter.setEmptyView(initEmptyView());
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            ArrayList<GroupNotice.LikedUsersBean> data = getArguments().getParcelableArrayList("userList");
            if (data == null) return;
            // For example, 23 users are all shown. With 30 users, indices 0–22 are copied, then at
            // i == 23 the placeholder is added and the loop stops, giving 24 cells.
            if (data.size() <= 23)
                mUserList.addAll(data);
            else
                for (int i = 0; i < data.size(); i++) {
                    if (i == 23) {//超过二十三个更多显示更多
                        // The placeholder has only its name set. Every other field keeps the
                        // bean's default value.
                        GroupNotice.LikedUsersBean mLikedUsersBean = new GroupNotice.LikedUsersBean();
                        mLikedUsersBean.setName("更多");
                        mUserList.add(mLikedUsersBean);
                        break;
                    }
                    mUserList.add(data.get(i));
                }
        }
        // Called even when no arguments exist, so the empty view appears for an empty list.
        noticeReadMemberAdapter.notifyDataSetChanged();
    }

    private View initEmptyView() {
        View emptyView = View.inflate(mActivity, R.layout.adapter_null_layout, null);
        TextView mTvHint = emptyView.findViewById(R.id.tv_hint);
        ImageView mIvPlaceholder = emptyView.findViewById(R.id.iv_placeholder);
        // Mode 1 shows a no-members-read hint, mode 2 an all-members-read hint with its own image,
        // and any other value a no-likes hint.
        if (noticeLookType == 1) {
            mTvHint.setText("暂无成员已读");
            mIvPlaceholder.setImageResource(R.mipmap.icon_null_kyy);
        } else if (noticeLookType == 2) {
            mTvHint.setText("全部成员已读 太棒了!");
            mIvPlaceholder.setImageResource(R.mipmap.icon_nice_kyy);
        } else {
            mTvHint.setText("暂无成员点赞");
            mIvPlaceholder.setImageResource(R.mipmap.icon_null_kyy);
        }
        return emptyView;
    }

}
