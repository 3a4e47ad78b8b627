// Stand-in for the BJY live SDK's entry (com.baijiayun.livecore, not served here): global flags and
// entering a room, which launches in steps on the main thread and then hands the room to the listener,
// or refuses a missing room id or sign.
package com.baijiayun.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPLaunchListener;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;

public class LiveSDK {
    public static boolean AUTO_PLAY_SHARING_SCREEN_AND_MEDIA;
    public static boolean USE_IJK_PULL_STREAM;
    public static String customEnvironmentPrefix;
    private static LPConstants.VoiceType audioOutput = LPConstants.VoiceType.VOICE_MEDIA;
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static LPConstants.VoiceType getAudioOutput() {
        return audioOutput;
    }

    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel model, LPLaunchListener listener) {
        LiveRoom room = new LiveRoom(model);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onLaunchSteps(1, 2));
        if (model.roomId <= 0 || model.sign == null || model.sign.isEmpty()) {
            handler.post(() -> listener.onLaunchError(new LPError(-1, "no room id or sign")));
            return room;
        }
        handler.post(() -> listener.onLaunchSteps(2, 2));
        handler.post(() -> listener.onLaunchSuccess(room));
        return room;
    }
}
