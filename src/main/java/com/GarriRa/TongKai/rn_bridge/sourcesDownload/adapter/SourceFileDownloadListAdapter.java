/*
 * Shows downloaded source records as list rows or grid cells, with an icon chosen by file type
 * and, in list mode only, a line built by getContent. Outside edit mode, tapping an item opens a
 * viewer activity chosen by its type. In edit mode, switched by openEdit, each item shows a
 * checkbox. Checked records are gathered in deleteList and matched by getFieldId rather than by
 * object. Callers read the selection through getDeleteList. refresh, openEdit, selectAll and
 * clearDeleteList each end in notifyDataSetChanged so every visible item is bound again.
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

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourcesUnkonwShowActivity;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料下载列表的适配器
 */

public class SourceFileDownloadListAdapter extends RecyclerView.Adapter<SourceFileDownloadListAdapter.ViewHolder> {


    /**
     * Items to display, replaced as a whole by refresh; a null list gives zero items.
     */
    private List<SourcesDownLoadInfo> list;
    /**
     * Returned as the same object by getDeleteList, so a caller holding it sees later changes; add
     * keeps it free of duplicate field ids.
     */
    private List<SourcesDownLoadInfo> deleteList;              //删除集合
    private Context context;
    private boolean isOpen;   //判断是否处在编辑状态    true表示现在处于编辑状态  false表示未处于编辑状态
    /**
     * Fixed at construction: it picks the layout and decides whether the holder has a tvContent
     * view.
     */
    private boolean isGrid=false;

    public SourceFileDownloadListAdapter(Context context, List<SourcesDownLoadInfo> list, boolean isGrid) {
        this.isGrid = isGrid;
        this.context = context;
        this.list = list;
        deleteList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGrid){
            View view = View.inflate(context, R.layout.item_source_download_grid, null);
            return new ViewHolder(view,isGrid);
        }
        View view = View.inflate(context, R.layout.item_source_download, null);
        return new ViewHolder(view,isGrid);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final SourcesDownLoadInfo sourcesDownLoadInfo = list.get(i);
        viewHolder.tvTitle.setText(sourcesDownLoadInfo.getSourceName());
        // getSourceType must not be null, because a switch on a null String throws
        // NullPointerException. Matching is case-sensitive, so "PDF" falls to the unknown icon.
        switch (sourcesDownLoadInfo.getSourceType()){
            case "ppt":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_ppt);break;}
            case "doc":
            case"docx":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_word);break;}
            case "jpg":
            case"jpeg":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_jpg);break;}
            case "xls":
            case"xlsx":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_xls);break;}
            case "png":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_png);break;}
            case "txt":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_txt);break;}
            case "zip":
            case "rar":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_zip);break;}
            case "gif":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_gif);break;}
            case"pdf":{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_pdf);break;}
            case "dir":{viewHolder.imageView.setImageResource(R.mipmap.icon_source_download_dir);break;}
            default:{viewHolder.imageView.setImageResource(R.mipmap.icon_sources_download_unkonw);break;}
        }
        // tvContent exists only in the list layout, so this guard must stay wherever tvContent is
        // used.
        if (!isGrid){
            String content = getContent(sourcesDownLoadInfo);
            viewHolder.tvContent.setText(content);
        }
        // A new listener is set on each bind so that it captures this position's record, not one
        // left over from a recycled holder.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the tap goes through the checkbox, so the checked-change listener
                // below updates deleteList exactly as a direct tap would.
                if (isOpen){
                    //处于编辑状态
                    viewHolder.checkBox.performClick(); //模拟选中
                }else {
                    // Types not listed here, such as "dir" or unknown ones, do nothing on tap.
                    switch (sourcesDownLoadInfo.getSourceType()){
                        case "ppt":
                        case "doc":
                        case "docx":
                        case "xls":
                        case "xlsx":
                        case"pdf":
                        case "txt":{
                            //文档类型文件 打开文件查看界面
                            Intent intent = new Intent(context, SourceFileLookWebViewActivity.class);
                            // Documents and images open the same viewer and differ only in
                            // lookType: 2 here, 4 for images.
                            intent.putExtra("lookType", 2);
                            intent.putExtra("filePath",sourcesDownLoadInfo.getSourceDownLoadPath());
                            intent.putExtra("fileType",sourcesDownLoadInfo.getSourceType());
                            context.startActivity(intent);
                            break;
                        }
                        case "jpg":
                        case"jpeg":
                        case "png":
                        case"gif":
                        {
                            //图片类型文件 则调用图片查看预览
                            Intent intent = new Intent(context, SourceFileLookWebViewActivity.class);
                            intent.putExtra("lookType",4);
                            intent.putExtra("filePath", sourcesDownLoadInfo.getSourceDownLoadPath());
                            intent.putExtra("fileType",sourcesDownLoadInfo.getSourceType());
                            context.startActivity(intent);
                            break;
                        }
                        case "zip":case "rar":{
                            //压缩文件则调用解压文件预览界面
                            Intent intent = new Intent(context, SourcesUnkonwShowActivity.class);
                            // Archives open a different screen, keyed by id, save type and update
                            // time instead of a file path.
                            intent.putExtra("sourceFileId",sourcesDownLoadInfo.getSourceId());
                            intent.putExtra("sourceSaveType",sourcesDownLoadInfo.getSourceSaveType());
                            intent.putExtra("updateTime",sourcesDownLoadInfo.getUpdateTime());
                            context.startActivity(intent);
                            break;
                        }
                    }
                }
            }
        });
        //控制checkBox显示隐藏
        viewHolder.checkBox.setVisibility(isOpen?View.VISIBLE:View.GONE);
        // The listener is replaced before setChecked below. Otherwise a recycled holder's old
        // listener would add or remove the record it was last bound to.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    add(sourcesDownLoadInfo);
                }else {
                    remove(sourcesDownLoadInfo);
                }
            }
        });
        // Checked state is taken from deleteList, not kept in the view, so items scrolled back
        // into view show the right state. The resulting callback does no harm: add skips known
        // ids, and remove does nothing for absent ones.
        boolean equals = hasTheData(sourcesDownLoadInfo);
        viewHolder.checkBox.setChecked(equals);
    }

    /**
     * Save type 2 gives, for example, "createTime | examName | 1.2MB". Any other type gives the
     * formatted size alone.
     */
    public String  getContent(SourcesDownLoadInfo sourcesDownLoadInfo){
        if (sourcesDownLoadInfo.getSourceSaveType()==2){
            //保存类型为2时 额外显示创建时间和考试名称
            return sourcesDownLoadInfo.getCreateTime() + " | " + sourcesDownLoadInfo.getExamName()+ " | "
                    +NetSpeedUtils.getInstance().displayFileSize(sourcesDownLoadInfo.getDownLoadTotal());
        }else {
            return NetSpeedUtils.getInstance().displayFileSize(sourcesDownLoadInfo.getDownLoadTotal());
        }
    }

    /**
     * deleteList is left as it is, so records that are no longer shown stay selected until
     * selectAll or clearDeleteList.
     */
    public void refresh(List<SourcesDownLoadInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Rebinding every item is what shows or hides all the checkboxes; leaving edit mode keeps the
     * selection.
     */
    public void openEdit(boolean isOpen){
        this.isOpen = isOpen;
        notifyDataSetChanged();
    }


    private void add(SourcesDownLoadInfo sourcesDownLoadInfo){
        boolean theData = hasTheData(sourcesDownLoadInfo);
        if (!theData){
            deleteList.add(sourcesDownLoadInfo);
        }
    }

    /**
     * Scans from the end and removes at most one entry with a matching field id; one is enough
     * because add never stores duplicates.
     */
    private  void remove(SourcesDownLoadInfo sourcesDownLoadInfo){
        for (int i = deleteList.size()-1; i >= 0; i--) {
            SourcesDownLoadInfo info = deleteList.get(i);
            if (info.getFieldId()==sourcesDownLoadInfo.getFieldId()){
                deleteList.remove(i);
                break;
            }
        }
    }

    /**
     * Clearing first means no duplicates can arise. For example, with 5 items, true leaves 5
     * entries and false leaves 0.
     */
    public void selectAll(boolean isAll){
        deleteList.clear();
        if (isAll){
            deleteList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearDeleteList(){
        deleteList.clear();
        notifyDataSetChanged();
    }

    public List<SourcesDownLoadInfo> getDeleteList(){
        return deleteList;
    }

    /**
     * A linear scan, so each bind costs time in proportion to the selection size.
     */
    private boolean hasTheData(SourcesDownLoadInfo sourcesDownLoadInfo){
        boolean equals = false;
        for (SourcesDownLoadInfo info2 : deleteList) {
            if (info2.getFieldId()==sourcesDownLoadInfo.getFieldId()){
                equals = true;
                break;
            }
        }
        return equals;
    }
    
    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * tvContent stays null in grid mode.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        View linear;
        ImageView imageView;
        TextView tvTitle;
        TextView tvContent;
        CheckBox checkBox;
        public ViewHolder(View view,boolean isGrid) {
            super(view);
            tvTitle = (TextView)view.findViewById(R.id.tvTitle);
            imageView = (ImageView)view.findViewById(R.id.imageView);
            linear = view.findViewById(R.id.linear);  
            checkBox = (CheckBox)view.findViewById(R.id.cb_delete); 
            if (!isGrid){
                tvContent = (TextView)view.findViewById(R.id.tvContent);  
            }
        }
    }
}
