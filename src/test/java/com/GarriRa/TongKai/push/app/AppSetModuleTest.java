/*
 * Drives the AppSetModule bridge module under Robolectric and checks what each call leaves behind.
 * The checks read session values saved to CommonSPUtils and UserInfo, a count taken from the two
 * download DAOs, intents for native screens, device info and settings resolved into
 * RecordingPromise, a kept crash text, and a posted EventBus message. Each test takes the module
 * over a ReactApplicationContext built on the Robolectric application and calls bridge methods in
 * sequence. It then reads the result from a promise's resolved value or from the next started
 * activity. Some tests put back the global values they change, such as the token, the SDK
 * agreement flag and the API host.
 */
package com.GarriRa.TongKai.push.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.activity.camera.CameraAct;
import com.GarriRa.TongKai.config.WareEnum;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.db.WareDaoUtils;
import com.GarriRa.TongKai.download.CourseDownloadDialogActivity;
import com.GarriRa.TongKai.download.DownLoadAllActivity;
import com.GarriRa.TongKai.download.pdf.PdfLookActivity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowArguments;
import com.GarriRa.TongKai.util.CrashHandler;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.garrira.learnreport.LearnReportDetailActivity;
import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.greenDao.entity.CourseWareModel;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.ixrovia.common.utils.CommonSPUtils;
import com.ixrovia.common.utils.EventMessage;
import com.soldabex.feature_point.activity.PointMallActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@Config(shadows = ShadowArguments.class)
public class AppSetModuleTest extends DaoTestBase {

    /**
     * Both fields are built once per test instance, so each test gets a new React context over the
     * same Robolectric application; intents started on app are read back through next().
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReactApplicationContext context = new ReactApplicationContext(app);

    /**
     * Asks ReactHost for the module named AppSet over the shared context; tests that make several
     * calls keep the result in a local.
     */
    private AppSetModule appSet() throws Exception {
        return ReactHost.module(context, "AppSet");
    }

    /**
     * Pops the oldest unread intent started on the application, or null once all are taken, so
     * assertions must take intents in the order they were started.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void sessionKeepsTheUserAndAPassphrasePageWaitsForIt() throws Exception {
        AppSetModule appSet = appSet();
        // Uid and token go through their own bridge calls before the JSON profile; the token is
        // read back from CommonSPUtils and the uid from UserInfo, both saved as 88.
        appSet.saveToUid("88");
        appSet.saveToken("tk-88");
        appSet.setUserInfo("{\"uid\":88,\"nickname\":\"小明\"}");
        assertEquals("tk-88", CommonSPUtils.getInstance().getToken());
        assertEquals("88", String.valueOf(UserInfo.getInstance().getUid()));

        // a points-mall passphrase kept until login opens its page once JS asks for it
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // The kept action is a JSON string whose originPath ends in the bonusPoint store path; its
        // intent is looked for on the activity current rather than on app, and the kept string
        // must read null afterwards.
        MainApplication.setCustomActionStr("{\"id\":7,\"originPath\":\"https://h5.example/i/modules/bonusPoint/store\"}", null);
        appSet.openNativePage();
        assertEquals(PointMallActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, MainApplication.getCustomActionStr());

        appSet.removeToken();
        // The removed token may read back as null or empty; String.valueOf turns null into "null"
        // and the replace folds both cases to "".
        assertEquals("", String.valueOf(CommonSPUtils.getInstance().getToken()).replace("null", ""));
    }

    @Test
    public void finishedDownloadsAreCountedAcrossKinds() throws Exception {
        // One courseware row (total 2048) and one source row (type 1, total 4096) go into two
        // separate DAOs, so a count of 2 shows getDownloadFinishTotalCount adds rows from both.
        CourseWareModel ware = new CourseWareModel();
        ware.setId(1);
        ware.setCourseId(3);
        ware.setLessonId(31);
        ware.setType(WareEnum.recordedBroadcastHandout.ordinal());
        ware.setTotal(2048);
        WareDaoUtils.getInstance().addTask(ware);
        SourcesDownLoadInfo source = new SourcesDownLoadInfo();
        source.setType(1);
        source.setDownLoadTotal(4096);
        SourcesDownLoadInfoUtils.getInstance().addTask(source);

        RecordingPromise count = new RecordingPromise();
        appSet().getDownloadFinishTotalCount(count);
        assertEquals(2, count.resolved);
    }

    @Test
    public void opensTheNativeScreens() throws Exception {
        // checkActivities(true) makes Robolectric throw when an intent names an activity the
        // manifest does not declare, so each screen opened below must be registered.
        shadowOf(app).checkActivities(true);
        AppSetModule appSet = appSet();
        appSet.goDownLoadAllActivity(1);
        assertEquals(DownLoadAllActivity.class.getName(), next().getComponent().getClassName());

        // The JS key courseId must arrive on the picker as the int extra CourseId; the default 0
        // would mean it was lost.
        appSet.openSelectDownloadAct(JavaOnlyMap.of("courseId", 12));
        Intent picker = next();
        assertEquals(CourseDownloadDialogActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(12, picker.getIntExtra("CourseId", 0));

        appSet.goLookPdf("/files/a.pdf", 3);
        assertEquals(PdfLookActivity.class.getName(), next().getComponent().getClassName());

        appSet.goLearnReport(5, 6, 2);
        assertEquals(LearnReportDetailActivity.class.getName(), next().getComponent().getClassName());

        // the token cookie goes to the app's own pages only
        CommonSPUtils.getInstance().saveToken("tk-5");
        // With token tk-5 saved, the page on the app's host gets token=tk-5 as its first cookie,
        // while the other host's intent carries no cookie array at all, not an empty one.
        appSet.openWebView("https://www.app.example/i/user/center");
        Intent own = next();
        assertEquals(WebVideoActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("token=tk-5", own.getStringArrayExtra("cookie")[0]);
        appSet.openWebView("https://link.example/service");
        assertNull(next().getStringArrayExtra("cookie"));

        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        // cameraScan starts CameraAct from the current activity, which React's context only has
        // after onHostResume.
        context.onHostResume(current);
        appSet.cameraScan();
        assertEquals(CameraAct.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceInfoHostAndDarkMode() throws Exception {
        AppSetModule appSet = appSet();
        RecordingPromise device = new RecordingPromise();
        // Before the SDK agreement flag is set the uuid is empty; the test sets it, reads again,
        // and clears it so later tests start unagreed.
        appSet.getPushDeviceInfo(device);
        JavaOnlyMap info = (JavaOnlyMap) device.resolved;
        assertEquals(android.os.Build.MODEL, info.getString("phoneModel"));
        assertEquals(android.os.Build.BRAND, info.getString("brand"));
        assertEquals("1.0.0", info.getString("appVersion"));
        assertEquals("", info.getString("uuid"));  // no device id before the user has agreed
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(true);
        RecordingPromise agreed = new RecordingPromise();
        appSet.getPushDeviceInfo(agreed);
        CommonSPUtils.getInstance().saveIsAgreeInitSDK(false);
        assertFalse(((JavaOnlyMap) agreed.resolved).getString("uuid").isEmpty());

        String before = UrlConfig.getBaseUrl();
        // setApiHost replaces UrlConfig's base URL for the whole process, so the old value is
        // saved first and written back.
        appSet.setApiHost("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/", UrlConfig.getBaseUrl());
        appSet.setApiHost(before);

        // Type 2 is stored and read back unchanged, yet getDarkMode resolves false here.
        appSet.setDarkModelType(2, new RecordingPromise());
        RecordingPromise type = new RecordingPromise();
        appSet.getDarkModeType(type);
        assertEquals(2, type.resolved);
        RecordingPromise dark = new RecordingPromise();
        appSet.getDarkMode(dark);
        assertEquals(false, dark.resolved);
    }

    @Test
    public void oneKeyLoginIsRefusedByTheStandIn() throws Exception {
        AppSetModule appSet = appSet();
        // initShanYan runs before the check, whose answer comes back as the string "0" rather than
        // a number or boolean.
        appSet.initShanYan();
        RecordingPromise can = new RecordingPromise();
        appSet.canShanYanLogin(can);
        assertEquals("0", can.resolved);
    }

    @Test
    public void aKeptCrashIsReadAndCleared() throws Exception {
        // the handler's own step before it ends the process (ending it is the host's part)
        ReflectionHelpers.callInstanceMethod(CrashHandler.getInstance(), "handlerCrash",
                ReflectionHelpers.ClassParameter.from(Throwable.class, new IllegalStateException("boom")));
        // handlerCrash is reached through reflection; the text it keeps holds the exception's
        // class and message, which getCrashText resolves until removeCrash clears it.
        RecordingPromise crash = new RecordingPromise();
        appSet().getCrashText(crash);
        assertTrue(String.valueOf(crash.resolved).contains("IllegalStateException: boom"));

        appSet().removeCrash();
        RecordingPromise none = new RecordingPromise();
        appSet().getCrashText(none);
        assertFalse(String.valueOf(none.resolved).contains("boom"));
    }

    public static class FormPushes {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            codes.add(message.getCode());
        }
    }

    @Test
    public void clipboardAndFormPush() throws Exception {
        AppSetModule appSet = appSet();
        RecordingPromise shown = new RecordingPromise();
        // The pasteboard check resolves a boolean, false in this state.
        appSet.isShowPasteboardDialogs(shown);
        assertEquals(false, shown.resolved);

        FormPushes pushes = new FormPushes();
        // Registration brackets only showFormPush, and EventBus delivers on the posting thread by
        // default, so exactly one code, 14001, must be recorded.
        EventBus.getDefault().register(pushes);
        appSet.showFormPush();
        EventBus.getDefault().unregister(pushes);
        assertEquals(List.of(14001), pushes.codes);
    }
}
