/*
 * Drives MainActivity under Robolectric with a fake React context, against a MockWebServer on
 * loopback that stands in for the API host. The setUp method starts the server, points the API
 * host at it, drops the DialogQueueUtils singleton and installs the fake context before any test
 * calls start(). Every test must call start(), because tearDown runs the controller through pause,
 * stop and destroy. The server answers queued responses in order, so each test enqueues an answer
 * before the app sends the request that needs it. The take helper then pumps the main looper until
 * the app has handled that answer.
 */
package com.GarriRa.TongKai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.dialog.ExamInformationDialog;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.net.EduApiLoaderTest;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ShadowReactInstanceManager;
import com.GarriRa.TongKai.testing.ShadowSoLoader;
import com.GarriRa.TongKai.util.ClipBoardUtil;
import com.GarriRa.TongKai.util.DialogQueueUtils;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.dialog.ConfirmAndCancelDialog;
import com.ixrovia.common.entity.EventBackMessage;
import com.ixrovia.common.entity.EventIntentMessage;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.utils.FormCloseInfoUtils;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.EventMessage;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@Config(shadows = {ShadowReactInstanceManager.class, ShadowReactInstanceManager.ShadowReactMarker.class, ShadowSoLoader.class})
public class MainActivityTest extends DaoTestBase {

    // Records what the activity emits to JS, so tests read js.emitted(eventName). Its newContext
    // becomes the shadowed manager's current context in setUp.
    private final FakeCatalyst js = new FakeCatalyst();
    private ActivityController<MainActivity> controller;

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base URL ends in a slash, so the paths asserted later start with /api or /form.
        EduApiLoaderTest.setApiHost(server.url("/").toString());
        // Clearing the static singleton stops a dialog queue from an earlier test carrying its
        // current dialog into this one. The next getInstance call builds a fresh queue.
        ReflectionHelpers.setStaticField(DialogQueueUtils.class, "sInstance", null);
        // This must be set before start(), so the activity's React host picks up the fake context
        // instead of a real one.
        ShadowReactInstanceManager.current = js.newContext(RuntimeEnvironment.getApplication());
    }

    private void start() {
        // setup() runs create, start, postCreate, resume and visible in turn, so the activity is
        // fully on screen when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        ShadowReactInstanceManager.current = null;
        server.shutdown();
    }

    // Two form tasks: form 31 (task 5, type 1, no buttons) and form 32 (task 6, type 2, with two
    // button labels). Both have push_num 2, which the last form test treats as the number of days
    // before the same form may be shown again.
    private static final String FORMS = "{\"code\":200,\"msg\":\"ok\",\"result\":{\"list\":["
            + "{\"id\":5,\"form_id\":31,\"task_name\":\"报考信息\",\"task_type\":1,\"push_num\":2,"
            + "\"form\":{\"form_name\":\"报考信息\",\"form_desc\":\"请填写\",\"form_type\":1,\"options\":[]}},"
            + "{\"id\":6,\"form_id\":32,\"task_name\":\"准考证\",\"task_type\":2,\"push_num\":2,"
            + "\"form\":{\"form_name\":\"打印准考证\",\"form_desc\":\"是否已打印\",\"form_type\":2,"
            + "\"button_one\":\"放弃\",\"button_two\":\"确定\"}}]}}";

    @Test
    public void itsStartLinkComesBackToItInItsOwnTask() {
        // With checkActivities on, startActivity throws for an intent that no manifest activity
        // resolves, so the launch link must really resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        start();
        // At startup the activity starts its own login link, with a garrira: URI carrying the
        // action JSON.
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("garrira://{\"action\":\"login\",\"params\":{\"resourceValue\":\"login\"}}", link.getDataString());
        // Resolving through the package manager proves the manifest routes the garrira link back
        // to MainActivity. singleTask launch mode keeps it to one instance in its own task.
        ActivityInfo target = controller.get().getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
    }

    /** An old handout row of course 3, from before file ids: its column holds the empty text the old schema left. */
    private static void addOldHandout(int id, int lessonId) {
        CourseWareModel old = new CourseWareModel();
        old.setId(id);
        old.setCourseId(3);
        old.setLessonId(lessonId);
        old.setUrl("http://127.0.0.1/" + lessonId + ".pdf");
        old.setType(WareEnum.recordedBroadcastHandout.ordinal());
        old.setTotal(2048);
        WareDaoUtils.getInstance().addTask(old);
        // The UPDATE has no WHERE, so every row gets an empty FILE_ID, including rows added
        // earlier. Calling this twice still leaves all rows looking old.
        DaoManager.getInstance().getDaoSession().getDatabase().execSQL("UPDATE COURSE_WARE_MODEL SET FILE_ID = ''");
    }

    // Closes the lessonList, the course object, list, result and the whole body that the caller's
    // prefix opened. It carries fileID 901 and the same URL as the old row for lesson 31, so that
    // row finds its match.
    private static final String LESSON_31 = "{\"id\":31,\"title\":\"讲义\",\"lessonType\":\"lesson\",\"lessonID\":31,\"fileID\":901,"
            + "\"fileName\":\"31.pdf\",\"url\":\"http://127.0.0.1/31.pdf\"}]}]}}";

    @Test
    public void oldHandoutRowsMigrateOnceToTheirServerFiles() throws Exception {
        // The flag is cleared so that start() runs the migration.
        CommonSPUtils.getInstance().saveMigrateOldData(false);
        addOldHandout(1, 31);
        // The answer lists course 3 with chapter 30 and lesson 31. Only the lesson entry can match
        // the old row.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":{\"list\":[{\"id\":3,\"lessonList\":["
                + "{\"id\":30,\"title\":\"第一章\",\"lessonType\":\"chapter\",\"lessonID\":30}," + LESSON_31));

        start();
        // Waits until the flag is set and no old rows are left, which is when the app has finished
        // handling the answer.
        RecordedRequest request = take(() -> CommonSPUtils.getInstance().getMigrateOldData() && WareDaoUtils.getInstance().getOldWare().isEmpty());
        assertEquals("/api/v1/edu/courseNote/getCourseNoteListGroupByCourse", request.getPath());
        // The request body lists the course ids taken from the old rows, here only course 3.
        assertTrue(request.getBody().readUtf8().contains("\"courseIDs\":[3]"));
        assertTrue(WareDaoUtils.getInstance().getOldWare().isEmpty());
        assertTrue(CommonSPUtils.getInstance().getMigrateOldData());

        // On relaunch the flag is already set, so no request arrives within 300 ms, and none is
        // enqueued for it.
        controller.pause().stop().destroy();
        start();
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anOldRowLeftOverIsMigratedAgainOnTheNextLaunch() throws Exception {
        CommonSPUtils.getInstance().saveMigrateOldData(false);
        addOldHandout(1, 41);
        // Both calls blank FILE_ID on every row, so lessons 41 and 31 both count as old.
        addOldHandout(2, 31);
        // lesson 41's handout has moved to another address, so its old row finds no match
        String answer = "{\"code\":200,\"msg\":\"ok\",\"result\":{\"list\":[{\"id\":3,\"lessonList\":["
                + "{\"id\":41,\"title\":\"讲义\",\"lessonType\":\"lesson\",\"lessonID\":41,\"url\":\"http://127.0.0.1/41-v2.pdf\"}," + LESSON_31;
        // The lesson 41 entry carries a different URL, so only lesson 31's row migrates.
        server.enqueue(new MockResponse().setBody(answer));

        start();
        // One row left means lesson 31 was migrated and lesson 41 was not. The flag then stays
        // false.
        take(() -> WareDaoUtils.getInstance().getOldWare().size() == 1);
        assertFalse(CommonSPUtils.getInstance().getMigrateOldData());

        controller.pause().stop().destroy();
        // A second answer is enqueued because the relaunch, seeing the flag still false, requests
        // the lesson list again.
        server.enqueue(new MockResponse().setBody(answer));
        start();
        assertNotNull(server.takeRequest(60, TimeUnit.SECONDS));
    }

    /** The next request, the main looper run until the app has handled its answer. */
    private RecordedRequest take(BooleanSupplier handled) throws InterruptedException {
        // Waits up to 60 s for the request. It returns null if none came, and the loop below still
        // runs.
        RecordedRequest request = server.takeRequest(60, TimeUnit.SECONDS);
        // Idles the main looper every 10 ms so that callbacks posted by the network thread run. It
        // stops when the condition holds or after 60 s, and does not fail on timeout; the caller's
        // assertions do.
        for (long end = System.currentTimeMillis() + 60_000; !handled.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    @Test
    public void formPushShowsTheExamFormThenTheTicketDialogAndWaitsItsDaysBeforeShowingThemAgain() throws Exception {
        start();
        // The user id as text keys the shown-form records checked below.
        String uid = String.valueOf(UserInfo.getInstance().getUid());
        server.enqueue(new MockResponse().setBody(FORMS));
        // Event code 14001 makes the activity fetch the form task list, page 1 with 15 per page.
        EventBus.getDefault().post(new EventMessage(14001));
        assertEquals("/form/api/v1/web/form/task/list?page=1&pageSize=15",
                take(() -> DialogQueueUtils.getInstance().getmCurrentDialog() instanceof ExamInformationDialog).getPath());
        assertTrue(DialogQueueUtils.getInstance().getmCurrentDialog() instanceof ExamInformationDialog);
        // Both forms, 31 and 32, are recorded as shown for this user, which is what holds them
        // back on the second push.
        assertTrue(FormCloseInfoUtils.getInstance().isHaveFormInfo(uid, 31));
        assertTrue(FormCloseInfoUtils.getInstance().isHaveFormInfo(uid, 32));

        // closing the exam form shows the ticket dialog; 确定 answers the server with status 1
        ShadowDialog.getLatestDialog().findViewById(R.id.close_dialog).performClick();
        // Idling lets the queue move from the closed exam form to the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DialogQueueUtils.getInstance().getmCurrentDialog() instanceof ConfirmAndCancelDialog);
        // Enqueued before the click so the status request has an answer waiting.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"result\":null}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        RecordedRequest answer = take(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/form/api/v1/web/form/task/setUserFormStatus", answer.getPath());
        // The ticket form sends form 32 and task 6 with status 1 for the right-hand button.
        assertEquals("{\"form_id\":32,\"task_id\":6,\"status\":1}", answer.getBody().readUtf8());

        // the same forms again on the same day: push_num 2 days have not passed since they were shown
        ReflectionHelpers.setStaticField(DialogQueueUtils.class, "sInstance", null);
        server.enqueue(new MockResponse().setBody(FORMS));
        EventBus.getDefault().post(new EventMessage(14001));
        // the answer is handled once it has reached the dialog queue again
        take(() -> ReflectionHelpers.getStaticField(DialogQueueUtils.class, "sInstance") != null);
        // No dialog is current because the 2-day gap since both forms were shown has not passed.
        assertNull(DialogQueueUtils.getInstance().getmCurrentDialog());
    }

    @Test
    public void aPassphraseOnTheClipboardGoesToJsOnceAndIsCleared() {
        // Consent is switched on before start() and off again at the end, so later tests start
        // without it.
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(true);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String text = "复制这段 @\"8kyy:/!K9x 打开示例堂";
        // The label is empty; only the text matters to the activity.
        clipboard.setPrimaryClip(ClipData.newPlainText("", text));
        start();
        shadowOf(Looper.getMainLooper()).idle();
        // The count of exactly one proves the text went to JS once.
        assertEquals(1, js.emitted("onKaoPasswordBlock").size());
        // The copied text arrives as the second argument of the emitted event.
        assertEquals(text, js.emitted("onKaoPasswordBlock").get(0).args[1]);
        String left = ClipBoardUtil.paste(RuntimeEnvironment.getApplication());
        // The clipboard is emptied after the read; null and empty both count as cleared.
        assertTrue(left == null || left.isEmpty());
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(false);
    }

    @Test
    public void relaysBackMessagesToJsAndOpensThePickerOnIntentMessages() {
        start();
        // A back message is relayed to JS under its own name, with its value as the second
        // argument.
        EventBus.getDefault().post(new EventBackMessage("onDownloadBack", "done"));
        assertEquals(1, js.emitted("onDownloadBack").size());
        assertEquals("done", js.emitted("onDownloadBack").get(0).args[1]);

        // Course id 12 opens the download picker for that course, on page 3.
        EventBus.getDefault().post(new EventIntentMessage(12));
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CourseDownloadDialogActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(12, picker.getIntExtra("CourseId", 0));
        assertEquals(3, picker.getIntExtra("Page", 0));
    }
}
