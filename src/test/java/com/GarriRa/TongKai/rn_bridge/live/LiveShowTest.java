package com.GarriRa.TongKai.rn_bridge.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowSoLoader;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.ixrovia.common.entity.NativeMapInfo;
import com.zalnotec.bjy_livemodule.activity.LiveRoomActivity;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSoLoader.class, instrumentedPackages = "com.facebook.soloader")
public class LiveShowTest {

    @Test
    public void aBjyClassWithARecordOpensTheReplayAndOneWithoutOpensTheLiveRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LiveShow liveShow = ReactHost.module(new ReactApplicationContext(app), "LiveShow");

        RecordingPromise replay = new RecordingPromise();
        liveShow.LivebaijiayunShow(JavaOnlyMap.of("liveInfo", JavaOnlyMap.of(
                "roomID", "55", "recordId", "9", "recordToken", "tok", "title", "第一讲")), replay);
        Intent replayIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), replayIntent.getComponent().getClassName());
        NativeMapInfo.LiveInfo replayInfo = replayIntent.getParcelableExtra("live_info");
        assertEquals("55", replayInfo.getRoomID());
        assertEquals("tok", replayInfo.getRecordToken());
        assertEquals("获取直播信息成功", replay.resolved);

        RecordingPromise live = new RecordingPromise();
        liveShow.LivebaijiayunShow(JavaOnlyMap.of("liveInfo", JavaOnlyMap.of("roomID", "56", "title", "直播")), live);
        Intent liveIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), liveIntent.getComponent().getClassName());
        assertEquals("56", ((NativeMapInfo.LiveInfo) liveIntent.getParcelableExtra("live_info")).getRoomID());
        assertEquals("获取直播信息成功", live.resolved);
    }
}
