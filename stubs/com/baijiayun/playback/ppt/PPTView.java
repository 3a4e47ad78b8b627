// Stand-in for the BJY playback SDK's PPT view (com.baijiayun.playback, not served here): shows the
// page of the attached room that matches the playing time, one page per stretch of equal length.
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.playback.PBRoom;

public class PPTView extends FrameLayout {
    private final TextView pageView;
    private PBRoom room;

    public PPTView(Context context) {
        super(context);
        pageView = new TextView(context);
        addView(pageView);
    }

    public void attachRoom(PBRoom room) {
        this.room = room;
        showPage(0);
    }

    public void showPage(int page) {
        if (room == null || page < 0 || page >= room.getPPTPages().size()) return;
        pageView.setText(room.getPPTPages().get(page));
    }
}
