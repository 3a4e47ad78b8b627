/*
 * Shows finished downloads as rows and, in an edit mode switched by openEdit, lets the user tick
 * rows to build a deletion selection. refresh replaces the rows, and onBindViewHolder draws each
 * row and wires its tap and its checkbox. The checkbox listener feeds add and remove, which keep
 * deleteList free of duplicate ids. selectAll and clearDeleteList rewrite the selection and redraw
 * every row so the checkboxes match it, and getDeleteList hands the selection to the caller.
 */
package com.GarriRa.TongKai.download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.interfaces.OnBroadcastItemClickListener;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播视频适配器
 */
public class BroadcastVideoFinishAdapter extends RecyclerView.Adapter<BroadcastVideoFinishAdapter.ViewHolder> {

    private Context mContext;
    private List<DownLoadInfo> list;
    /**
     * Edit mode flag, read on every bind to show the checkbox and to decide what a row tap does.
     */
    private boolean isOpen;
    /**
     * Entries are compared by getId, not by object identity, so a refreshed copy of a selected
     * item still counts as selected.
     */
    private List<DownLoadInfo> deleteList=new ArrayList<>();             //已选中待删除的视频数据
    private OnBroadcastItemClickListener listener;

    public BroadcastVideoFinishAdapter(Context mContext, OnBroadcastItemClickListener listener) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.listener=listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = View.inflate(mContext, R.layout.item_video_info, null);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        final DownLoadInfo model=list.get(i);
        viewHolder.textView.setText(model.getTitle());

        String sizeStr = NetSpeedUtils.getInstance().displayFileSize(model.getCurDownloadLength());
        //已观看/总时长
        if(model.totalTime>0){

            // The percentage is truncated, not rounded: playTime 45 of totalTime 120 gives
            // 4500/120 = 37.5, shown as 37%.
            int totalCurPosition=(int)(model.playTime*100.0f/model.totalTime);
            String str="播放至"+totalCurPosition+"%";
            viewHolder.tvContent.setText(sizeStr+" | "+str);
        }else{
            viewHolder.tvContent.setText(sizeStr);
        }

        viewHolder.tvTime.setText("");

        // In edit mode a tap on the row toggles the checkbox through performClick, which runs the
        // checked-change listener; otherwise the row's model goes to the listener, if one was
        // given.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isOpen){
                    viewHolder.checkBox.performClick();
                }else{
                    if(listener!=null){
                        listener.onItemClickListener(model);
                    }
                }
            }
        });

        viewHolder.checkBox.setVisibility(isOpen?View.VISIBLE:View.GONE);

        //当前删除状态设置
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    add(model);
                }else{
                    remove(model);
                }
            }
        });

        // This runs after the new listener is set, so on a recycled holder it fires for this row's
        // model, where add or remove changes nothing; running it before would update the previous
        // row's selection instead.
        viewHolder.checkBox.setChecked(has(model));

        if(model.getIsMustLearn()==1){
            viewHolder.tv_isMustLearn.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tv_isMustLearn.setVisibility(View.GONE);
        }

        // Only the last row shows the footer; because holders are recycled, every other row must
        // hide it explicitly.
        if(i==list.size()-1){
            viewHolder.v_footerView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.v_footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops only the first entry with a matching id and stops; an id not in the selection is
     * ignored.
     */
    private void remove(DownLoadInfo mode) {
        long id = mode.getId();
        for (int i = 0; i < deleteList.size(); i++) {
            long id1 = deleteList.get(i).getId();
            if (id == id1) {
                deleteList.remove(i);
                return;
            }
        }
    }

    /**
     * Clears first so repeated calls never duplicate rows; true copies all current rows into the
     * selection, and false leaves it empty.
     */
    public void selectAll(boolean isSelectAll) {
        deleteList.clear();
        if (isSelectAll) {
            deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private void add(DownLoadInfo model) {
        if (!has(model))
            deleteList.add(model);
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter the selection.
     */
    public List<DownLoadInfo> getDeleteList() {
        return deleteList;
    }

    /**
     * 清空当前所有选中项目
     */
    public void clearDeleteList(){
        deleteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear scan by id, used by add to block duplicates and by binding to set the checkbox.
     */
    private boolean has(DownLoadInfo model) {
        for(int i=0;i<deleteList.size();i++){
            long id = model.getId();
            if (id == deleteList.get(i).getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or empty argument leaves the adapter with no rows.
     */
    public void refresh(List<DownLoadInfo> downLoadInfoList) {
        list.clear();
        if (downLoadInfoList != null && downLoadInfoList.size() > 0) {
            list.addAll(downLoadInfoList);
        }
        notifyDataSetChanged();
    }

    public void openEdit(boolean isOpen) {
        this.isOpen = isOpen;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_delete)
        CheckBox checkBox;
        @BindView(R.id.tvTitle)
        TextView textView;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tv_isMustLearn)
        TextView tv_isMustLearn;
        @BindView(R.id.linear)
        View linear;
        @BindView(R.id.v_footerView)
        View v_footerView;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
