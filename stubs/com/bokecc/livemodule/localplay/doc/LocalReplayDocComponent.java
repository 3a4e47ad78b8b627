// Stand-in for the CC live demo module: the offline replay's document, showing the page whose
// time the player has reached.
package com.bokecc.livemodule.localplay.doc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LocalReplayDocComponent extends ImageView implements DWLocalReplayCoreHandler.LocalDataListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ReplayPageInfo> pages = new ArrayList<>();
    private String shownUrl;
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            DWReplayPlayer player = DWLocalReplayCoreHandler.getInstance().getPlayer();
            long seconds = player == null ? 0 : player.getCurrentPosition() / 1000;
            String url = null;
            for (ReplayPageInfo page : pages) {
                if (page.getTime() <= seconds) {
                    url = page.getUrl();
                }
            }
            if (url != null && !url.equals(shownUrl)) {
                shownUrl = url;
                Glide.with(getContext()).load(url).into(LocalReplayDocComponent.this);
            }
            if (isAttachedToWindow()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LocalReplayDocComponent(Context context) {
        super(context);
        DWLocalReplayCoreHandler.getInstance().setLocalDocListener(this);
    }

    @Override
    public void onReplayDataReady(DWLiveLocalReplay replay) {
        pages.clear();
        pages.addAll(replay.getPageInfoList());
        handler.post(sync);
    }
}
