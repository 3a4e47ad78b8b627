/*
 * Draws each option value of a form as a bordered text chip. BaseQuickAdapter inflates the item
 * layout and calls convert for each value. Whether the value is selected, and whether dark mode is
 * on, pick the text, background and border colours. The adapter only reflects the selected flag
 * and never changes it, so callers must toggle the data and notify the adapter themselves.
 */
package com.GarriRa.TongKai.adapter;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.FormInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrovia.common.utils.Utils;
import com.ixrovia.common.view.BorderTextView;

import java.util.List;

public class ExamSubjectAdapter  extends BaseQuickAdapter<FormInfo.ListInfo.Form.Options.OptionValue, BaseViewHolder> {
    public ExamSubjectAdapter(List<FormInfo.ListInfo.Form.Options.OptionValue> data) {
        super(R.layout.adapter_exam_subject_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FormInfo.ListInfo.Form.Options.OptionValue optionValue) {
        // Fetched as BorderTextView because the holder's setters cannot change the border colour.
        BorderTextView textView = holder.getView(R.id.subject_name);

        holder.setText(R.id.subject_name, optionValue.getValue());
        // Selected chips use a blue border in both modes. Only the text and fill change with dark
        // mode.
        if (optionValue.getSelected()) {
            if(Utils.isDarkMode(getContext())){
                holder.setTextColor(R.id.subject_name, getContext().getResources().getColor(R.color.white));
                holder.setBackgroundColor(R.id.subject_name, getContext().getResources().getColor(R.color.color_804080FF));
                textView.setBorderWidthColor(getContext().getResources().getColor(R.color.color_3D7EFF));
            }else{
                holder.setTextColor(R.id.subject_name, getContext().getResources().getColor(R.color.color_3D7EFF));
                holder.setBackgroundColor(R.id.subject_name, getContext().getResources().getColor(R.color.color_143d7eff));
                textView.setBorderWidthColor(getContext().getResources().getColor(R.color.color_3D7EFF));
            }
        } else{
            // Unselected chips share a grey border in both modes. The text and fill switch between
            // dark and light shades.
            if(Utils.isDarkMode(getContext())){
                holder.setTextColor(R.id.subject_name, getContext().getResources().getColor(R.color.color_b7b7b7));
                holder.setBackgroundColor(R.id.subject_name, getContext().getResources().getColor(R.color.color_323232));
                textView.setBorderWidthColor(getContext().getResources().getColor(R.color.color_99999));
            }else{
                holder.setTextColor(R.id.subject_name, getContext().getResources().getColor(R.color.color_2B2B2B));
                holder.setBackgroundColor(R.id.subject_name,getContext().getResources().getColor(R.color.white));
                textView.setBorderWidthColor(getContext().getResources().getColor(R.color.color_99999));
            }
        }
    }
}
