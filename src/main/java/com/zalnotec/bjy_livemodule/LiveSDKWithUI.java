/*
 * Starts the live, online-replay and downloaded-replay screens. Each entry first finishes any open
 * RecordActivity, ReplayActivity and LiveRoomActivity so only one room screen is left. It then
 * launches a new-task activity with the live info under "live_info", and LiveRoomBaseActivity
 * reads the same extra keys.
 */
package com.zalnotec.bjy_livemodule;

import android.content.Context;
import android.content.Intent;

import com.baijiayun.download.DownloadModel;
import com.blankj.utilcode.util.ActivityUtils;
import com.zalnotec.bjy_livemodule.activity.LiveRoomActivity;
import com.zalnotec.bjy_livemodule.activity.RecordActivity;
import com.zalnotec.bjy_livemodule.activity.ReplayActivity;
import com.ixrovia.common.entity.NativeMapInfo;

public class LiveSDKWithUI {

    /**
     * Public mutable static that any caller can change; it starts as true.
     */
    public static boolean isAudioBackOpen = true;


    /**
     * 直播模块入口
     */
    public static void enterRoom(Context context, NativeMapInfo.LiveInfo liveInfo) {
        ActivityUtils.finishActivity(RecordActivity.class);
        ActivityUtils.finishActivity(ReplayActivity.class);
        ActivityUtils.finishActivity(LiveRoomActivity.class);
        Intent intent = new Intent(context, LiveRoomActivity.class);
        // Needed because the Context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("live_info", liveInfo);
        context.startActivity(intent);
    }

    /**
     * 直播回放入口
     */
    public static void enterReplayRoom(Context context, NativeMapInfo.LiveInfo liveInfo) {
        ActivityUtils.finishActivity(RecordActivity.class);
        ActivityUtils.finishActivity(ReplayActivity.class);
        ActivityUtils.finishActivity(LiveRoomActivity.class);
        Intent intent = new Intent(context, ReplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("live_info", liveInfo);
        // Online replay sends offline=true, which is also the default the base activity falls back
        // to.
        intent.putExtra("offline", true);
        context.startActivity(intent);
    }

    /**
     * 本地下载回放入口
     */
    public static void enterLocalReplayRoom(Context context, NativeMapInfo.LiveInfo liveInfo,
                                            DownloadModel downloadModel, DownloadModel signalModel) {
        ActivityUtils.finishActivity(RecordActivity.class);
        ActivityUtils.finishActivity(ReplayActivity.class);
        ActivityUtils.finishActivity(LiveRoomActivity.class);
        Intent intent = new Intent(context, ReplayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("live_info", liveInfo);
        // These key names must match those read in LiveRoomBaseActivity; both models travel as
        // Serializable extras.
        intent.putExtra("DownloadModel", downloadModel);
        intent.putExtra("signalDownloadModel", signalModel);
        // Only the local-download path sends offline=false.
        intent.putExtra("offline", false);
        context.startActivity(intent);
    }
}
