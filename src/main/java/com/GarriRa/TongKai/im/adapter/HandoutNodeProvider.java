/*
 * Node provider for handout file rows (view type 1) under HandoutHeadNodeProvider's headers. It
 * shows the file name and size and maps the node's download-state code to either a select icon or
 * a status label. Row taps, long presses and select-area taps go to one listener, and select taps
 * on a file without a URL show a toast instead.
 */
package com.GarriRa.TongKai.im.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.HandoutItemNode;
import com.GarriRa.TongKai.util.NetSpeedUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class HandoutNodeProvider extends BaseNodeProvider {
    private HandoutNodeClickListener handoutNodeClickListener;

    @Override
    public int getItemViewType() {
        // This view type must not clash with type 0 used by the head provider, or the node adapter
        // would bind this layout to the wrong nodes.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_group_file_handout_item;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, BaseNode baseNode) {
        HandoutItemNode entity = (HandoutItemNode) baseNode;
        baseViewHolder.setImageResource(R.id.iv_logo, R.mipmap.ic_pdf)
                .setText(com.lanretor.R.id.tv_title, entity.getFileName())
                .setText(R.id.tv_file_size, NetSpeedUtils.getInstance().displayFileSize(entity.getFileSize()));
        LinearLayout ll_cb = baseViewHolder.getView(R.id.ll_select);
        // Set on every bind so the lambda captures the node now shown in this recycled view.
        ll_cb.setOnClickListener(v -> {
            if (handoutNodeClickListener != null) {
                // A file without a URL is never passed to onCbClick, so the listener only sees
                // downloadable files.
                if (!StringUtils.isEmpty(entity.getUrl())) {
                    handoutNodeClickListener.onCbClick(entity);
                } else {
                    ToastUtil.toastShortMessage("文件地址为空,不可下载");
                }
            }
        });
        // State 0 is the only state that shows the select icon: the selected icon, a blocked icon
        // when there is no URL, or the unselected icon.
        if (entity.getDownloadState() == 0) {
            if (entity.isSelect()) {
                baseViewHolder.setImageResource(R.id.iv_select, R.mipmap.icon_download2);
            } else {
                if (StringUtils.isEmpty(entity.getUrl())) {
                    baseViewHolder.setImageResource(R.id.iv_select, R.mipmap.donotdisturbalt);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_select, R.mipmap.icon_un_download2);
                }
            }
            baseViewHolder.setGone(R.id.iv_select, false).setGone(R.id.tv_is_download, true).setGone(R.id.iv_download, true);
        } else if (entity.getDownloadState() == 1) {
            // States 1 to 6 each hide the select icon and show their own text label, with the
            // download icon kept hidden.
            baseViewHolder.setGone(R.id.iv_select, true).setGone(R.id.tv_is_download, false).setGone(R.id.iv_download, true).setText(R.id.tv_is_download, "等待中");
        } else if (entity.getDownloadState() == 2) {
            baseViewHolder.setGone(R.id.iv_select, true).setGone(R.id.tv_is_download, false).setGone(R.id.iv_download, true).setText(R.id.tv_is_download, "下载中");
        } else if (entity.getDownloadState() == 3) {
            baseViewHolder.setGone(R.id.iv_select, true).setGone(R.id.tv_is_download, false).setGone(R.id.iv_download, true).setText(R.id.tv_is_download, "暂停");
        } else if (entity.getDownloadState() == 5) {
            baseViewHolder.setGone(R.id.iv_select, true).setGone(R.id.tv_is_download, false).setGone(R.id.iv_download, true).setText(R.id.tv_is_download, "下载失败");
        } else if (entity.getDownloadState() == 4) {
            baseViewHolder.setGone(R.id.iv_select, true).setGone(R.id.tv_is_download, false).setGone(R.id.iv_download, true).setText(R.id.tv_is_download, "已下载");
        } else if (entity.getDownloadState() == 6) {
            baseViewHolder.setGone(R.id.iv_select, true).setGone(R.id.tv_is_download, false).setGone(R.id.iv_download, true).setText(R.id.tv_is_download, "更新");
        } else {
            baseViewHolder.setGone(R.id.iv_select, true).setGone(R.id.tv_is_download, false).setGone(R.id.iv_download, false).setText(R.id.tv_is_download, "未知状态");
        }
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        HandoutItemNode entity = (HandoutItemNode) data;
        if (handoutNodeClickListener != null) {
            handoutNodeClickListener.onClickItem(entity);
        }
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        HandoutItemNode entity = (HandoutItemNode) data;
        // The long press counts as handled only when a listener receives it; without one, false
        // lets the default handling go on.
        if (handoutNodeClickListener != null) {
            handoutNodeClickListener.onLongClickItem(entity);
            return true;
        }
        return false;
    }

    public void setHandoutNodeClickListener(HandoutNodeClickListener handoutNodeClickListener) {
        this.handoutNodeClickListener = handoutNodeClickListener;
    }

    public interface HandoutNodeClickListener {
        void onClickItem(HandoutItemNode data);

        void onLongClickItem(HandoutItemNode data);

        void onCbClick(HandoutItemNode data);


    }
}
