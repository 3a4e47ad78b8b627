/*
 * Shows SourcesDownLoadInfo folders in a RecyclerView and tracks which ones the user has marked
 * for deletion. Each row shows the folder name and the summed size of finished downloads for its
 * field id. A tap opens SourceFileListActivity, or in edit mode toggles the row's checkbox. Marks
 * live in deleteList, matched by field id rather than object identity, and every bind restores the
 * checkbox from that list. Callers switch modes with openEdit, change all marks with selectAll or
 * clearDeleteList, and read the result through getDeleteList.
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
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileListActivity;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupSourceFileDirListAdapter extends RecyclerView.Adapter<GroupSourceFileDirListAdapter.ViewHolder> {
    private Context context;
    private List<SourcesDownLoadInfo> list;
    /**
     * Edit-mode flag: true shows the checkboxes and turns row taps into checkbox toggles.
     */
    private boolean isOpen;
    /**
     * Items marked for deletion, kept in step with the checkbox listeners and looked up by field
     * id.
     */
    private List<SourcesDownLoadInfo> deleteList;

    public GroupSourceFileDirListAdapter(Context context, List<SourcesDownLoadInfo> list) {
        super();
        this.context = context;
        this.list = list;
        this.deleteList = new ArrayList<>();
    }

    @NonNull
    @Override
    public GroupSourceFileDirListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_source_download_dir_info,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSourceFileDirListAdapter.ViewHolder holder, int position) {
        SourcesDownLoadInfo info = list.get(position);
        holder.tvTitle.setText(info.getDirName());
        holder.imageView.setImageResource(R.mipmap.icon_source_download_dir);
        String content = getContent(info);
        holder.tvContent.setText(content);
        
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen){
                    // performClick toggles the box, which fires the change listener below and so
                    // updates deleteList.
                    holder.checkBox.performClick();
                } else {
                    Intent intent = new Intent(context, SourceFileListActivity.class);
                    intent.putExtra("fileId", info.getFieldId());
                    intent.putExtra("dirName", info.getDirName());
                    context.startActivity(intent);
                }
            }
        });
        
        // Visibility is set on every bind because a recycled holder may still show the previous
        // mode.
        holder.checkBox.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // The new listener replaces the one from the holder's previous item before setChecked
        // runs. Restoring the state can therefore only re-add or re-remove this row's own id, and
        // add and remove treat both as no-ops.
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
        holder.checkBox.setChecked(hasTheData(info));
    }

    public String getContent(SourcesDownLoadInfo info){
        // The size comes from the database helper's total of finished downloads for this field id
        // and is then formatted for display.
        long totalSize = SourcesDownLoadInfoUtils.getInstance().getSourceFinishDownloadTotalSize(info.getFieldId());
        String content = NetSpeedUtils.getInstance().displayFileSize(totalSize);
        return content;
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
        this.list = l;
        // deleteList is left as is, so marks for ids missing from the new list remain in
        // getDeleteList.
        notifyDataSetChanged();
    }

    public void openEdit(boolean open){
        isOpen = open;
        notifyDataSetChanged();
    }

    /**
     * Guards against duplicates. For example, after selectAll fills deleteList, a rebind calls
     * setChecked(true), which fires add; hasTheData finds the id, so nothing is appended.
     */
    private void add(SourcesDownLoadInfo info){
        if (!hasTheData(info)){
            deleteList.add(info);
        }
    }

    private void remove(SourcesDownLoadInfo info){
        // Scans from the end and stops after the first entry with the same field id.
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
            // Copies the whole current list, so list must be non-null when checked is true.
            this.deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearDeleteList(){
        this.deleteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so later marking changes show up in it.
     */
    public List<SourcesDownLoadInfo> getDeleteList(){
        return deleteList;
    }

    /**
     * Membership is by field id, so a different object with the same id counts as marked.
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
