// Stand-in for the CC live demo module: the online replay's questions and answers.
package com.bokecc.livemodule.replay.qa;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;

public class ReplayQAComponent extends ScrollView implements DWReplayCoreHandler.ReplayQAListener {
    private final LinearLayout list;

    public ReplayQAComponent(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list);
        DWReplayCoreHandler.getInstance().setReplayQAListener(this);
    }

    @Override
    public void onQuestionAnswer(final ArrayList<ReplayQAMsg> qas) {
        post(() -> {
            list.removeAllViews();
            for (ReplayQAMsg qa : qas) {
                TextView item = new TextView(getContext());
                item.setText("问：" + qa.getQuestion() + "\n答：" + qa.getAnswer());
                list.addView(item);
            }
        });
    }
}
