/*
 * Shows searched handout files as rows with a PDF icon, name and formatted size, and sets each
 * row's right-side controls from its download state. State 0 shows the select icon; other states
 * hide it and show a status label, and only state 4 also shows the download icon. The ll_select
 * view is registered for child clicks, so taps there reach the adapter's child click listener
 * rather than the row click.
 */
package com.GarriRa.TongKai.adapter;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.SearchHandoutsInfo;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class GroupHandoutSearchAdapter extends BaseQuickAdapter<SearchHandoutsInfo.ListBean, BaseViewHolder> {

    public GroupHandoutSearchAdapter(List<SearchHandoutsInfo.ListBean> data) {
        super(R.layout.adapter_group_file_handout_item, data);
        addChildClickViewIds(R.id.ll_select);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchHandoutsInfo.ListBean data) {
        holder.setImageResource(R.id.iv_logo,R.mipmap.ic_pdf)
                .setText(R.id.tv_title,data.getFileName())
                .setText(R.id.tv_file_size, NetSpeedUtils.getInstance().displayFileSize(data.getFileSize()));
        // Not downloaded: a selected row shows icon_download2, an unselected row without a URL
        // shows donotdisturbalt, and one with a URL shows icon_un_download2.
        if (data.getDownloadState()==0){
                if (data.isSelect()){
                    holder.setImageResource(R.id.iv_select,R.mipmap.icon_download2);
                }else {
                    if (StringUtils.isEmpty(data.getUrl())){
                        holder.setImageResource(R.id.iv_select,R.mipmap.donotdisturbalt);
                    }else {
                        holder.setImageResource(R.id.iv_select,R.mipmap.icon_un_download2);
                    }
                }
            // setGone with true hides a view, so only iv_select stays visible here.
            holder.setGone(R.id.iv_select,false)
                    .setGone(R.id.tv_is_download,true)
                    .setGone(R.id.iv_download,true);
        }else if (data.getDownloadState()==1){
            // States 1, 2, 3 and 5 label the row waiting, downloading, paused and download failed,
            // with both icons hidden.
            holder.setGone(R.id.iv_select,true)
                    .setGone(R.id.tv_is_download,false)
                    .setGone(R.id.iv_download,true)
                    .setText(R.id.tv_is_download,"等待中");
        }else if (data.getDownloadState()==2){
            holder.setGone(R.id.iv_select,true)
                    .setGone(R.id.tv_is_download,false)
                    .setGone(R.id.iv_download,true)
                    .setText(R.id.tv_is_download,"下载中");
        }else if (data.getDownloadState()==3){
            holder.setGone(R.id.iv_select,true)
                    .setGone(R.id.tv_is_download,false)
                    .setGone(R.id.iv_download,true)
                    .setText(R.id.tv_is_download,"暂停");
        }else if (data.getDownloadState()==5){
            holder.setGone(R.id.iv_select,true)
                    .setGone(R.id.tv_is_download,false)
                    .setGone(R.id.iv_download,true)
                    .setText(R.id.tv_is_download,"下载失败");
        }else if (data.getDownloadState()==4){
            // Downloaded is the only state that shows iv_download next to its label.
            holder.setGone(R.id.iv_select,true)
                    .setGone(R.id.tv_is_download,false)
                    .setGone(R.id.iv_download,false)
                    .setText(R.id.tv_is_download,"已下载");
        }else if (data.getDownloadState()==6){
            // State 6 shows an update label; any value not handled above shows unknown state.
            holder.setGone(R.id.iv_select,true)
                    .setGone(R.id.tv_is_download,false)
                    .setGone(R.id.iv_download,true)
                    .setText(R.id.tv_is_download,"更新");
        }else {
            holder.setGone(R.id.iv_select,true)
                    .setGone(R.id.tv_is_download,false)
                    .setGone(R.id.iv_download,true)
                    .setText(R.id.tv_is_download,"未知状态");
        }
    }
}
