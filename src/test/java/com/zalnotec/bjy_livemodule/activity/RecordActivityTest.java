/*
 * Tests RecordActivity, the recorded-lesson player, opened as React Native opens it through the
 * NativeRecordLesson module for course 12 and lesson 345. serveTheCourse resets the preference
 * singleton, gives the shadow media player a ten-minute VIDEO and registers replies for a
 * two-lesson list, lesson 345's video info, its likes and its comments. open enters the screen and
 * waits for the list; pick clicks a row and settles. Cases cover playback with watch-time saving,
 * the pay dialog for a lesson neither free nor bought, the pay page parameters, the next lesson,
 * sharing, leaving the small window, leaving the screen with study records, and the chosen speed.
 */
package com.zalnotec.bjy_livemodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.MainActivity;
import com.GarriRa.TongKai.rn_bridge.recordLesson.RecordLessonModule;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebViewActivity;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.ShadowMediaPlayerSpeed;
import com.GarriRa.TongKai.testing.WeChatHost;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrovia.common.BaseConfig;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.dialog.LessonNeedPayDialog;
import com.ixrovia.common.greenDao.utils.VideoLookInfoUtils;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.LiveDataBus;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalnotec.bjy_livemodule.LiveBridge;
import com.zalnotec.bjy_livemodule.LiveTestBase;
import com.zalnotec.bjy_livemodule.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@Config(shadows = ShadowMediaPlayerSpeed.class)
public class RecordActivityTest extends LiveTestBase {

    private static final String VIDEO = "https://video.example/345.mp4";

    /**
     * access is the course-level flag the tests vary: 0 here leaves lesson 346 locked, while
     * theNextLessonOfABoughtCoursePlays uses 1 to play it. Lesson 345 is free and 346 is not, so
     * with access 0 only row 0 plays.
     */
    private static String lessons(int access) {
        return "{\"code\":200,\"result\":{\"access\":" + access + ",\"courseInfo\":{\"id\":12,\"title\":\"会计课\",\"picture\":\"\"},"
                + "\"lastLearnLesson\":{\"id\":0},\"lessonList\":[{\"id\":345,\"title\":\"第一节\",\"lessonType\":\"lesson\",\"free\":true},"
                + "{\"id\":346,\"title\":\"第二节\",\"lessonType\":\"lesson\",\"free\":false}]}}";
    }

    @Before
    public void serveTheCourse() {
        // Clearing the static spUtils field makes CommonSPUtils start from a new instance, so a
        // speed stored by an earlier test is not read back.
        ReflectionHelpers.setStaticField(CommonSPUtils.class, "spUtils", null);
        // Without this MediaInfo the shadow player has no media for VIDEO; 600_000 ms is a
        // ten-minute clip, and 0 is its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        replies.put("/api/v1/edu/course/12/newLessonList", lessons(0));
        // fileId 900 is the key the stored watch record is later queried by, together with "7" and
        // 1.
        replies.put("/api/v1/edu/lesson/345/info", "{\"code\":200,\"result\":{\"title\":\"第一节\",\"url\":\"" + VIDEO
                + "\",\"sourceType\":\"video\",\"captionURL\":\"\",\"courseID\":12,\"lessonID\":345,\"fileId\":900}}");
        replies.put("/api/v1/edu/lesson/345/likes", "{\"code\":200,\"result\":{\"likes\":3,\"isLike\":0}}");
        replies.put("/api/v1/comment/list", "{\"code\":200,\"result\":{\"total\":1,\"list\":[{\"id\":1,\"nickname\":\"小红\",\"content\":\"讲得好\",\"likeNum\":2,\"like\":0}]}}");
    }

    /** React Native opens the lesson through the app's NativeRecordLesson module. */
    private RecordActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordLessonModule module = ReactHost.module(new ReactApplicationContext(app), "NativeRecordLesson");
        // courseID is a string here, while LessonPagesTest passes an int, so both forms are
        // expected to reach the same list request.
        module.enterRecordLesson(JavaOnlyMap.of("courseID", "12", "lessonID", 345));
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(requested("/api/v1/edu/course/12/newLessonList"));
        ViewGroup lessons = activity.findViewById(R.id.lesson_list);
        for (long end = System.currentTimeMillis() + 60_000; lessons.getChildCount() == 0 && System.currentTimeMillis() < end; ) settle();
        return activity;
    }

    private static void pick(RecordActivity activity, int index) throws Exception {
        ((ViewGroup) activity.findViewById(R.id.lesson_list)).getChildAt(index).performClick();
        settle();
    }

    /** The pay dialog is up and the lesson not asked for; 去购买 opens the web page, whose link is returned. */
    private String confirmThePayDialog() throws Exception {
        // The latest dialog must be a LessonNeedPayDialog that is still showing. No info request
        // for lesson 346 may go out within five seconds, so the locked lesson was never loaded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LessonNeedPayDialog && dialog.isShowing());
        assertFalse(requested("/api/v1/edu/lesson/346/info", 5000));
        // The app's bridge replaces the recording one before the confirm click, so the click
        // really starts an activity. That activity must be WebViewActivity, and its Url extra is
        // returned.
        LiveBridge.bridge = appBridge;
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("Url");
    }

    @Test
    public void aLessonFromTheListPlaysWithItsLikesAndCommentsAndItsWatchTimeIsSaved() throws Exception {
        RecordActivity activity = open();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.lesson_list)).getChildCount());

        pick(activity, 0);
        assertTrue(requested("/api/v1/edu/lesson/345/info"));
        // Lesson info is set asynchronously after the info reply, so the test polls the view model
        // before reading the url.
        for (long end = System.currentTimeMillis() + 60_000; activity.recordViewModel.getLessonInfo().getValue() == null && System.currentTimeMillis() < end; ) settle();
        assertEquals(VIDEO, activity.recordViewModel.getLessonInfo().getValue().getUrl());
        // Idling the main looper six seconds advances the shadow clock and playback. Afterwards
        // play state 3 is expected, and at least 5 s of look time must be stored under file 900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(activity.recordViewModel.getPlayStateInfo().getPlayState() == 3);
        assertTrue(VideoLookInfoUtils.getInstance().queryVideoInfo("7", 900, 1).getUploadLookTime() >= 5f);
        // Ten more seconds brings looper time to 16 s, past the 15 s upload point, so
        // saveMediaWatchTime must have been posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(requested("/api/v1/edu/studyProgress/saveMediaWatchTime"));
        JsonObject watched = JsonParser.parseString(body("/api/v1/edu/studyProgress/saveMediaWatchTime")).getAsJsonObject();
        // the upload at 15 s of watching carries the position of the control bar's last refresh
        assertEquals(15f, watched.get("watchTime").getAsFloat(), 0f);
        int progress = watched.get("progress").getAsInt();
        // The range covers any refresh instant in the last second before the 15 s mark, so the
        // check does not hinge on exact refresh timing.
        assertTrue("progress " + progress, progress >= 14_000 && progress < 15_000);

        // The like count comes from the likes reply, 3, and appears only after that request
        // returns.
        for (long end = System.currentTimeMillis() + 60_000; !((TextView) activity.findViewById(R.id.tv_like)).getText().toString().equals("赞 3")
                && System.currentTimeMillis() < end; ) settle();
        assertEquals("赞 3", ((TextView) activity.findViewById(R.id.tv_like)).getText().toString());
        activity.findViewById(R.id.tv_like).performClick();
        assertTrue(requested("/api/home/lessonlike"));
        RecyclerView comments = activity.findViewById(R.id.comment_list);
        // The comment list reply holds one entry, so exactly one adapter item is expected once it
        // loads.
        for (long end = System.currentTimeMillis() + 60_000; comments.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; ) settle();
        assertEquals(1, comments.getAdapter().getItemCount());
    }

    @Test
    public void aLessonNeitherFreeNorBoughtShowsThePayDialogAndDoesNotPlay() throws Exception {
        RecordActivity activity = open();
        // Row 0 is free and plays. With access 0 the next lesson, 346, is neither free nor bought,
        // so iv_play_next must stop at the pay dialog.
        pick(activity, 0);
        settle();

        activity.findViewById(R.id.iv_play_next).performClick();
        settle();
        assertTrue(confirmThePayDialog().startsWith("https://link.example/"));
    }

    @Test
    public void aLessonPickedFromTheListThatNeedsPayingOffersItsCourse() throws Exception {
        RecordActivity activity = open();
        pick(activity, 1);
        // %2F is a percent-encoded slash, so the link must carry /lesson/346 inside an encoded
        // query value.
        assertTrue(confirmThePayDialog().contains("%2Flesson%2F346"));
    }

    @Test
    public void thePayPageGetsTheWholeCourseCardAndTheNameWithThePhone() throws Exception {
        // The title gains #, a space and %, characters that URL encoding of otherParams must keep.
        // After the query parameter is decoded and parsed, the text must equal the title exactly.
        replies.put("/api/v1/edu/course/12/newLessonList", lessons(0).replace("会计课", "会计课 #2 100%"));
        RecordActivity activity = open();
        pick(activity, 1);
        JsonObject card = JsonParser.parseString(Uri.parse(confirmThePayDialog()).getQueryParameter("otherParams")).getAsJsonObject();
        assertEquals("会计课 #2 100%", card.getAsJsonObject("cardInfo").getAsJsonObject("right1").get("text").getAsString());
        assertTrue(card.getAsJsonObject("cardInfo").get("url").getAsString().endsWith("/i/study/course/12/lesson/346"));
        // nickName is expected as the user's name, an underscore and the phone number.
        assertEquals("小明_13800000000", card.get("nickName").getAsString());
    }

    @Test
    public void theNextLessonOfABoughtCoursePlays() throws Exception {
        // access 1 makes lesson 346 playable; its info reply is 345's with only lessonID changed.
        replies.put("/api/v1/edu/course/12/newLessonList", lessons(1));
        replies.put("/api/v1/edu/lesson/346/info", replies.get("/api/v1/edu/lesson/345/info").replace("\"lessonID\":345", "\"lessonID\":346"));
        RecordActivity activity = open();
        pick(activity, 0);
        activity.findViewById(R.id.iv_play_next).performClick();
        assertTrue(requested("/api/v1/edu/lesson/346/info"));
        // Index 1 is the second row, lesson 346, so the current lesson moved forward by one.
        assertEquals(Integer.valueOf(1), activity.recordViewModel.getCurLessonIndex().getValue());
    }

    @Test
    public void sharingSendsTheLessonLink() throws Exception {
        RecordActivity activity = open();
        pick(activity, 0);
        // Sharing waits for the lesson info so the link can be built with the course and lesson
        // ids.
        for (long end = System.currentTimeMillis() + 60_000; activity.recordViewModel.getLessonInfo().getValue() == null && System.currentTimeMillis() < end; ) settle();
        activity.findViewById(R.id.iv_share).performClick();
        settle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareFragment"))
                .requireView().findViewById(R.id.share_friend).performClick();
        // With the default bridge the share is only recorded, as the target and a link of the base
        // url plus i/study/course/12/lesson/345.
        assertEquals("friend " + UrlConfig.getBaseUrl() + "i/study/course/12/lesson/345", bridgeCalls.get(0));

        // through the app's bridge the WeChat SDK finds no WeChat on this device
        LiveBridge.bridge = appBridge;
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareFragment"))
                .requireView().findViewById(R.id.share_circle).performClick();
        assertEquals("微信未安装，不能分享", ShadowToast.getTextOfLatestToast());

        // with WeChat installed the link goes to Moments
        WeChatHost.install();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareFragment"))
                .requireView().findViewById(R.id.share_circle).performClick();
        SendMessageToWX.Req share = WeChatHost.lastShare();
        // The share_circle button must send to the timeline scene, with the same lesson link as
        // the friend share.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertEquals(UrlConfig.getBaseUrl() + "i/study/course/12/lesson/345", ((WXWebpageObject) share.message.mediaObject).webpageUrl);
    }

    @Test
    public void backFromTheSmallWindowBringsTheAppToTheFront() throws Exception {
        LiveBridge.bridge = appBridge;
        RecordActivity activity = open();
        // isBackground is true only around the callback. Leaving picture-in-picture while the app
        // counts as backgrounded must start MainActivity with ACTION_MAIN. The flag is reset at
        // once so later tests see the app in the foreground.
        BaseConfig.isBackground = true;
        activity.onPictureInPictureModeChanged(false, new Configuration());
        BaseConfig.isBackground = false;
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, main.getAction());
    }

    @Test
    public void goingBackRecordsTheStudyAndChecksInTheStudyPlan() throws Exception {
        // checkTaskByResource returns its progress as a JSON string inside JSON, hence the escaped
        // quotes.
        replies.put("/api/v1/edu/studyPlan/getCheckRemind", "{\"code\":200,\"result\":{\"data\":true}}");
        replies.put("/api/v1/edu/studyPlan/checkTaskByResource", "{\"code\":200,\"result\":{\"data\":{\"progress\":\"{\\\"currentLearnNum\\\":0}\"}}}");
        RecordActivity activity = open();
        pick(activity, 0);
        for (long end = System.currentTimeMillis() + 60_000; activity.recordViewModel.getLessonInfo().getValue() == null && System.currentTimeMillis() < end; ) settle();
        // The bus value is cleared first, so the wait below can only see a value posted after this
        // back press.
        LiveDataBus.getInstance().with("updateTaskRecord").setValue(null);

        // One back click must record the study, check the plan task, post true on updateTaskRecord
        // and finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(requested("/api/v1/users/studyCenter/studyRecord/addRecord"));
        assertTrue(requested("/api/v1/edu/studyPlan/checkTaskByResource"));
        for (long end = System.currentTimeMillis() + 60_000; LiveDataBus.getInstance().with("updateTaskRecord").getValue() == null && System.currentTimeMillis() < end; ) settle();
        assertEquals(true, LiveDataBus.getInstance().with("updateTaskRecord").getValue());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChosenSpeedIsKeptForTheWatchRecordAndTheNextStart() throws Exception {
        RecordActivity activity = open();
        pick(activity, 0);
        // The chosen 1.5 speed must be stored both in preferences for the next start and in the
        // current watch record.
        activity.findViewById(R.id.tv_speed_1_5).performClick();
        assertEquals(1.5f, CommonSPUtils.getInstance().getSpeed(), 0f);
        assertEquals(1.5f, activity.recordViewModel.videoLookInfo.getSpeed(), 0f);
    }
}
