/*
 * Registers a native video player view with React Native. createViewInstance builds one
 * AliyunVoidPlayer per JS component and attaches a listener. That listener turns each player
 * callback into a bubbling event addressed to the view's id. An event reaches JS only if its name
 * matches a key exported by getExportedCustomBubblingEventTypeConstants. JS props are forwarded to
 * player setters; times are converted from JS seconds to player milliseconds on the way in and
 * back to seconds in events.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer;

import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.AliyunVoidPlayer;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactAliyunPlayerManager extends SimpleViewManager<AliyunVoidPlayer> {
    /**
     * getName returns this value, and the JS side must request the native component under this
     * same name.
     */
    public static final String REACT_CLASS = "ReactAliyunPlayer";


    @Override
    protected AliyunVoidPlayer createViewInstance(final ThemedReactContext reactContext) {



        // The player is built from the host Activity rather than the themed context. The listener
        // below captures this instance, so each event carries this view's own id.
        final AliyunVoidPlayer aliyunVoidPlayer = new AliyunVoidPlayer(reactContext.getCurrentActivity());

        aliyunVoidPlayer.setOnAliyunPlayerEvent(new AliyunVoidPlayer.OnAliyunPlayerEvent() {
            @Override
            public void onScreenMode(boolean isFull) {
                // The JS event is named onScreenChange, not onScreenMode, and its payload is
                // {isFull}.
                WritableMap event = Arguments.createMap();
                event.putBoolean("isFull",isFull);
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onScreenChange",
                                event);
            }

            @Override
            public void onShare() {
                WritableMap event = Arguments.createMap();
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onShare", event);
            }

            @Override
            public void onProgressChange(int pos, int duration) {
                WritableMap event = Arguments.createMap();
                // Positions arrive in milliseconds and go out in seconds: pos 65500 becomes 65.5.
                // Dividing by 1000.0 keeps the fraction, whereas integer division by 1000 would
                // give 65.
                event.putDouble("position",pos/1000.0);
                event.putDouble("duration",duration/1000.0);
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onPlayingProgress", event);
            }

            @Override
            public void onBack() {
                WritableMap event = Arguments.createMap();
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onBack", event);
            }

            @Override
            public void onPlayState(int state) {
                WritableMap event = Arguments.createMap();
                // The state is passed to JS as the raw int, with no mapping.
                event.putInt("state",state);
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onPlayStateChange", event);
            }

            @Override
            public void onSeekToProgress(int startPosition, int endPosition) {

                WritableMap event = Arguments.createMap();
                // Both seek ends are converted the same way: 30000 and 45250 become 30.0 and
                // 45.25.
                event.putDouble("startPosition",startPosition/1000.0);
                event.putDouble("endPosition",endPosition/1000.0);
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onSeekToProgress", event);
            }

            @Override
            public void onZMChange(boolean isOpen) {
                WritableMap event = Arguments.createMap();
                event.putBoolean("isOpen",isOpen);
                // This name has a lowercase m and must match the exported key exactly.
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onZmChange", event);
            }

            @Override
            public void onSpeedChange(double speedValue) {
                WritableMap event = Arguments.createMap();
                // The speed is forwarded unchanged, with no unit conversion.
                event.putDouble("speed",speedValue);
                reactContext
                        .getJSModule(RCTEventEmitter.class)
                        .receiveEvent(
                                aliyunVoidPlayer.getId(),
                                "onSpeedChange", event);
            }
        });
        return aliyunVoidPlayer;
    }


    @ReactProp(name = "localUrl")
    public void setLocalVideoUrl(AliyunVoidPlayer player, String url) {

        // A null or empty localUrl is ignored, so clearing the prop leaves the previous source in
        // place.
        if (url != null && !url.isEmpty()) {
            player.setLocalSource(url);
        }
    }

    @ReactProp(name = "subtitleUrl")
    public void setSubtitleUrl(AliyunVoidPlayer player, String url) {
        // Unlike localUrl, this value is forwarded even when null or empty.
        player.setVideoSubtitle(url);
    }



    @ReactProp(name = "vidAuth")
    public void setVidAuth(AliyunVoidPlayer player, ReadableMap readableMap) {
        // A null map is skipped; otherwise the three values are passed in the order videoId,
        // playAuth, region.
        if (readableMap != null) {
            player.setVideoVidAuth(readableMap.getString("videoId"), readableMap.getString("playAuth"), readableMap.getString("region"));
        }
    }


    @ReactProp(name = "title")
    public void setTitle(AliyunVoidPlayer player, String title) {
        player.setVideoTitle(title);
    }

    @ReactProp(name = "speedValue")
    public void setSpeed(AliyunVoidPlayer player, double speedValue) {
        player.setPlayerSpeed(speedValue);
    }

    @ReactProp(name = "seekTo")
    public void setSeekTo(AliyunVoidPlayer player, double pos) {
        // JS seconds are converted to milliseconds before the cast: 12.7 is sent as 12700 ms.
        player.setSeekTo((int) (pos * 1000));
    }

    @ReactProp(name = "zmHide")
    public void setZMHide(AliyunVoidPlayer player, boolean open) {
        player.setZMHide(open);
    }

    @ReactProp(name = "screen")
    public void setScreenChange(AliyunVoidPlayer player, boolean isFull) {
        // The public isFull field is set directly, and changeScreenMode is then called with the
        // same value.
        player.isFull=isFull;
        player. changeScreenMode(isFull);
    }



    @ReactProp(name = "destroy")
    public void onDestroy(AliyunVoidPlayer player, boolean destroy) {
        // Only true has an effect; setting the prop back to false does not undo the destroy.
        if(destroy) {
            player.onDestroy();
        }
    }


    /**
     * React sends this prop only when it changes, so setting the same state twice calls this once.
     * With defaultInt 0, a removed prop arrives as 0, which matches no case and leaves the player
     * untouched.
     */
    @ReactProp(defaultInt = 0, name = "playState")
    public void startPlay(AliyunVoidPlayer player, int state) {
        // The cases map 1 to start, 2 to pause, 3 to stop and 4 to aliyunPlayRetPlay. Any other
        // value is ignored.
        switch (state) {
            case 1:
                player.aliyunPlayStart();
                break;
            case 2:
                player.aliyunPlayPause();
                break;
            case 3:
                player.aliyunPlayStop();
                break;
            case 4:
                player.aliyunPlayRetPlay();
                break;
        }
    }


    /**
     * Each key is a native event name, and its bubbled value is the JS prop that receives it. Keys
     * and values are identical here, so onPlayingProgress arrives as the onPlayingProgress prop. A
     * name emitted above but missing from this map would not reach JS.
     */
    @Nullable
    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        return MapBuilder.builder()
                .put(
                        "onScreenChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onScreenChange")))
                .put(
                        "onShare",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onShare")))
                .put(
                        "onPlayingProgress",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPlayingProgress")))
                .put(
                        "onBack",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onBack")))
                .put(
                        "onPlayStateChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onPlayStateChange")))
                .put(
                        "onSeekToProgress",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onSeekToProgress")))
                .put(
                        "onZmChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onZmChange")))
                .put(
                        "onSpeedChange",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onSpeedChange")))
                .build();
    }



    @Override
    public String getName() {
        return REACT_CLASS;
    }


}
