/*
 * Lists who has read a group message, mixing title rows with user rows in one RecyclerView. Each
 * UsersBean's type picks its view type, which decides both the layout that is inflated and which
 * views the holder looks up. Title rows color the first "@" blue and the rest of the text gray.
 * User rows load the avatar with Glide or fall back to a default icon.
 */
package com.GarriRa.TongKai.im.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.GroupMsgReadUserResult;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageReadAdapter extends RecyclerView.Adapter<GroupMessageReadAdapter.ViewHodler> {
    private Context mContext;
    /**
     * This field is replaced by the constructor and by updateDataSource, so the caller's list is
     * shared rather than copied.
     */
    private List<GroupMsgReadUserResult.UsersBean> dataList = new ArrayList<>();

    public GroupMessageReadAdapter(Context context, List<GroupMsgReadUserResult.UsersBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    /**
     * Swaps in the whole list and redraws every row, with no item-level change animations.
     */
    public void updateDataSource(List<GroupMsgReadUserResult.UsersBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 gets the title layout; every other type, including unexpected values, gets the
        // user layout.
        if (viewType == 2) {
            View viewtitle = View.inflate(mContext, R.layout.item_group_msg_read_title_layout, null);
            return new ViewHodler(viewtitle, viewType);
        } else {
            View viewUser = View.inflate(mContext, R.layout.item_group_msg_read_user_layout, null);
            return new ViewHodler(viewUser, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        GroupMsgReadUserResult.UsersBean usersBean = dataList.get(position);
        if (usersBean.getType() == 2) {//标题
            String title = usersBean.getTitle();
            // Only the first "@" gets colored, because indexOf returns the first match.
            if (title.contains("@")) {

                ForegroundColorSpan foregroundColorSpanGray =
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_2b2b2b));
                ForegroundColorSpan foregroundColorSpanBlue =
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_3D7EFF));

                SpannableStringBuilder spannableString = new SpannableStringBuilder(title);
                // For "ab@cd", index is 2, so gray covers 0 to 2, blue covers 2 to 3, and gray
                // covers 3 to 5. If "@" comes first, the first span is empty.
                int index = title.indexOf("@");

                // the "@" is highlighted, the text around it stays gray
                spannableString.setSpan(foregroundColorSpanGray, 0, index,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpanBlue, index, index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A new span object with the same color is needed because passing the same span
                // instance to setSpan again would move it off its first range instead of adding a
                // second one.
                spannableString.setSpan(new ForegroundColorSpan(foregroundColorSpanGray.getForegroundColor()), index + 1, title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_title.setText(spannableString);
            } else {
                holder.tv_title.setText(title);
            }

        } else {//用户
            if (!TextUtils.isEmpty(usersBean.getAvatar())) {
                Glide.with(mContext)
                        .load(usersBean.getAvatar())
                        .into(holder.iv_user_logo);
            } else {
                holder.iv_user_logo.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.im_default_icon_user));
            }
            // An empty name leaves whatever text the recycled view last showed.
            if (!TextUtils.isEmpty(usersBean.getName()))
                holder.tv_name.setText(usersBean.getName());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The bean's type is returned as is, so only 1 and 2 match the lookups in ViewHodler.
     */
    @Override
    public int getItemViewType(int position) {
        GroupMsgReadUserResult.UsersBean usersBean = dataList.get(position);
        return usersBean.getType();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private ImageView iv_user_logo;
        private TextView tv_name;
        private TextView tv_title;

        /**
         * Only the views for the given type are looked up; the rest stay null, so binding must
         * take the branch that matches the holder's type.
         */
        public ViewHodler(View itemView, int viewType) {
            super(itemView);
            if (viewType == 1) {
                iv_user_logo = itemView.findViewById(R.id.iv_user_logo);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
            if (viewType == 2) {
                tv_title = itemView.findViewById(com.lanretor.R.id.tv_title);
            }

        }
    }


}
