/*
 * Builds the ReactAliyunPlayer view through the view manager found in the app's React packages,
 * then drives it the way JS does. Props go in through updateProperties, clicks and touches go to
 * its child views, and the events JS would receive are read back from FakeCatalyst's recorded
 * receiveEvent calls. The player inside the view is read through reflection as aliPlayer. A 600 s
 * duration is registered for the local video path with ShadowMediaMetadataRetriever, and the
 * player reports that length. Each props() call idles the main looper, and advance() moves
 * Robolectric's clock so the player's timed progress ticks run.
 */
package com.GarriRa.TongKai.rn_bridge.aliyunPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.AliyunVoidPlayer;
import com.GarriRa.TongKai.rn_bridge.aliyunPlayer.width.GestureView;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.ShadowArguments;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The RN view ReactAliyunPlayer, taken from the app's package, with JS's props and the events JS gets. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class ReactAliyunPlayerTest {

    /**
     * The 600000 ms registered for this path in setUp becomes the 600 s that progress events and
     * seek arithmetic use.
     */
    private static final String VIDEO = "/sdcard/lesson.mp4";
    /**
     * Records the JS calls the context makes; events() filters them by name.
     */
    private final FakeCatalyst fake = new FakeCatalyst();
    private Activity activity;
    private ViewManager<AliyunVoidPlayer, ?> manager;
    private AliyunVoidPlayer view;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = fake.newContext(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.onHostResume(activity);
        // Scans every package and keeps the last manager named ReactAliyunPlayer; if none matches,
        // manager stays null and createView throws a NullPointerException.
        for (ReactPackage reactPackage : ReactHost.packages(app)) {
            for (ViewManager<?, ?> candidate : reactPackage.createViewManagers(context)) {
                if (candidate.getName().equals("ReactAliyunPlayer")) {
                    manager = (ViewManager<AliyunVoidPlayer, ?>) candidate;
                }
            }
        }
        // Tag 7 is the React view id that every receiveEvent call must carry, which events()
        // checks; setId gives the Android view the same id.
        view = manager.createView(7, new ThemedReactContext(context, activity), null, null, null);
        view.setId(7);
        // Putting the view in the resumed activity lays it out, giving it the width and height
        // that the gesture tests divide up.
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // From here Robolectric's metadata retriever answers 600000 as the duration for VIDEO.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(VIDEO),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "600000");
    }

    private void props(Object... keysAndValues) {
        // Only the given keys are applied, each through the manager's prop setter; idling
        // afterwards runs whatever the setters posted to the main looper.
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of(keysAndValues)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private IPlayer player() {
        // Reads the view's aliPlayer field, which holds null after the destroy prop.
        return ReflectionHelpers.getField(view, "aliPlayer");
    }

    /**
     * A receiveEvent call carries the view tag, the event name and the payload map, in that order;
     * a matching event for any tag other than 7 fails the test.
     */
    private List<ReadableMap> events(String name) {
        List<ReadableMap> out = new ArrayList<>();
        for (FakeCatalyst.JsCall call : fake.jsCalls) {
            if (call.method.equals("receiveEvent") && name.equals(call.args[1])) {
                assertEquals(7, call.args[0]);
                out.add((ReadableMap) call.args[2]);
            }
        }
        return out;
    }

    /**
     * Fails with "no <name>" when JS got no such event, otherwise returns the latest one.
     */
    private ReadableMap last(String name) {
        List<ReadableMap> events = events(name);
        assertFalse("no " + name, events.isEmpty());
        return events.get(events.size() - 1);
    }

    private void advance(long ms) {
        // idleFor moves the main looper's clock ahead by ms and runs the messages due in that
        // span, so timed ticks fire as they would on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void propsReachThePlayerAndItsProgressReachesJs() {
        // localUrl is set in its own call, before the title, subtitle and zmHide props.
        props("localUrl", VIDEO);
        props("title", "第一讲", "subtitleUrl", "/sdcard/lesson.srt", "zmHide", true);
        assertEquals(600000, player().getDuration());
        assertEquals("第一讲", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.iv_zm_mode).getVisibility());
        assertEquals(List.of("/sdcard/lesson.srt"), ReflectionHelpers.getField(player(), "subtitles"));

        // playState 1 is echoed back to JS as state 1, and speedValue 1.5 reaches the player as
        // the float 1.5.
        props("playState", 1, "speedValue", 1.5, "seekTo", 12.7);
        assertEquals(1, last("onPlayStateChange").getInt("state"));
        assertEquals(1.5f, player().getSpeed(), 0f);
        advance(1000);
        // the seek keeps its fraction, then a tick at 1.5x moves on 1.5 s
        assertEquals(14.2, last("onPlayingProgress").getDouble("position"), 0.001);
        // Duration goes out in seconds: 600000 ms becomes 600.0.
        assertEquals(600.0, last("onPlayingProgress").getDouble("duration"), 0.001);

        props("playState", 2);
        assertEquals(2, last("onPlayStateChange").getInt("state"));
        // screen true asks the host activity for sensor landscape.
        props("screen", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // vidAuth gives the player a VidAuth source built from videoId, playAuth and region, read
        // back from the player's source field.
        props("vidAuth", JavaOnlyMap.of("videoId", "v1", "playAuth", "auth", "region", "cn-shanghai"));
        VidAuth source = ReflectionHelpers.getField(player(), "source");
        assertEquals("v1", source.getVid());
        assertEquals("auth", source.getPlayAuth());
        assertEquals("cn-shanghai", source.getRegion());

        // destroy leaves the view's player field null.
        props("destroy", true);
        assertNull(ReflectionHelpers.getField(view, "aliPlayer"));
    }

    @Test
    public void controlsSendTheirEventsToJs() {
        props("localUrl", VIDEO, "playState", 1);
        view.findViewById(R.id.iv_share).performClick();
        assertNotNull(last("onShare"));
        view.findViewById(R.id.iv_back).performClick();
        assertNotNull(last("onBack"));
        view.findViewById(R.id.iv_zm_mode).performClick();
        assertFalse(last("onZmChange").getBoolean("isOpen"));
        view.findViewById(R.id.iv_player_forward15).performClick();
        // Forward from position 0 adds 15 s, so endPosition is 15.0.
        assertEquals(15.0, last("onSeekToProgress").getDouble("endPosition"), 0.001);
        view.findViewById(R.id.iv_screen_mode).performClick();
        assertTrue(last("onScreenChange").getBoolean("isFull"));
        // in full screen back leaves full screen instead of going back
        view.findViewById(R.id.iv_back).performClick();
        assertFalse(last("onScreenChange").getBoolean("isFull"));
        // Only the first back click reached JS as onBack, so the count stays 1.
        assertEquals(1, events("onBack").size());
    }

    /**
     * Reads the named PopupWindow field from the view's gestureDialogManager, asserts it is
     * showing, and returns its track list; a wrong field name fails inside ReflectionHelpers.
     */
    private RadioGroup shownList(String dialog) {
        PopupWindow popup = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "gestureDialogManager"), dialog);
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.radio_group_track_info);
    }

    /**
     * Clicks the first radio button whose text equals label exactly, or fails naming the missing
     * label.
     */
    private void check(RadioGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void speedAndQualityDialogsChangeThePlayer() {
        props("localUrl", VIDEO, "playState", 1);
        view.findViewById(R.id.tv_speed).performClick();
        // Choosing 1.25X sets the player's speed to 1.25, sends onSpeedChange with 1.25, and shows
        // 1.25 on the speed button without the X.
        check(shownList("mSpeedDialog"), "1.25X");
        assertEquals(1.25f, player().getSpeed(), 0f);
        assertEquals(1.25, last("onSpeedChange").getDouble("speed"), 0.001);
        assertEquals("1.25", ((TextView) view.findViewById(R.id.tv_speed)).getText().toString());

        // Two VOD tracks with definitions SD and HD are added straight into the player's media
        // info list; the clarity list then has an entry labelled 超清.
        TrackInfo sd = new TrackInfo(0, TrackInfo.Type.TYPE_VOD);
        sd.vodDefinition = "SD";
        TrackInfo hd = new TrackInfo(1, TrackInfo.Type.TYPE_VOD);
        hd.vodDefinition = "HD";
        player().getMediaInfo().getTrackInfos().addAll(List.of(sd, hd));
        props("screen", true);
        // replay hands the kept media info, now with its definitions, to the controls
        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("playState", 4)));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_clarity).getVisibility());
        view.findViewById(R.id.tv_clarity).performClick();
        check(shownList("mClarityDialog"), "超清");
        assertEquals("超清", ((TextView) view.findViewById(R.id.tv_clarity)).getText().toString());
    }

    /**
     * Sends a down, five evenly spaced moves 20 ms apart, then an up at 200 ms; for a drag from
     * 0.1 to 0.2 of the width each move steps 0.02 of the width.
     */
    private void drag(View target, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5;
            float y = fromY + (toY - fromY) * step / 5;
            target.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void gesturesSeekAndSetVolume() {
        props("localUrl", VIDEO, "playState", 1);
        GestureView gestures = ReflectionHelpers.getField(view, "gestureView");
        // a tenth of the width to the right is a tenth of the 600 s video
        float width = view.getWidth();
        float height = view.getHeight();
        drag(gestures, width * 0.1f, height / 2, width * 0.2f, height / 2);
        assertEquals(60.0, last("onSeekToProgress").getDouble("endPosition"), 0.001);
        // up on the right half by a quarter of the height raises the volume by 25 of 100
        player().setVolume(0.5f);
        drag(gestures, width * 0.8f, height * 0.75f, width * 0.8f, height / 2);
        assertEquals(0.75f, player().getVolume(), 0.001f);
    }

    @Test
    public void rewindStopsAtTheStartAndALockedOrFinishedPlayerIgnoresGestures() {
        props("localUrl", VIDEO);
        props("playState", 1);
        // Rewinding 15 s from position 0 stops at 0 instead of going negative.
        view.findViewById(R.id.iv_player_rewind15).performClick();
        assertEquals(0.0, last("onSeekToProgress").getDouble("endPosition"), 0.001);
        GestureView gestures = ReflectionHelpers.getField(view, "gestureView");
        float width = view.getWidth();
        float height = view.getHeight();

        props("screen", true);
        // The lock is clicked in full screen; while locked the seekbar is INVISIBLE and a
        // 0.4-width drag sends no seek, so the count stays at the one rewind event.
        view.findViewById(R.id.iv_lock).performClick();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.seekbar).getVisibility());
        drag(gestures, width * 0.1f, height / 2, width * 0.5f, height / 2);
        assertEquals(1, events("onSeekToProgress").size());
        // Unlocks before playing to the end, so the last drag checks only the finished state.
        view.findViewById(R.id.iv_lock).performClick();

        // 620 s of clock is more than the 600 s video, so playback reaches completion.
        advance(620000);
        // raw state 6, completion, is reported as 4, then the reset to idle as -1; the controls
        // show with play and seek hidden
        List<ReadableMap> states = events("onPlayStateChange");
        assertEquals(4, states.get(states.size() - 2).getInt("state"));
        assertEquals(-1, states.get(states.size() - 1).getInt("state"));
        // After the reset the play button is INVISIBLE, and a drag again adds no onSeekToProgress
        // event.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.iv_player_state).getVisibility());
        drag(gestures, width * 0.1f, height / 2, width * 0.5f, height / 2);
        assertEquals(1, events("onSeekToProgress").size());
    }
}
