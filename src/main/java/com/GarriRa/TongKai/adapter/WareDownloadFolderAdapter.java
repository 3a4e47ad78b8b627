/*
 * Lists downloaded courseware and handout folders and runs a selection mode for deleting them.
 * Each row shows the course name, cover, a live or recorded tag and a summary of total size, file
 * count and read files from getContent. In browse mode a tap opens the finished-downloads screen
 * for that course. After openEdit(true), taps toggle checkboxes, and their state is collected in
 * deleteList, matched by course id alone. The host reads the selection with getDeleteList and
 * resets it with clearDeleteList or selectAll.
 */
package com.GarriRa.TongKai.adapter;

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
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.download.ware.WareDownloadFinishActivity;
import com.GarriRa.TongKai.entity.WareFolderInfo;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.bumptech.glide.Glide;
import com.ixrovia.common.greenDao.entity.CourseWareModel;

import java.util.ArrayList;
import java.util.List;

public class WareDownloadFolderAdapter extends RecyclerView.Adapter<WareDownloadFolderAdapter.ViewHolder> {
    private Context context;
    private List<WareFolderInfo> list;
    private boolean isOpen;
    /**
     * Selected folders; two folders sharing a course id count as one entry here.
     */
    private List<WareFolderInfo> deleteList;

    public WareDownloadFolderAdapter(Context context, List<WareFolderInfo> list) {
        this.context = context;
        this.list = list;
        deleteList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View view = View.inflate(context, R.layout.item_ware_folder, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final WareFolderInfo model = list.get(position);
        viewHolder.tvTitle.setText(model.getCourseName());
        Glide.with(context).load(model.getImgUrl()).into(viewHolder.imageView);
        String content = getContent(model);
        viewHolder.tvContent.setText(content);
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the tap only toggles the checkbox, which updates deleteList through
                // its listener.
                if(isOpen){
                    viewHolder.checkBox.performClick();
                }else{
                    Intent intent = new Intent(context, WareDownloadFinishActivity.class);
                    intent.putExtra("CourseId", model.getCourseId());
                    intent.putExtra("CourseName", model.getCourseName());
                    model.getChildList();
                    // The handout type starts as the recorded-handout ordinal and changes only
                    // when the folder's type equals the live-handout ordinal. The
                    // recorded-courseware type therefore also sends the recorded-handout value.
                    int wareType = WareEnum.recordedBroadcastHandout.ordinal();

                    if(model.getType() == WareEnum.recordedBroadcastWare.ordinal()){
                        wareType = WareEnum.recordedBroadcastHandout.ordinal();
                    }else if(model.getType() == WareEnum.LiveHandout.ordinal()){   // 直播课 讲义
                        wareType = WareEnum.LiveHandout.ordinal();
                    }

                    intent.putExtra("handoutType", wareType);  // 讲义类型
                    intent.putExtra("type",model.getType());   // 直播课 录播课
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.checkBox.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // Set before setChecked below so the restore applies to this row's model, not to one a
        // recycled holder showed earlier.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    add(model);
                }else{
                    remove(model);
                }
            }
        });
        // Only the live-handout ordinal is labelled live; every other type is shown as recorded.
        viewHolder.tvType.setText(model.getType() == WareEnum.LiveHandout.ordinal() ? "直播课":"录播课");
        // Reapplies the stored selection; add and remove leave deleteList unchanged here because
        // it already matches.
        viewHolder.checkBox.setChecked(hasTheData(model));
    }

    /**
     * The label comes from the last child: type 0 gives courseware, anything else gives handout,
     * and a null or empty list keeps the generic file label. Example: two children with totals
     * 1000 and 2000, the last of type 1 and one with a read page index above 0, give
     * displayFileSize(3000) + " | 2个讲义 | 1个观看".
     */
    @NonNull
    public String getContent(WareFolderInfo model){
        List<CourseWareModel> childList = model.childList;
        String content = "文件";
        long memoryTemp = 0;
        int watchCount = 0;
        if(childList != null){
            for(CourseWareModel courseWareModel : childList){
                memoryTemp = memoryTemp + courseWareModel.getTotal();
                if(courseWareModel.getReadPageIndex() > 0){
                    watchCount++;
                }
                if (courseWareModel.getType() == 0) {
                    content = "课件";
                }else {
                    content = "讲义";
                }
            }
        }
        return NetSpeedUtils.getInstance().displayFileSize(memoryTemp)+
                " | "+ (childList == null? 0:childList.size())+
                "个"+ content +
                " | "+ watchCount + "个"+"观看";
    }

    /**
     * Replaces only the list; earlier selections remain and still match folders by course id.
     */
    public void refresh(List<WareFolderInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void openEdit(boolean open){
        isOpen = open;
        notifyDataSetChanged();
    }

    private void add(WareFolderInfo model) {
        if(! hasTheData(model)){
            deleteList.add(model);
        }
    }

    /**
     * Walks backwards and removes the last entry with the same course id, then stops.
     */
    private void remove(WareFolderInfo model) {
        for (int i = deleteList.size() - 1; i >= 0; i --){
            WareFolderInfo temp = deleteList.get(i);
            if(temp.getCourseId() == model.getCourseId()){
                deleteList.remove(i);
                return;
            }
        }
    }

    /**
     * true selects every folder in the current list and false clears the selection; the redraw
     * syncs the checkboxes.
     */
    public void selectAll(boolean isSelect){
        deleteList.clear();
        if(isSelect){
            deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearDeleteList(){
        deleteList.clear();
        notifyDataSetChanged();
    }

    // 获取删除列表
    public List<WareFolderInfo> getDeleteList() {
        // Returns the adapter's own list, not a copy, so edits by the caller change the selection.
        return deleteList;
    }

    private boolean hasTheData(WareFolderInfo model) {
        for(WareFolderInfo temp : deleteList){
            if(temp.getCourseId() == model.getCourseId()){
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0: list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.linear)
        View linear;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.cb_delete)
        CheckBox checkBox;
        @BindView(R.id.tvType)
        TextView tvType;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Alpha 160 on the 0–255 scale makes the type tag's background partly transparent.
            tvType.getBackground().setAlpha(160);
        }
    }
}
