/*
 * Tests ReplayActivity entered through LiveSDKWithUI for an online replay of room 9001 with media
 * id 77, for a downloaded replay, and for one lacking its token. Each test first calls an enter
 * method, which starts the activity on the application; started then builds the activity from that
 * intent and settles. player reaches the replay room's player through ReplayViewModel, and dialog
 * finds dialog fragments by tag. Cases check playing, speed, sharing, homework at the end, local
 * playback with watch time scaled by speed, a failed entry and the fifteen-second watch-time
 * upload.
 */
package com.zalnotec.bjy_livemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.BJYVideoPlayer;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.GarriRa.TongKai.testing.WeChatHost;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.entity.NativeMapInfo;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalnotec.bjy_livemodule.LiveSDKWithUI;
import com.zalnotec.bjy_livemodule.LiveBridge;
import com.zalnotec.bjy_livemodule.LiveTestBase;
import com.zalnotec.bjy_livemodule.R;
import com.zalnotec.bjy_livemodule.viewmodel.ReplayViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ReplayActivityTest extends LiveTestBase {

    /**
     * Media id 77 is the value share links, the homework liveID and the watch records are checked
     * against.
     */
    private static NativeMapInfo.LiveInfo replay() {
        NativeMapInfo.LiveInfo info = new NativeMapInfo.LiveInfo();
        info.setRoomID("9001");
        info.setRecordToken("token-1");
        info.setMediaId(77);
        info.setTitle("会计基础回放");
        return info;
    }

    /**
     * Must follow an enter call, because it builds the activity from the intent that call started.
     */
    private static ReplayActivity started() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReplayActivity activity = Robolectric.buildActivity(ReplayActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    private static IBJYVideoPlayer player(ReplayActivity activity) {
        // The view model comes from the same activity, so this is the player the activity drives.
        return new ViewModelProvider(activity).get(ReplayViewModel.class).replayRoom.getPlayer();
    }

    private static DialogFragment dialog(ReplayActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void anOnlineReplayPlaysAndChangesSpeedAndShares() throws Exception {
        LiveSDKWithUI.enterReplayRoom(RuntimeEnvironment.getApplication(), replay());
        ReplayActivity activity = started();
        IBJYVideoPlayer player = player(activity);
        assertTrue(player.isPlaying());
        assertEquals("会计基础回放", ((TextView) activity.findViewById(R.id.tv_replay_title)).getText().toString());

        activity.findViewById(R.id.replay_video_speed).performClick();
        settle();
        LinearLayout speeds = (LinearLayout) dialog(activity, "VideoSpeedFragment").requireView();
        // Child 3 of the speed list is expected to be 1.5X; both the player rate and the button
        // label must change.
        speeds.getChildAt(3).performClick();
        assertEquals(1.5f, player.getPlayRate(), 0f);
        assertEquals("1.5X", ((TextView) activity.findViewById(R.id.replay_video_speed)).getText().toString());

        activity.findViewById(R.id.iv_share).performClick();
        settle();
        dialog(activity, "ShareFragment").requireView().findViewById(R.id.share_friend).performClick();
        // Replay links use i/liveTransition/ followed by the media id, 77.
        assertEquals("friend " + UrlConfig.getBaseUrl() + "i/liveTransition/77", bridgeCalls.get(0));

        // through the app's bridge the WeChat SDK finds no WeChat on this device
        LiveBridge.bridge = appBridge;
        dialog(activity, "ShareFragment").requireView().findViewById(R.id.share_friend).performClick();
        assertEquals("微信未安装，不能分享", ShadowToast.getTextOfLatestToast());

        // with WeChat installed the link goes to a WeChat friend
        WeChatHost.install();
        dialog(activity, "ShareFragment").requireView().findViewById(R.id.share_friend).performClick();
        SendMessageToWX.Req share = WeChatHost.lastShare();
        // share_friend must send to the session scene, unlike the timeline scene used for Moments.
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals(UrlConfig.getBaseUrl() + "i/liveTransition/77", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
    }

    @Test
    public void aReplayPlayedToItsEndAsksForItsOwnHomework() throws Exception {
        LiveSDKWithUI.enterReplayRoom(RuntimeEnvironment.getApplication(), replay());
        ((BJYVideoPlayer) player(started())).setDuration(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(requested("/api/v1/live/homework"));
        assertTrue(requests.stream().anyMatch(r -> r.getPath().equals("/api/v1/live/homework?liveID=77")));
    }

    @Test
    public void aDownloadedReplayPlaysAndItsWatchTimeIsRecordedAtItsSpeed() throws Exception {
        DownloadModel video = new DownloadModel();
        // The local file for room 9001 has to exist, so one byte is written before entry.
        video.roomId = 9001;
        video.path = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "9001.mp4").getPath();
        java.nio.file.Files.write(java.nio.file.Paths.get(video.path), new byte[]{0});
        LiveSDKWithUI.enterLocalReplayRoom(RuntimeEnvironment.getApplication(), replay(), video, new DownloadModel());
        ReplayActivity activity = started();
        IBJYVideoPlayer player = player(activity);
        assertTrue(player.isPlaying());
        assertTrue(new ViewModelProvider(activity).get(ReplayViewModel.class).replayRoom.isLocal());

        // The player rate and the watch record speed are both 2. After six seconds of looper time
        // the position is 12, since 6 s at 2x is 12, and at least 10 s of look time must be
        // stored.
        player.setPlayRate(2f);
        new ViewModelProvider(activity).get(ReplayViewModel.class).videoLookInfo.setSpeed(2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(12, player.getCurrentPosition());
        assertTrue(VideoLookInfoUtils.getInstance().queryVideoInfo("7", 77, 3).getUploadLookTime() >= 10f);
    }

    @Test
    public void aReplayWithoutItsTokenFailsToEnterAndDoesNotPlay() throws Exception {
        NativeMapInfo.LiveInfo info = replay();
        // An empty token must fail entry: nothing plays and the replay drag card stays hidden.
        info.setRecordToken("");
        LiveSDKWithUI.enterReplayRoom(RuntimeEnvironment.getApplication(), info);
        ReplayActivity activity = started();
        assertFalse(player(activity).isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.replay_drag_card_layout).getVisibility());
    }

    @Test
    public void watchTimeIsUploadedEveryFifteenSecondsAndWhatTheServerTookIsTakenOff() throws Exception {
        LiveSDKWithUI.enterReplayRoom(RuntimeEnvironment.getApplication(), replay());
        started();
        // Fifteen seconds of idling reaches the upload point. Once the server answers, the
        // uploaded amount is subtracted, so the stored look time drops to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(requested("/api/v1/edu/studyProgress/saveMediaWatchTime"));
        for (long end = System.currentTimeMillis() + 60_000; VideoLookInfoUtils.getInstance().queryVideoInfo("7", 77, 3).getUploadLookTime() != 0f
                && System.currentTimeMillis() < end; ) settle();
        assertEquals(0f, VideoLookInfoUtils.getInstance().queryVideoInfo("7", 77, 3).getUploadLookTime(), 0f);
    }
}
