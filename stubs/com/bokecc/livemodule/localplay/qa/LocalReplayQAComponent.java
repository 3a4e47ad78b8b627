// Stand-in for the CC live demo module: the offline replay's questions and answers.
package com.bokecc.livemodule.localplay.qa;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

public class LocalReplayQAComponent extends ScrollView implements DWLocalReplayCoreHandler.LocalDataListener {
    private final LinearLayout list;

    public LocalReplayQAComponent(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        DWLocalReplayCoreHandler.getInstance().setLocalQaListener(this);
    }

    @Override
    public void onReplayDataReady(DWLiveLocalReplay replay) {
        list.removeAllViews();
        for (ReplayQAMsg qa : replay.getQaMsgs()) {
            TextView item = new TextView(getContext());
            item.setText("问：" + qa.getQuestion() + "\n答：" + qa.getAnswer());
            list.addView(item);
        }
    }
}
