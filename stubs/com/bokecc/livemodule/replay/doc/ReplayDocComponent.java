// Stand-in for the CC live demo module: the online replay's document area.
package com.bokecc.livemodule.replay.doc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.sdk.mobile.live.widget.DocView;

public class ReplayDocComponent extends FrameLayout {

    public ReplayDocComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        DocView docView = new DocView(context);
        addView(docView);
        DWReplayCoreHandler.getInstance().setDocView(docView);
    }
}
