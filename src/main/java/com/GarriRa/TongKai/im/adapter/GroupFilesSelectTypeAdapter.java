/*
 * Shows a sectioned grid of file-type choices: header rows show a plain string title and normal
 * rows show a selectable chip. Each SelectTypeSectionInfo carries an untyped object whose real
 * type depends on whether it is a header, and the two bind methods cast it to match. Taps on a
 * chip reach the host through the child-click listener registered for tv_name.
 */
package com.GarriRa.TongKai.im.adapter;

import androidx.core.content.ContextCompat;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.SelectTypeInfo;
import com.GarriRa.TongKai.im.bean.SelectTypeSectionInfo;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class GroupFilesSelectTypeAdapter extends BaseSectionQuickAdapter<SelectTypeSectionInfo, BaseViewHolder> {

    public GroupFilesSelectTypeAdapter(List<SelectTypeSectionInfo> data) {
        // The layout passed to super is used for header rows, and setNormalLayout supplies the
        // layout for item rows.
        super(R.layout.adapter_group_files_select_type_header, data);
        setNormalLayout(R.layout.adapter_group_files_select_type);
        // Registering tv_name means a tap on the chip fires the adapter's child-click listener,
        // where the host can toggle the selection and refresh the list.
        addChildClickViewIds(R.id.tv_name);
    }

    @Override
    protected void convertHeader(BaseViewHolder baseViewHolder, SelectTypeSectionInfo data) {
        // Header entries must hold a String; any other object here throws ClassCastException.
        String s = (String) data.getObject();
        baseViewHolder.setText(com.lanretor.R.id.tv_title, s);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SelectTypeSectionInfo data) {
        SelectTypeInfo selectTypeInfo = (SelectTypeInfo) data.getObject();
        // Selected chips get a blue rounded background with white text, and unselected ones get a
        // white rounded background with dark text.
        if (selectTypeInfo.isSelect()) {
            baseViewHolder.setBackgroundResource(R.id.tv_name, R.drawable.blue_circular_style).setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.color_ffffff));
        } else {
            baseViewHolder.setBackgroundResource(R.id.tv_name, R.drawable.white_circular_style4).setTextColor(R.id.tv_name, ContextCompat.getColor(getContext(), R.color.color_2B2B2B));

        }
        baseViewHolder.setText(R.id.tv_name, selectTypeInfo.getName());
    }


}
