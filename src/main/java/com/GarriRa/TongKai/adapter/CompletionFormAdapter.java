/*
 * Binds form options to list rows so the user can type an answer, and writes every edit straight
 * back into the option's answer field. Only options whose option type is 3 are bound here.
 */
package com.GarriRa.TongKai.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.entity.FormInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CompletionFormAdapter extends BaseQuickAdapter<FormInfo.ListInfo.Form.Options, BaseViewHolder> {

    public CompletionFormAdapter(List<FormInfo.ListInfo.Form.Options> list) {
        super(R.layout.adapter_completion_form_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FormInfo.ListInfo.Form.Options item) {
        if(item.getOption_type() == 3) {
            final EditText editText = helper.getView(R.id.et_content);
            helper.setText(com.lanretor.R.id.tv_title, item.getOption_title());
            // A recycled EditText may still carry the watcher of the item it showed before. That
            // watcher is kept under the et_content tag and removed here, so that the setText below
            // does not write this item's answer into the previous item.
            Object oldWatcher = editText.getTag(R.id.et_content);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            editText.setText(item.getAnswer());
            TextWatcher watcher = new TextWatcher() {
                private CharSequence temp;
                private int editStart;
                private int editEnd;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    temp = s;
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Each keystroke replaces the stored answer with the full current text, so the
                    // model always matches what is on screen.
                    item.setAnswer(s.toString());
                }
            };
            editText.addTextChangedListener(watcher);
            // The watcher is stored on the view so that the next bind of this recycled view can
            // find and remove it.
            editText.setTag(R.id.et_content, watcher);
        }
    }
}
