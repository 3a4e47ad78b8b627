/*
 * Shows the chapter list for local replay and keeps the current chapter highlighted as playback
 * advances. On creation it registers itself with the local replay core handler to receive page
 * info lists, and it hands the player to the adapter's click listener for seeking. When the
 * context is an RxAppCompatActivity, a one-second timer reads the player's position, pushes it to
 * the adapter, and scrolls to the matching chapter the first time one is found.
 */
package com.bokecc.livemodule.localplay.chapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.livemodule.R;
import com.bokecc.livemodule.localplay.DWLocalReplayCoreHandler;
import com.bokecc.livemodule.replay.DWReplayChapterListener;
import com.bokecc.livemodule.replay.chapter.adapter.ReplayChapterAdapter;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.ixrovia.common.utils.rx.RxSchedulersUtils;
import com.ixrovia.common.utils.rx.RxSubscriber;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LocalReplayChapterComponent extends RelativeLayout implements DWReplayChapterListener {
    Context mContext;
    RecyclerView recyclerView;
    ReplayChapterAdapter adapter;
    /**
     * Starts true and is cleared after the first automatic scroll, so later ticks only update the
     * highlight and do not override the user's scrolling.
     */
    boolean isFirst = true;
    String title;

    public LocalReplayChapterComponent(Context context, String title) {
        super(context);
        this.mContext = context;
        this.title = title;
        initViews();
    }


    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.replay_portrait_chat_layout, this, true);
        recyclerView = findViewById(R.id.chat_container);
        initChapter();
    }

    private void initChapter() {
        adapter = new ReplayChapterAdapter(mContext, title);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Registration is skipped when no core handler instance exists; the list then stays empty
        // because onPageInfoList is never called.
        DWLocalReplayCoreHandler coreHandler = DWLocalReplayCoreHandler.getInstance();
        if (coreHandler != null) {
            coreHandler.setDwReplayChapterListener(this);
        }
        adapter.setListener(new ReplayChapterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ReplayPageInfo pageInfo) {
                DWLocalReplayCoreHandler coreHandler = DWLocalReplayCoreHandler.getInstance();
                if (coreHandler != null && coreHandler.getPlayer() != null) {
                    // Chapter times are in seconds, the same unit passed to setTime below, so
                    // multiplying by 1000 gives the player's milliseconds; a chapter at 75 s seeks
                    // to 75000 ms.
                    coreHandler.getPlayer().seekTo(pageInfo.getTime() * 1000);
                }
            }
        });
        // The timer is driven through RxSchedulersUtils with the activity; any other context type
        // starts no timer, and the highlight then never follows playback.
        if (mContext instanceof RxAppCompatActivity) {
            Observable.interval(1, TimeUnit.SECONDS).compose(RxSchedulersUtils.applySchedulers((RxAppCompatActivity) mContext)).subscribe(new RxSubscriber<Long>() {
                @Override
                public void _onNext(Long o) {
                    // Ticks that arrive while no player exists leave time at 0 and do nothing
                    // further.
                    int time = 0;
                    DWLocalReplayCoreHandler coreHandler = DWLocalReplayCoreHandler.getInstance();
                    if (coreHandler != null && coreHandler.getPlayer() != null) {
                        DWReplayPlayer player = coreHandler.getPlayer();
                        // once playback has stopped near the end, report the full duration
                        if (!player.isPlaying() && player.getDuration() - player.getCurrentPosition() < 500) {
                            // For example, with a duration of 120000 ms, a position of 119700 ms
                            // and the player stopped, the gap of 300 is under 500, so time becomes
                            // 120 rather than 119.
                            time = (int) (player.getDuration() / 1000);
                        } else {
                            // Integer division truncates, so a position of 65400 ms maps to 65.
                            time = (int) (player.getCurrentPosition() / 1000);
                        }
                        int position = adapter.setTime(time);
                        // A return of -1 means no row matched, and in that case no scroll happens
                        // and isFirst stays true.
                        if (position != -1 && isFirst) {
                            isFirst = false;
                            recyclerView.scrollToPosition(position);
                        }
                    }
                }

                @Override
                public void _onError(String message, boolean isRestart) {

                }
            });
        }
    }

    @Override
    public void onPageInfoList(final ArrayList<ReplayPageInfo> pageInfoList) {
        Log.e("test", "----已经获取到了："+pageInfoList.size());
        // The list may arrive from the SDK off the main thread; posting to the RecyclerView runs
        // the adapter refresh on its UI thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                Log.e("test", "----成功刷新："+pageInfoList.size());
                adapter.refresh(pageInfoList);
            }
        });
    }

}
