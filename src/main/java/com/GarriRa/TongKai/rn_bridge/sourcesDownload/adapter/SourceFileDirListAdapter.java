/*
 * Lists top-level download folders and tracks deletion marks the same way
 * GroupSourceFileDirListAdapter does, but each row's text and tap target depend on its field id.
 * Two ids are recognised. -101 shows a count of finished items and opens SourceFileListActivity;
 * -102 shows a folder count and opens GroupSourceFileDirListActivity. Any other id gets empty text
 * and ignores taps outside edit mode. Marks sit in deleteList keyed by field id, are restored on
 * each bind, and are driven through openEdit, selectAll, clearDeleteList and getDeleteList.
 */
package com.GarriRa.TongKai.rn_bridge.sourcesDownload.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDirListActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileListActivity;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import java.util.ArrayList;
import java.util.List;

public class SourceFileDirListAdapter extends RecyclerView.Adapter<SourceFileDirListAdapter.ViewHolder> {
    private Context context;
    private List<SourcesDownLoadInfo> list;
    /**
     * When true, checkboxes show and a row tap toggles the checkbox instead of navigating.
     */
    private boolean isOpen;
    /**
     * Marked entries, compared by field id rather than by object.
     */
    private List<SourcesDownLoadInfo> deleteList;

    public SourceFileDirListAdapter(Context context, List<SourcesDownLoadInfo> list) {
        super();
        this.context = context;
        this.list = list;
        this.deleteList = new ArrayList<>();
    }

    @NonNull
    @Override
    public SourceFileDirListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so RecyclerView supplies default layout params.
        View view = View.inflate(context, R.layout.item_source_download_dir,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SourceFileDirListAdapter.ViewHolder holder, int position) {
        SourcesDownLoadInfo info = list.get(position);
        holder.tvTitle.setText(info.getDirName());
        holder.imageView.setImageResource(R.mipmap.icon_source_download_dir);
        String content = getContent(info);
        holder.tvContent.setText(content);
        String desc = getDesc(info);
        holder.tvDesc.setText(desc);
        
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen){
                    // Toggles the box, which fires the change listener and updates deleteList.
                    holder.checkBox.performClick();
                } else {
                    // The id checks are separate ifs, but an id matches at most one, so a tap
                    // starts at most one activity.
                    if (info.getFieldId() == -101){//已完成下载的资料
                        Intent intent = new Intent(context, SourceFileListActivity.class);
                        intent.putExtra("fileId", info.getFieldId());
                        intent.putExtra("dirName", info.getDirName());
                        context.startActivity(intent);
                    }
                    if (info.getFieldId() == -102){//群文件夹列表
                        Intent intent = new Intent(context, GroupSourceFileDirListActivity.class);
                        // Only the id is passed to the folder list, not a folder name.
                        intent.putExtra("fileId", info.getFieldId());
                        context.startActivity(intent);
                    }
                }
            }
        });
        
        // Reset on each bind so recycled holders match the current mode.
        holder.checkBox.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    add(info);
                } else {
                    remove(info);
                }
            }
        });
        // Runs after the listener for this item is attached, so any callback touches only this
        // row's id.
        holder.checkBox.setChecked(hasTheData(info));
    }

    /**
     * Builds the count text: the helper's count for the id, then a fixed label. For example, a
     * count of 3 for -101 gives "3" followed by the finished-items label; other ids return "".
     */
    public String getContent(SourcesDownLoadInfo info){
        String content = "";
        if (info.getFieldId() == -101){
            content = SourcesDownLoadInfoUtils.getInstance().getSourceFinishCount(-101)+"\u4e2a资料 • ";
        }if (info.getFieldId() == -102){
            content = SourcesDownLoadInfoUtils.getInstance().getSourceDirInfoCount(-102)+"\u4e2a内部群 • ";
        }
        return content;
    }

    /**
     * Returns fixed text for each known id and the empty string for any other id.
     */
    public String getDesc(SourcesDownLoadInfo info){
        String desc = "";
        if (info.getFieldId() == -101){
            desc = "在下载中心下载的资料";
        }if (info.getFieldId() == -102){
            desc = "班级群文件不包含群聊文件";
        }
        return desc;
    }

    @Override
    public int getItemCount() {
        if (list == null){
            return 0;
        }
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.linear)
        View linear;
        @BindView(R.id.cb_delete)
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void refresh(List<SourcesDownLoadInfo> l){
        // Existing marks are kept even when their ids are no longer in the new list.
        this.list = l;
        notifyDataSetChanged();
    }

    public void openEdit(boolean open){
        isOpen = open;
        notifyDataSetChanged();
    }

    /**
     * The hasTheData check stops rebinds from adding the same id twice.
     */
    private void add(SourcesDownLoadInfo info){
        if (!hasTheData(info)){
            deleteList.add(info);
        }
    }

    private void remove(SourcesDownLoadInfo info){
        // Removes only the last entry matching the field id.
        for (int index = this.deleteList.size() - 1; index >= 0; index--){
            SourcesDownLoadInfo i = this.deleteList.get(index);
            if (i.getFieldId() == info.getFieldId()){
                this.deleteList.remove(index);
                return;
            }
        }
    }

    public void selectAll(boolean checked){
        this.deleteList.clear();
        if (checked){
            // Marks every current row, so list must be non-null when checked is true.
            this.deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearDeleteList(){
        this.deleteList.clear();
        notifyDataSetChanged();
    }

    public List<SourcesDownLoadInfo> getDeleteList(){
        // Returns the live list, so later changes are visible to the caller.
        return deleteList;
    }

    /**
     * Linear scan by field id; an empty deleteList returns false.
     */
    private boolean hasTheData(SourcesDownLoadInfo info){
        for(SourcesDownLoadInfo i : deleteList){
            if (i.getFieldId() == info.getFieldId()){
                return true;
            }
        }
        return false;
    }

}
