package com.GarriRa.TongKai.db;

import com.GarriRa.TongKai.db.utils.DaoUtilsStore;
import com.bokecc.livemodule.download.TasksManager;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.talkfun.sdk.offline.PlaybackDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Each test opens a fresh database in its own Robolectric app: the static singletons that hold the
 * previous test's session are cleared first, and the database is closed after.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DaoTestBase {

    @Before
    public void resetSingletons() {
        ReflectionHelpers.setStaticField(DaoManager.class, "manager", null);
        ReflectionHelpers.setStaticField(DaoUtilsStore.class, "instance", null);
        ReflectionHelpers.setStaticField(WareDaoUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(WareDaoUtils.class, "courseWareUtil", null);
        for (Class<?> c : new Class<?>[]{DownLoadInfoDaoUtils.class, KeyValueDaoUtils.class, LiveDaoUtils.class,
                SourcesDownLoadInfoUtils.class, TiKuPracticeInfoUtils.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        TasksManager.getImpl().getTask().clear();
        PlaybackDownloader.getInstance().getDownloadList().clear();
    }

    @After
    public void closeDatabase() {
        DaoManager.getInstance().getDaoSession().getDatabase().close();
    }

    /** Waits for work that the helpers hand to greenDAO's async session. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("async database work did not finish");
    }
}
