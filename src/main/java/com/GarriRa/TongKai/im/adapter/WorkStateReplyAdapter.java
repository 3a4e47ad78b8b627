/*
 * Shows a list of WorkStateInfo.UserReplies in a RecyclerView. Each row shows the reply content,
 * plus a selected icon when the reply's enabled flag is 1. Rows whose id is -2 are plain rows.
 * Every other row is wrapped in a LeftSlideView that reveals an option menu when swiped. The
 * adapter keeps the last slide row that reported its menu shown. Each click handler closes that
 * menu before passing the bound position to the OnItemClickListener, and restoreItemView closes it
 * when a touch point falls outside that row.
 */
package com.GarriRa.TongKai.im.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.WorkStateInfo;
import com.ixrovia.common.interf.NoDoubleClickListener;
import com.ixrovia.common.view.slide.LeftSlideView;

import java.util.List;

public class WorkStateReplyAdapter extends RecyclerView.Adapter<WorkStateReplyAdapter.MyViewHolder> {

    private Context mContext;
    private List<WorkStateInfo.UserReplies> mList;
    private RecyclerView mRecyclerView;
    /**
     * The last slide row whose menu reported itself shown; it stays null until a menu first opens.
     * It is not cleared when the menu closes, so it can point at a row that is already closed.
     */
    private LeftSlideView mLeftSlideView;
    private OnItemClickListener onItemClickListener;

    public WorkStateReplyAdapter(Context context, RecyclerView recyclerView, List<WorkStateInfo.UserReplies> userReplies) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mList = userReplies;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with a null parent, so layout params from the layout's root element are not
        // applied; the slide branch sets its own params on the wrapper instead.
        View contentView = inflater.inflate(R.layout.item_work_state_reply_content, null);
        // viewType 0 is returned only for items with id -2 (see getItemViewType). Those rows get
        // no menu, and onBindViewHolder never touches their edit or remove views.
        if (viewType == 0) {
            return new MyViewHolder(contentView);
        } else {
            LeftSlideView leftSlideView = new LeftSlideView(mContext);
            leftSlideView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            View menuView = inflater.inflate(R.layout.item_work_state_reply_option, null);
            leftSlideView.addContentView(contentView);
            leftSlideView.addMenuView(menuView);
            leftSlideView.setRecyclerView(mRecyclerView);
            leftSlideView.setStatusChangeLister(new LeftSlideView.OnDelViewStatusChangeLister() {
                @Override
                public void onStatusChange(boolean isShow) {
                    // Only the opening event is recorded, so at most one row is tracked at a time
                    // and a newly opened row replaces the previous one.
                    if (isShow) {
                        mLeftSlideView = leftSlideView;
                    }
                }
            });
            MyViewHolder myViewHolder = new MyViewHolder(leftSlideView);
            return myViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every listener below captures this bind-time position, so callbacks report the index the
        // row had when it was last bound.
        holder.mTvReplyStr.setText(mList.get(position).getContent());

        if (mList.get(position).getIsEnabled() == 1) {
            holder.mIvSelected.setVisibility(View.VISIBLE);
        } else {
            holder.mIvSelected.setVisibility(View.GONE);
        }

        holder.mLlItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (onItemClickListener != null) {
                    if (mLeftSlideView != null) {
                        mLeftSlideView.resetDelStatus();
                    }
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // Edit and remove listeners are attached only for non -2 items, which matches the rows
        // built with a menu view in onCreateViewHolder.
        if (mList.get(position).getId() != -2) {
            holder.mTvRedact.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        if (mLeftSlideView != null) {
                            mLeftSlideView.resetDelStatus();
                        }
                        onItemClickListener.onRedactClick(position);
                    }
                }
            });

            holder.mTvRemove.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (onItemClickListener != null) {
                        if (mLeftSlideView != null) {
                            mLeftSlideView.resetDelStatus();
                        }
                        onItemClickListener.onRemoveClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are drawn.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Chooses the layout per item: an id of -2 gives type 0 (plain row), and any other id, for
        // example 15, gives type 1 (slide row with a menu).
        if (mList.get(position).getId() == -2) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Closes the open menu when point p, in window coordinates, lies outside the tracked row; the
     * bounds are inclusive. For example, a row at window (0,300) that is 1080 wide and 150 high
     * keeps its menu for (500,400) and closes it for (500,460).
     */
    public void restoreItemView(Point p) {
        if (mLeftSlideView != null) {
            int[] mRecycleViewLoc = new int[2];
            mLeftSlideView.getLocationInWindow(mRecycleViewLoc);
            int touchView_W = mLeftSlideView.getWidth();
            int touchView_H = mLeftSlideView.getHeight();
            if (p.x >= mRecycleViewLoc[0] && p.y >= mRecycleViewLoc[1] && (p.x <= mRecycleViewLoc[0] + touchView_W) && (p.y <= mRecycleViewLoc[1] + touchView_H)) {

            } else {
                mLeftSlideView.resetDelStatus();
            }
        }
    }

    /**
     * Looks up the row's views by id. Plain rows are only bound through mLlItem, mTvReplyStr and
     * mIvSelected.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mLlItem;
        private final TextView mTvReplyStr;
        private final TextView mTvRedact;
        private final ImageView mIvSelected;
        private final TextView mTvRemove;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mTvReplyStr = itemView.findViewById(R.id.tv_reply_str);
            mTvRedact = itemView.findViewById(R.id.tv_redact);
            mIvSelected = itemView.findViewById(R.id.iv_selected);
            mTvRemove = itemView.findViewById(R.id.tv_remove);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the clicked row. onRedactClick and onRemoveClick are only
     * raised from rows whose id is not -2.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onRedactClick(int position);

        void onRemoveClick(int position);
    }
}
