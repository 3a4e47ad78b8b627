/*
 * Exercises LiveRoomActivity entered the way the app's live module calls LiveSDKWithUI.enterRoom,
 * for a class whose start and end times are set relative to now. enter fills a LiveInfo, lets
 * enterRoom start the activity, builds the activity from that intent and settles. room reads the
 * LiveRoom held by the activity's RouterViewModel, so tests drive the room directly and check the
 * activity's views. Cases cover PPT and teacher video, chat in both directions, a room change,
 * rating and a goods popup, homework after an ended class, a bad room id, picture-in-picture and
 * sensor rotation.
 */
package com.zalnotec.bjy_livemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageModel;
import com.ixrovia.common.CommonApplication;
import com.ixrovia.common.entity.NativeMapInfo;
import com.zalnotec.bjy_livemodule.LiveSDKWithUI;
import com.zalnotec.bjy_livemodule.LiveTestBase;
import com.zalnotec.bjy_livemodule.R;
import com.zalnotec.bjy_livemodule.fragment.dialog.LiveRatingFragment;
import com.zalnotec.bjy_livemodule.viewmodel.ChatViewModel;
import com.zalnotec.bjy_livemodule.viewmodel.RouterViewModel;
import com.zalnotec.bjy_livemodule.viewmodel.SettingViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveRoomActivityTest extends LiveTestBase {

    /**
     * Formats now plus offsetMillis as yyyy-MM-dd HH:mm:ss in the default locale. A negative
     * offset gives a past time: -60_000 is one minute ago and 3_600_000 is one hour ahead.
     */
    private static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    /** LiveSDKWithUI.enterRoom as the app's live module calls it, for a class from start to end. */
    private LiveRoomActivity enter(long startOffset, long endOffset) throws Exception {
        return enter("9001", startOffset, endOffset);
    }

    /**
     * Only the room id varies; media id 6120 comes back later in the rating body and in the
     * homework query. The failure case passes "0" as the room id.
     */
    private LiveRoomActivity enter(String roomId, long startOffset, long endOffset) throws Exception {
        NativeMapInfo.LiveInfo info = new NativeMapInfo.LiveInfo();
        info.setRoomID(roomId);
        info.setMediaId(6120);
        info.setTitle("会计基础直播");
        info.setStartTime(time(startOffset));
        info.setEndTime(time(endOffset));
        Application app = RuntimeEnvironment.getApplication();
        LiveSDKWithUI.enterRoom(app, info);
        // settle runs after setup so that work the activity queues on start has run before the
        // test reads any state.
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        return activity;
    }

    /**
     * A new ViewModelProvider on the same activity returns the same RouterViewModel instance, so
     * this is the room the activity itself uses, and it changes after a room change.
     */
    private static LiveRoom room(LiveRoomActivity activity) {
        return new ViewModelProvider(activity).get(RouterViewModel.class).getLiveRoom();
    }

    @Test
    public void theRoomShowsItsPptAndTeacherVideoAndChatGoesBothWays() throws Exception {
        // Starting one minute ago and ending in an hour puts the class in progress at entry.
        LiveRoomActivity activity = enter(-60_000, 3_600_000);
        LiveRoom room = room(activity);

        // The PPT view is shared through CommonApplication, so the page is looked up there by its
        // tag rather than in the activity layout; the page view's text is the url added.
        room.addPPTPage("https://ppt.example/page1.png");
        assertNotNull(CommonApplication.getPPTView().findViewWithTag("ppt_page"));
        assertEquals("https://ppt.example/page1.png", ((TextView) CommonApplication.getPPTView().findViewWithTag("ppt_page")).getText().toString());

        room.startClass(true);
        // After startClass the player must draw into the shared video view and the draggable card
        // must be visible. After the card is clicked, its first child is the shared PPT view.
        assertSame(CommonApplication.getVideoView(), room.getPlayer().getPlayingView());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.drag_card_layout).getVisibility());
        ViewGroup card = activity.findViewById(R.id.drag_card_layout);
        card.performClick();
        assertSame(CommonApplication.getPPTView(), card.getChildAt(0));

        TextView edit = activity.findViewById(R.id.edit_message);
        edit.setText("老师好");
        // The send action adds the message to the room and clears the box, so message 0 is the
        // student's own.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("老师好", room.getMessageList().get(0).getContent());
        assertEquals("", edit.getText().toString());

        room.receiveMessage(new LPMessageModel("王老师", LPConstants.MessageType.Text, "同学们好"));
        LinearLayout chat = activity.findViewById(R.id.chat_list);
        // There are two rows: the student's message and then the teacher's. The teacher's row
        // reads sender, full-width colon, content.
        assertEquals(2, chat.getChildCount());
        assertEquals("王老师：同学们好", ((TextView) chat.getChildAt(1)).getText().toString());
    }

    @Test
    public void aRoomChangeEntersTheRoomAgainAndItsChatArrives() throws Exception {
        LiveRoomActivity activity = enter(-60_000, 3_600_000);
        LiveRoom first = room(activity);

        // Posting true to the room-change LiveData must make the activity enter again with a
        // different LiveRoom; settle lets that observer run before the room is read again.
        new ViewModelProvider(activity).get(RouterViewModel.class).getLiveRoomChange().setValue(true);
        settle();
        LiveRoom again = room(activity);
        assertNotSame(first, again);
        again.receiveMessage(new LPMessageModel("王老师", LPConstants.MessageType.Text, "换教室了"));
        settle();
        // The message is sent to the new room but read from ChatViewModel, so the check passes
        // only if chat follows the replacement room and not the first one.
        assertEquals("换教室了", new ViewModelProvider(activity).get(ChatViewModel.class).getMessageList().get(0).getContent());
    }

    @Test
    public void ratingIsAskedOfTheServerAndGoodsComeOverTheLongConnection() throws Exception {
        // teacher_name and course_name from this reply are what the fragment title is checked
        // against below.
        replies.put("/api/v1/live/rating/getLiveRating", "{\"code\":200,\"result\":{\"is_grade\":0,\"teacher_name\":\"王\",\"course_name\":\"会计基础\"}}");
        LiveRoomActivity activity = enter(-60_000, 3_600_000);
        room(activity).startClass(true);

        activity.findViewById(R.id.iv_rating).performClick();
        assertTrue(requested("/api/v1/live/rating/getLiveRating"));
        // The fragment is added only after the rating reply is handled, so the wait polls the
        // fragment manager by tag.
        for (long end = System.currentTimeMillis() + 60_000; activity.getSupportFragmentManager().findFragmentByTag("LiveRatingFragment") == null
                && System.currentTimeMillis() < end; ) settle();
        LiveRatingFragment rating = (LiveRatingFragment) activity.getSupportFragmentManager().findFragmentByTag("LiveRatingFragment");
        assertNotNull(rating);
        assertEquals("为王老师的《会计基础》评分", ((TextView) rating.requireView().findViewById(R.id.rating_title)).getText().toString());
        ((RatingBar) rating.requireView().findViewById(R.id.rating_bar)).setRating(5);
        rating.requireView().findViewById(R.id.rating_submit).performClick();
        assertTrue(requested("/api/v1/live/rating/submitLiveRating"));
        // The body must hold webcastID 6120, the media id from enter, directly followed by rating
        // 5 as one JSON fragment, so the field order matters to this check.
        assertTrue(body("/api/v1/live/rating/submitLiveRating").contains("\"webcastID\":6120,\"rating\":5"));

        // serverSocket stays null until the activity's long connection reaches the test server, so
        // the test sleeps in 20 ms steps for up to sixty seconds; settle is not run in this wait.
        long end = System.currentTimeMillis() + 60_000;
        while (serverSocket == null && System.currentTimeMillis() < end) Thread.sleep(20);
        serverSocket.send("{\"type\":\"enable_goods_popup\",\"data\":{\"goods\":{\"title\":\"会计实操课\",\"price\":\"99\",\"url\":\"https://shop.example/1\"}}}");
        TextView goods = activity.findViewById(R.id.live_goods);
        // The goods row becomes visible only once the pushed message has been handled, hence
        // settle in the wait. Its text is the title, two spaces, the yuan sign and the price.
        for (end = System.currentTimeMillis() + 60_000; goods.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) settle();
        assertEquals("会计实操课  ￥99", goods.getText().toString());
        goods.performClick();
        // With the default bridge, the goods click is recorded in bridgeCalls as the method name
        // and the url.
        assertEquals("jumpWebViewActivity https://shop.example/1", bridgeCalls.get(0));
    }

    @Test
    public void anEndedClassShowsItsHomework() throws Exception {
        replies.put("/api/v1/live/homework", "{\"code\":200,\"result\":{\"id\":3,\"subjectID\":8,\"name\":\"课后练习\",\"answeredQuestionNum\":1,\"totalQuestionNum\":5}}");
        // Starting two hours ago and ending one hour ago makes the class already over at entry.
        LiveRoomActivity activity = enter(-7_200_000, -3_600_000);
        // For an ended class, isClassStarted must already hold 4 right after entry, before any
        // further settle.
        assertEquals(Integer.valueOf(4), new ViewModelProvider(activity).get(RouterViewModel.class).isClassStarted().getValue());
        settle();
        TextView count = activity.findViewById(R.id.iv_exercise_count);
        for (long end = System.currentTimeMillis() + 60_000; !count.getText().toString().contains("5") && System.currentTimeMillis() < end; ) settle();
        assertEquals("课后练习 1/5", count.getText().toString());
        // The homework query has to carry the media id as liveID, here 6120.
        assertTrue(requests.stream().anyMatch(r -> r.getPath().equals("/api/v1/live/homework?liveID=6120")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.do_exercise_layout).getVisibility());
    }

    @Test
    public void aRoomWithoutItsIdFailsToEnterAndSendsNoMessage() throws Exception {
        // Room id "0" must fail entry: the state text shows the failure, the room takes no message
        // and the typed text stays in the box.
        LiveRoomActivity activity = enter("0", -60_000, 3_600_000);
        assertEquals("进入直播间失败，请刷新重试", ((TextView) activity.findViewById(R.id.tv_state_str)).getText().toString());

        TextView edit = activity.findViewById(R.id.edit_message);
        edit.setText("老师好");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(room(activity).getMessageList().isEmpty());
        assertEquals("老师好", edit.getText().toString());
    }

    @Test
    public void thePipButtonPutsTheRoomInASmallWindow() throws Exception {
        LiveRoomActivity activity = enter(-60_000, 3_600_000);
        // Both the picture-in-picture system feature and its app-op are granted before the click,
        // so the outcome depends only on the activity's handling of the button.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ALLOWED);

        activity.findViewById(R.id.iv_live_pip).performClick();
        assertTrue(activity.isInPictureInPictureMode());
        // In the small window the bottom controls are gone.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void sensorAnglesTurnTheRoomOnlyInsideTheirBandsAndNotWhileLocked() throws Exception {
        LiveRoomActivity activity = enter(-60_000, 3_600_000);
        // Sensor angles checked: 45 keeps portrait, 90 gives reverse landscape, and 355 returns to
        // portrait, so the portrait band wraps around 0.
        activity.onOrientationChanged(45);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        activity.onOrientationChanged(90);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, activity.getRequestedOrientation());
        activity.onOrientationChanged(355);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // One changeLock call is expected to lock the screen from the state left after entry;
        // after it, 270 no longer changes the orientation.
        new ViewModelProvider(activity).get(SettingViewModel.class).changeLock();
        activity.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
