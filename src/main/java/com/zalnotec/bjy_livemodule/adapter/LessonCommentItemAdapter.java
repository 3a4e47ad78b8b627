/*
 * Renders one reply line as coloured HTML: the author, an optional "回复 target" part, then the
 * content, all escaped before Html.fromHtml parses them.
 */
package com.zalnotec.bjy_livemodule.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnotec.bjy_livemodule.R;
import com.ixrovia.common.entity.Children;
import com.ixrovia.common.utils.Utils;

import java.util.List;

public class LessonCommentItemAdapter extends BaseQuickAdapter<Children, BaseViewHolder> {

    public LessonCommentItemAdapter(List<Children> data) {
        super(R.layout.lesson_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Children item) {

        TextView tvName = helper.getView(R.id.tv_comment_item);
        // When the author and target names are equal, the "回复" part is dropped, giving just
        // "name：content".
        if (item.getNickname().equals(item.getTargetNickname())) {
            String name = "<font color='#3A74FF'>" + encode(item.getNickname()) + "：</font>";
            tvName.setText(Html.fromHtml(name + encode(item.getContent())));
        } else {
            // The connector colour switches to grey in dark mode.
            String sb = "<font color='#3A74FF'>" + encode(item.getNickname()) + "</font>" +
                    (Utils.isDarkMode(getContext()) ? "<font color='#999999'>" : "<font color='#2B2B2B'>") +
                    " 回复 " + "</font><font color='#3A74FF'>" + encode(item.getTargetNickname()) + "：" + "</font>" +
                    encode(item.getContent());
            tvName.setText(Html.fromHtml(sb));
        }
    }

    /**
     * String.valueOf turns null into the text "null", and htmlEncode escapes characters such as <
     * and &, so user text cannot add tags to the markup.
     */
    private static String encode(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }


}
