/*
 * Draws one downloaded handout file row, with title, size, reading progress, an optional selection
 * mark and an update badge, and handles taps on it. Its view type 1 matches what
 * HandoutDownloadFinishAdapter returns for item nodes. The node's long-click flag decides whether
 * a tap toggles selection in place or notifies the listener.
 */
package com.GarriRa.TongKai.download.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.HandoutDownloadItemNode;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HandoutDownloadNodeProvider extends BaseNodeProvider {

    private HandoutDownloadNodeClickListener handoutDownloadNodeClickListener;

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_handout_finsh;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode data) {
        HandoutDownloadItemNode itemNode = (HandoutDownloadItemNode) data;
        helper.setText(R.id.tvTitle,itemNode.getFileName())
                .setImageResource(R.id.typeIcon,R.mipmap.ic_pdf);
        String fileSize =
                NetSpeedUtils.getInstance().displayFileSize(itemNode.getTotal());
        String pageStr = "已观看";
        // Progress is truncated to a whole percent: 2 of 3 pages gives 66, shown as 已观看66%. When
        // the read index equals the total, the label stays 已观看 without a number, and with no page
        // count the label is dropped.
        if(itemNode.getTotalPage() > 0){
            if(itemNode.getReadPageIndex() != itemNode.getTotalPage()){
                pageStr = pageStr + (int)(itemNode.getReadPageIndex() * 100.0f / itemNode.getTotalPage()) + "%";
            }
        }else{
            pageStr = "";
        }
        // The separator is added only when there is a progress label, so a row with no page count
        // shows just the size.
        if(pageStr.length() > 0){
            helper.setText(R.id.tvContent,fileSize + " | " + pageStr);
        }else{
            helper.setText(R.id.tvContent,fileSize);
        }
        if (itemNode.isLongClick()) {
            helper.setVisible(R.id.iv_select, true);
            if (itemNode.isSelect()) {
                helper.setImageResource(R.id.iv_select, R.mipmap.icon_source_downloaded);
            } else {
                helper.setImageResource(R.id.iv_select, R.mipmap.icon_source_un_download);
            }
        } else {
            helper.setGone(R.id.iv_select, true);
        }

        // Status 6 shows the badge as 更新 and status 2 shows it as 更新中; any other status hides it.
        if(itemNode.getDownloadStatus() == 6){
            helper.setVisible(R.id.ll_update, true)
                    .setText(R.id.tv_update, "更新");
        }else  if(itemNode.getDownloadStatus() == 2){
            helper.setVisible(R.id.ll_update, true)
                    .setText(R.id.tv_update,"更新中");
        }else{
            helper.setVisible(R.id.ll_update, false);
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        HandoutDownloadItemNode itemNode = (HandoutDownloadItemNode) data;
        if (itemNode.isLongClick()) {
            // Selection lives on the node, so flipping it and redrawing this one position is
            // enough for convert to show the new mark.
            itemNode.setSelect(!itemNode.isSelect());
            if(getAdapter() != null){
                getAdapter().notifyItemChanged(position);
            }
        } else {
            if(handoutDownloadNodeClickListener != null){
                handoutDownloadNodeClickListener.onClickItem(itemNode);
            }
        }
    }

    public void setHandoutNodeClickListener(HandoutDownloadNodeClickListener handoutDownloadNodeClickListener) {
        this.handoutDownloadNodeClickListener = handoutDownloadNodeClickListener;
    }

    public interface HandoutDownloadNodeClickListener{
        void onClickItem(HandoutDownloadItemNode handoutDownloadItemNode);
    }

}
