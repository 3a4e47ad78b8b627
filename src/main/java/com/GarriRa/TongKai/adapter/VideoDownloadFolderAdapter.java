/*
 * Lists downloaded video courses as folder rows and runs a selection mode for deleting them. Each
 * row shows the course name, cover, a live or recorded tag and a summary of size, lesson counts
 * and watched lessons built by getContent from the folder's children. openEdit switches between
 * two modes. In browsing, a tap opens the course's finished-downloads screen. In editing,
 * checkboxes appear and ticked folders collect in deleteList. Selection lives only in deleteList
 * and is reapplied to each checkbox on bind, so it survives scrolling and redraws.
 */
package com.GarriRa.TongKai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.GarriRa.TongKai.download.video.BroadcastVideoFinishActivity;
import com.GarriRa.TongKai.download.video.LiveDownloadFinishActivity;
import com.GarriRa.TongKai.entity.LiveFolder;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.bokecc.livemodule.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.ixrovia.common.greenDao.entity.DownLoadInfo;
import com.ixrovia.common.greenDao.entity.LiveFolderInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadFolderAdapter extends RecyclerView.Adapter<VideoDownloadFolderAdapter.ViewHolder> {
    private Context context;
    private List<LiveFolder> list;
    private boolean isOpen;
    /**
     * Folders ticked for deletion, matched by course id and course name rather than by object
     * identity.
     */
    private List<LiveFolder> deleteList;
    public VideoDownloadFolderAdapter(Context context, List<LiveFolder> list) {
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
        final LiveFolder model = list.get(position);
        viewHolder.tvTitle.setText(model.getCourseName());
        // Folders with no cover address show the bundled default image instead of calling Glide.
        if(TextUtils.isEmpty(model.getCourseImg())){
            viewHolder.imageView.setImageResource(R.mipmap.cc_default);
        }else{
            Glide.with(context).load(model.getCourseImg()).into(viewHolder.imageView);
        }
        String content = getContent(model);
        viewHolder.tvContent.setText(content);
        viewHolder.checkBox.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        viewHolder.tvType.setText(model.getType() == 0 ? "直播课":"录播课");
        // The listener is set before setChecked below, so the state restore fires for this row's
        // model and not for a model a recycled holder showed earlier.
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
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap anywhere on the row toggles its checkbox, which adds or
                // removes the folder through the listener above.
                if(isOpen){
                    viewHolder.checkBox.performClick();
                }else{
                    // Only types 0 and 1 map to a screen; for any other type intent stays null and
                    // the tap does nothing.
                    Intent intent = null;
                    if(model.getType() == 0){ //直播课
                        intent = new Intent(context, LiveDownloadFinishActivity.class);
                    }else if(model.getType() == 1){ //录播课
                        intent = new Intent(context, BroadcastVideoFinishActivity.class);
                    }
                    if(null != intent){
                        // The course id is sent as a String, built by concatenating it with an
                        // empty string.
                        intent.putExtra("courseId", model.getCourseId()+"");
                        intent.putExtra("title", model.getCourseName());
                        context.startActivity(intent);
                    }
                }

            }
        });
        // Restores the tick from deleteList; add skips duplicates and remove finds nothing extra,
        // so this call leaves the list as it was.
        viewHolder.checkBox.setChecked(hasTheData(model));
    }

    private boolean hasTheData(LiveFolder model) {
        for(LiveFolder temp : deleteList){
            if(temp.getCourseId() == model.getCourseId()){
                if(temp.getCourseName().equals(model.getCourseName())){

                    return true;
                }
            }
        }
        return false;
    }

    private void add(LiveFolder model) {
        if(! hasTheData(model)){
            deleteList.add(model);
        }
    }

    /**
     * Walks backwards and removes only the first match, so the index stays valid while deleting.
     */
    private void remove(LiveFolder model) {
        for (int i = deleteList.size() - 1; i >= 0; i --){
            LiveFolder temp = deleteList.get(i);
            if(temp.getCourseId() == model.getCourseId()){
                if(temp.getCourseName().equals(model.getCourseName())){
                    deleteList.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * true copies every folder in the current list into the selection and false leaves it empty;
     * the redraw makes every checkbox match.
     */
    public void selectAll(boolean isSelect){
        deleteList.clear();
        if(isSelect){
            deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller alter the selection directly.
     */
    public List<LiveFolder> getDeleteList() {
        return deleteList;
    }

    public void clearDeleteList(){
        deleteList.clear();
        notifyDataSetChanged();
    }

    /**
     * Example: a live folder whose children are two must-learn and one optional with one watched,
     * and whose own isMustLearn is 1, yields size + " | 2必学 | 1选学 - 1个已观看". With isMustLearn not 1
     * the same folder yields size + " | 3个视频 - 1个已观看".
     */
    @NonNull
    private String getContent(LiveFolder model) {
        int mustLearnCount = 0, optionalLearnCount = 0;
        long memoryTemp = 0;
        int watchTemp = 0;
        if(model.getType() == 0){
            List<LiveFolderInfo> childList = model.getLiveChildList();
            if(childList != null){
                for(LiveFolderInfo liveFolderInfo : childList){
                    if(liveFolderInfo.getIsMustLearn() == 1){
                        mustLearnCount++;
                    }else{
                        optionalLearnCount++;
                    }
                    // Platform 0 adds size but never counts as watched. Platforms 1 and 2 count a
                    // child as watched when a stored playback value above zero exists for its URL
                    // or room id. Other platform values count as lessons but add no size.
                    if (liveFolderInfo.getLivePlatform() ==0){
                        memoryTemp = memoryTemp + liveFolderInfo.talkFunInfo.totalSize;
                    }else if(liveFolderInfo.getLivePlatform() ==1){
                        if(SPUtils.getInstance().getReplayTime(liveFolderInfo.CCInfo.getUrl())>0){
                            watchTemp++; //代表当前视频已观看
                        }
                        memoryTemp = memoryTemp + liveFolderInfo.CCInfo.getTotal();
                    }else if(liveFolderInfo.getLivePlatform() ==2){
                        if(com.blankj.utilcode.util.SPUtils.getInstance().getInt(liveFolderInfo.getRoomId())>0){
                            watchTemp++; //代表当前视频已观看
                        }
                        memoryTemp = memoryTemp + liveFolderInfo.bjyInfo.getTotalLength();
                    }
                }
            }
        }
        if (model.getType() == 1){
            List<DownLoadInfo> broadcastList = model.getBroadcastList();
            if (broadcastList != null){
                for(DownLoadInfo downLoadInfo : broadcastList){
                    if(downLoadInfo.getIsMustLearn() == 1){
                        mustLearnCount++;
                    }else{
                        optionalLearnCount++;
                    }
                    // Recorded lessons add the length downloaded so far and count as watched once
                    // playTime is positive.
                    memoryTemp = memoryTemp + downLoadInfo.getCurDownloadLength();
                    if(downLoadInfo.playTime > 0){
                        watchTemp ++;
                    }
                }
            }
        }

        if(model.getIsMustLearn() == 1){
            return NetSpeedUtils.getInstance().displayFileSize(memoryTemp)+" | "+
                    mustLearnCount+"必学"+" | "+
                    optionalLearnCount + "选学"+" - "+
                    watchTemp +"个" +"已观看";
        }else{
            return NetSpeedUtils.getInstance().displayFileSize(memoryTemp)+" | "+
                    (mustLearnCount + optionalLearnCount)+"个视频" +" - "+
                    watchTemp + "个"+"已观看";
        }

    }

    /**
     * Only the list is replaced; deleteList is kept, so selections carry over to folders with the
     * same id and name.
     */
    public void refresh(List<LiveFolder> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void openEdit(boolean open){
        isOpen = open;
        notifyDataSetChanged();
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
