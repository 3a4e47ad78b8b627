/*
 * Drives the bonus point details screen end to end against canned server replies: it opens the
 * screen from the point centre, reads the income tab, refreshes it, then checks the expenses tab's
 * rows and their read buttons. Replies for a path are registered before the action that requests
 * them. The expired row's click is checked before the database singletons are reset, so that no
 * data-info reply exists yet for a stray request to receive. The last step ends at the file
 * download screen's intent.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDownloadActivity;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.soldabex.feature_point.PointServer;
import com.soldabex.feature_point.R;
import com.soldabex.feature_point.fragment.PointGetFragment;
import com.soldabex.feature_point.fragment.PointPayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class PointDetailsActivityTest extends PointServer {

    @Test
    public void listsIncomeAndExpensesAndAnExpiredDownloadDoesNotOpen() throws Exception {
        // Both lists' replies are set before the centre opens because the details fragments ask
        // for them as they are created.
        reply("api/v1/bonusPoint/detail/bonusPointIncome", "{\"list\":[{\"title\":\"每日签到\",\"bonusPoint\":5,\"createdAt\":\"20261216\"}]}");
        // Both data rows share one day, one with an expiry in the past and one far in the future,
        // so their read buttons differ; the goodsType 1 row has no resource.
        reply("api/v1/bonusPoint/detail/bonusPointExpenses", "{\"list\":["
                + "{\"title\":\"旧资料\",\"bonusPoint\":30,\"goodsType\":3,\"resourceID\":4,\"createdAt\":\"20261215\",\"expireTime\":\"2020-01-01 00:00:00\"},"
                + "{\"title\":\"新资料\",\"bonusPoint\":40,\"goodsType\":3,\"resourceID\":5,\"createdAt\":\"20261215\",\"expireTime\":\"2099-01-01 00:00:00\"},"
                + "{\"title\":\"精讲课\",\"bonusPoint\":100,\"goodsType\":1,\"createdAt\":\"20261214\"}]}");
        // Clicking tvClose on the point centre is the way into the details screen; next picks up
        // the activity that the click started.
        PointCenterActivity center = Robolectric.buildActivity(PointCenterActivity.class).setup().get();
        center.findViewById(R.id.tvClose).performClick();
        PointDetailsActivity details = next(PointDetailsActivity.class);

        View income = fragment(details, PointGetFragment.class).getView();
        await(() -> withText(income, "每日签到") != null);
        assertEquals("+5 积分", text(row(withText(income, "每日签到")), R.id.tv_point));
        // An eight-digit createdAt is shown as year, month and day followed by the Chinese unit
        // characters.
        assertEquals("2026年12月16日", text(row(withText(income, "每日签到")), R.id.data_time));
        // pulling to refresh shows the list anew
        reply("api/v1/bonusPoint/detail/bonusPointIncome", "{\"list\":[{\"title\":\"邀请好友\",\"bonusPoint\":30,\"createdAt\":\"20261216\"}]}");
        // SwipeRefreshLayout calls its listener only on a real swipe, so the listener is taken
        // from its private field and called directly to stand in for the pull.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(income.findViewById(R.id.grid_swipe_refresh), "mListener");
        refresh.onRefresh();
        // Waiting for the old row to vanish as well shows that the refreshed list replaces the
        // rows rather than appending to them.
        await(() -> withText(income, "邀请好友") != null && withText(income, "每日签到") == null);

        View expenses = fragment(details, PointPayFragment.class).getView();
        await(() -> withText(expenses, "精讲课") != null);
        View expired = row(withText(expenses, "旧资料"));
        assertEquals("已过期", text(expired, R.id.tv_read));
        assertEquals("阅读", text(row(withText(expenses, "新资料")), R.id.tv_read));
        // A goodsType 1 purchase hides its whole read area.
        assertEquals(View.GONE, row(withText(expenses, "精讲课")).findViewById(R.id.ll_read).getVisibility());
        // only the first row of a day shows the day
        assertEquals(View.GONE, row(withText(expenses, "新资料")).findViewById(R.id.ll_time).getVisibility());

        expired.findViewById(R.id.tv_read).performClick();
        // A fixed wait gives any request from the click time to arrive, since the check below is
        // that none was made.
        Thread.sleep(200);
        assertNull(find("api/v1/bonusPoint/detail/dataInfo"));

        // a paid data file not yet downloaded opens the data file screen with its details
        // (the file's download record is looked up in this test's own database)
        ReflectionHelpers.setStaticField(DaoManager.class, "manager", null);
        // Both static holders are nulled so that their next use builds them afresh.
        ReflectionHelpers.setStaticField(SourcesDownLoadInfoUtils.class, "instance", null);
        reply("api/v1/bonusPoint/detail/dataInfo", "{\"id\":5,\"name\":\"新资料\",\"fileExt\":\"pdf\",\"fileSize\":2048,"
                + "\"url\":\"http://127.0.0.1/5.pdf\",\"previewUrl\":\"http://127.0.0.1/5.html\"}");
        row(withText(expenses, "新资料")).findViewById(R.id.tv_read).performClick();
        // The start happens only after the data-info reply is handled, so the test peeks until an
        // intent exists before taking it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent file = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupSourceFileDownloadActivity.class.getName(), file.getComponent().getClassName());
        FilesBean bean = file.getParcelableExtra("fileBean");
        // Joining the fields into one string lets a single assertion report every mismatching
        // field at once.
        assertEquals("5 新资料 pdf 2048 http://127.0.0.1/5.pdf", bean.getId() + " " + bean.getName() + " " + bean.getFileExt() + " " + bean.getFileSize() + " " + bean.getUrl());
    }

    /**
     * Finds the tab's fragment by type and throws an AssertionError naming the type when it is
     * absent, so a missing tab fails clearly.
     */
    private static Fragment fragment(PointDetailsActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type);
    }

    private static View row(View view) {
        // Reuses the row lookup from the point centre test, so both tests find the enclosing list
        // row the same way.
        return PointCenterActivityTest.row(view);
    }
}
