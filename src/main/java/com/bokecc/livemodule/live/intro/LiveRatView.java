/*
 * Builds a horizontal tag strip: it inflates a base layout into itself, then inflates one item
 * view for each tag and sets the tag's name as that item's text. Both the constructor and a direct
 * init call go through setData.
 */
package com.bokecc.livemodule.live.intro;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.livemodule.R;
import com.ixrovia.common.bean.RatTag;

import java.util.List;

public class LiveRatView extends LinearLayout {

    public LiveRatView(Context context, List<RatTag> ratTags) {
        super(context);
        init(ratTags);
    }

    public void init(List<RatTag> ratTags) {
        inflate(getContext(), R.layout.layout_flex_view, this);
        setData(ratTags);
    }

    /**
     * Appends items without clearing existing children, so a second call adds the new tags after
     * the old ones; a null or empty list leaves the view unchanged.
     */
    public void setData(List<RatTag> ratTags){
        if (ratTags == null || ratTags.size() == 0){
            return;
        }
        for (RatTag ratTag : ratTags) {
            View view = inflate(getContext(), R.layout.item_flex_view, null);
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(ratTag.getName());
            addView(view);
        }
    }
}
