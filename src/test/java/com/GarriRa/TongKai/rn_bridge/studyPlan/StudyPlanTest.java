/*
 * Checks the StudyPlan RN module against the app's own MainApplication and a test database:
 * previewFile for a file not yet on disk, and shareStudyPlan for a file in external storage.
 * Static state in FileProvider and blankj's utils outlives a test in one JVM, so it is cleared
 * before and after each test. Results are read from the next activity the app was asked to start.
 */
package com.GarriRa.TongKai.rn_bridge.studyPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.GarriRa.TongKai.MainApplication;
import com.GarriRa.TongKai.db.DaoTestBase;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDownloadActivity;
import com.GarriRa.TongKai.testing.ReactHost;
import com.blankj.utilcode.util.Utils;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class StudyPlanTest extends DaoTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The host's part: one process per app. The file provider's roots, blankj's app and its activity
     * list are static, so what earlier tests' apps left there is cleared before and after.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The lifecycle helper is a singleton reached by class name and reflection; its activity
        // list would otherwise still hold earlier tests' activities.
        Object lifecycle = ReflectionHelpers.getStaticField(Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl"), "INSTANCE");
        ((List<?>) ReflectionHelpers.getField(lifecycle, "mActivityList")).clear();
        // Nulling sApp keeps blankj from holding the app of an earlier test.
        ReflectionHelpers.setStaticField(Utils.class, "sApp", null);
    }

    private StudyPlan module() throws Exception {
        // The cast needs the test's application to be a MainApplication.
        return ReactHost.module(new ReactApplicationContext((MainApplication) app), "StudyPlan");
    }

    @Test
    public void aFileNotYetDownloadedOpensTheDownloadScreen() throws Exception {
        // A file with a URL but nothing saved locally: the module is expected to open the download
        // screen, not a preview.
        module().previewFile(JavaOnlyMap.of("id", 5, "name", "学习计划", "fileExt", "pdf", "fileSize", 2048,
                "url", "http://127.0.0.1/plan.pdf", "previewUrl", "http://127.0.0.1/preview/plan"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupSourceFileDownloadActivity.class.getName(), started.getComponent().getClassName());
        FilesBean bean = started.getParcelableExtra("fileBean");
        assertEquals("学习计划", bean.getName());
        assertEquals("http://127.0.0.1/plan.pdf", bean.getUrl());
        // The save type must be 1; the test checks only that value.
        assertEquals(1, bean.getSourceSaveType());
    }

    @Test
    public void aPlanIsSharedThroughTheAppsFileProvider() throws Exception {
        // Written under the app's external files dir, which the share must turn into a content
        // URI.
        File plan = new File(app.getExternalFilesDir(null), "plan.pdf");
        try (FileWriter writer = new FileWriter(plan)) {
            writer.write("%PDF");
        }

        module().shareStudyPlan(plan.getAbsolutePath());

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI must use the app's fileprovider authority, not a file path.
        assertTrue(stream.toString(), stream.toString().startsWith("content://com.GarriRa.TongKai.fileprovider/"));
    }
}
