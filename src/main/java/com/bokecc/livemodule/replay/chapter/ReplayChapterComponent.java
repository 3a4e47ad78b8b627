/*
 * Shows the replay's chapter list in a RecyclerView and keeps the highlighted chapter in step with
 * playback. The component registers itself with DWReplayCoreHandler to receive the chapter list,
 * then hands that list to ReplayChapterAdapter on the UI thread. Tapping a chapter seeks the
 * replay player to that chapter's start. A one-second timer, started only when the context is an
 * RxAppCompatActivity, passes the player position to the adapter's setTime, so the current chapter
 * is highlighted and, the first time, scrolled into view.
 */
package com.bokecc.livemodule.replay.chapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.replay.DWReplayChapterListener;
import com.bokecc.livemodule.replay.DWReplayCoreHandler;
import com.bokecc.livemodule.replay.chapter.adapter.ReplayChapterAdapter;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ReplayChapterComponent extends RelativeLayout implements DWReplayChapterListener {

    Context mContext;
    String title;
    ReplayChapterAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Set to false after the first scroll, so later ticks move only the highlight and never scroll
     * the list again.
     */
    boolean isFirst = true;

    public ReplayChapterComponent(Context context) {
        super(context);
        this.mContext = context;
        initViews();
    }

    public ReplayChapterComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(mContext).inflate(R.layout.replay_portrait_chat_layout, this, true);
        recyclerView = findViewById(R.id.chat_container);
        initChapter();
    }

    private void initChapter() {
        // The room name is the fallback title for chapters without their own title; if room info
        // is not available yet it stays null and the adapter shows an empty string instead.
        if (DWLiveReplay.getInstance().getRoomInfo() != null) {
            title = DWLiveReplay.getInstance().getRoomInfo().getName();
        }

        adapter = new ReplayChapterAdapter(mContext, title);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
        Log.e("test", "65 initChapter");
        if (handler != null) {
            Log.e("test", "67 不为nul");
            // Registering here is what makes onPageInfoList fire; when the handler is null the
            // list stays empty.
            handler.setReplayChapterListener(this);
        }
        adapter.setListener(new ReplayChapterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ReplayPageInfo info) {
                DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
                if (handler != null && handler.getPlayer() != null) {
                    // Chapter times are whole seconds and are multiplied by 1000 for seekTo, so a
                    // chapter at 90 seeks to 90000.
                    handler.getPlayer().seekTo(info.getTime() * 1000);
                }
            }
        });

        if (mContext instanceof RxAppCompatActivity) {
            Observable.interval(1, TimeUnit.SECONDS)
                    .compose(RxSchedulersUtils.applySchedulers((RxAppCompatActivity) mContext))
                    .subscribe(new RxSubscriber<Long>() {
                        @Override
                        public void _onNext(Long aLong) {
                            DWReplayCoreHandler handler = DWReplayCoreHandler.getInstance();
                            if (handler != null && handler.getPlayer() != null) {
                                DWReplayPlayer player = handler.getPlayer();
                                // Near the end of a stopped replay the duration is used, so the
                                // last chapter is selected. For example, duration 120000, position
                                // 119700 and not playing gives 300 < 500, so time is 120.
                                // Otherwise position 65400 gives 65.
                                int time = (int) (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500 ? player.getDuration() / 1000 : player.getCurrentPosition() / 1000);
                                // setTime returns -1 only for an empty list, so the one-time
                                // scroll waits until chapters have arrived.
                                int pos = adapter.setTime(time);
                                if (pos != -1 && isFirst) {
                                    isFirst = false;
                                    recyclerView.scrollToPosition(pos);
                                }
                            }
                        }
                        @Override
                        public void _onError(String message, boolean onFinish) {
                        }
                    });
        }
    }

    @Override
    public void onPageInfoList(ArrayList<ReplayPageInfo> infoList) {
        Log.e("test", "----已经获取到了：" + infoList.size());
        // Posting runs the adapter refresh on the UI thread, whatever thread delivers the list.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("test", "----成功刷新：" + infoList.size());
                adapter.refresh(infoList);
            }
        });
    }
}
