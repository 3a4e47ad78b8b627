/*
 * Draws class files as list rows with title, creator, creation time, a status label and a cover
 * from the base class's showFile. The download state picks the label: downloaded, downloading or
 * waiting. Files with no active state show a selection icon, except those of type 2, which get no
 * controls. Taps on the selection area are reported to the host as child clicks.
 */
package com.GarriRa.TongKai.im.adapter;

import android.widget.ImageView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/***
 * 班级文件列表
 */
public class GroupFileListAdapter extends BaseFilesAdapter<FilesBean, BaseViewHolder> {


    public GroupFileListAdapter() {
        super(R.layout.item_files_list_view);
        // Child clicks are registered on the whole selection container, though only the icon
        // inside it is shown or hidden by state.
        addChildClickViewIds(R.id.ll_select);
    }


    @Override
    protected void convert(BaseViewHolder helper, FilesBean item) {
        super.convert(helper, item);
        // Concatenating with an empty string shows a missing creator name as the text "null"
        // instead of failing.
        helper.setText(R.id.tvUser, "" + item.getCreatorName());
        // The creation time is shown as returned, followed by a "created" suffix.
        helper.setText(R.id.tvTime, item.getCreatedAt() + " 创建");
        helper.setText(R.id.tvTitle, item.getName());

        // In setGone, true hides and false shows. State 3 shows the downloaded label and the
        // download icon, and hides selection.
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
            // Type 2 files with no download state get no label, selection or download icon, so
            // they cannot be selected.
            if (item.getType() == 2) {
                helper.setGone(R.id.tv_is_download, true)
                        .setGone(R.id.iv_select, true)
                        .setGone(R.id.iv_download, true);
            } else {
                helper.setGone(R.id.tv_is_download, true)
                        .setGone(R.id.iv_select, false)
                        .setGone(R.id.iv_download, true);

                // The icon follows the item's isSelect flag and changes only when the row is bound
                // again.
                if (item.isSelect()) {
                    helper.setImageResource(R.id.iv_select, R.mipmap.icon_download2);
                } else {
                    helper.setImageResource(R.id.iv_select, R.mipmap.icon_un_download2);
                }
            }
        }
        ImageView ivCover = helper.getView(R.id.ivCover);
        showFile(item, ivCover);
    }

}
