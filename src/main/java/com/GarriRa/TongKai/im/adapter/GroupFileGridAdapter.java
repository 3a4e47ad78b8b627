/*
 * Draws class files as grid cells. The base adapter's binding runs first, and the cover comes from
 * its showFile. The download state picks a status label and icon: downloaded, downloading,
 * waiting, or none. Files with no active state can be selected, except those of type 2, which get
 * no controls. Taps on the selection icon are reported to the host as child clicks.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.ImageView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/***
 * 班级文件网格列表
 */
public class GroupFileGridAdapter extends BaseFilesAdapter<FilesBean, BaseViewHolder> {


    public GroupFileGridAdapter() {
        super(R.layout.item_files_grid_view);
        // The host's child-click listener receives taps on the selection icon, which is visible
        // only for selectable files.
        addChildClickViewIds(R.id.iv_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilesBean item) {
        super.convert(helper, item);
        helper.setText(R.id.tvTitle, item.getName());

        // In setGone, true hides a view and false shows it. State 3 shows the downloaded label and
        // the download icon, and hides selection.
        if (item.getDownloadState() == 3) {
            helper.setGone(R.id.tv_is_download, false)
                    .setText(R.id.tv_is_download, "已下载")
                    .setGone(R.id.iv_select, true)
                    .setGone(R.id.iv_download, false);
        } else if (item.getDownloadState() == 2) {
            helper.setGone(R.id.tv_is_download, false)
                    .setText(R.id.tv_is_download, "下载中")
                    .setGone(R.id.iv_select, true)
                    .setGone(R.id.iv_download, true);
        } else if (item.getDownloadState() == 1) {
            helper.setGone(R.id.tv_is_download, false)
                    .setText(R.id.tv_is_download, "等待中")
                    .setGone(R.id.iv_select, true)
                    .setGone(R.id.iv_download, true);
        } else if (item.getDownloadState() == -1) {
            // State -1 is drawn exactly like state 2, with the downloading label.
            helper.setGone(R.id.tv_is_download, false)
                    .setText(R.id.tv_is_download, "下载中")
                    .setGone(R.id.iv_select, true)
                    .setGone(R.id.iv_download, true);
        } else {
            // Type 2 files with no download state show neither a label, a selection icon nor a
            // download icon, so they cannot be selected.
            if (item.getType() == 2) {
                helper.setGone(R.id.tv_is_download, true)
                        .setGone(R.id.iv_select, true)
                        .setGone(R.id.iv_download, true);
            } else {
                helper.setGone(R.id.tv_is_download, true)
                        .setGone(R.id.iv_select, false)
                        .setGone(R.id.iv_download, true);

                // The icon reflects the item's own isSelect flag. Toggling it needs a rebind of
                // the item to show.
                if (item.isSelect()) {
                    helper.setImageResource(R.id.iv_select, R.mipmap.icon_download2);
                } else {
                    helper.setImageResource(R.id.iv_select, R.mipmap.icon_un_download2);
                }
            }
        }
        // The cover is set after the state views, through the base class's showFile.
        ImageView ivCover = helper.getView(R.id.ivCover);
        showFile(item, ivCover);
    }


}
