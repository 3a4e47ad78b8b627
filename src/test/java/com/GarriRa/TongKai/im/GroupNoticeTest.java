/*
 * Robolectric tests for the notice list and notice detail screens, run against the mock server
 * that ImServerTest starts. The @Before method installs a teacher with uid 7 as the current user.
 * It also installs a dispatcher that answers list and info requests with canned JSON and records
 * each request in calls, which the tests read by index to check request order and payloads. Each
 * test drives views with performClick, then uses waitFor to pump the main looper until responses
 * from the IO threads have reached the adapter or the views. The @After method clears the user
 * again so it cannot leak into other tests.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.bean.GroupNotice;
import com.GarriRa.TongKai.im.chat.GroupNoticeDetailActivity;
import com.GarriRa.TongKai.im.chat.GroupNoticeListActivity;
import com.GarriRa.TongKai.views.NoticeOperationPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The class notices: the list (like, pin, open) and a notice's detail (like). */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest extends ImServerTest {

    /**
     * The %d slot takes the notice id and %s the paragraph text. isTop and isLike start false and
     * likedUsers starts empty, so a like or pin must move each notice away from these starting
     * values.
     */
    private static final String NOTICE = "{\"id\":%d,\"content\":\"<p>%s</p>\",\"imageList\":[],\"creatorName\":\"王老师\","
            + "\"updatedAt\":\"2024-03-01\",\"groupMemberNum\":10,\"readNum\":2,\"isTop\":false,\"isLike\":false,"
            + "\"likedUsers\":[],\"readUsers\":[],\"unReadUsers\":[]}";
    /**
     * The dispatcher runs on MockWebServer's threads while the test thread reads the list, hence a
     * concurrent list; its indices follow the order in which requests arrived.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void teacherAndServer() {
        // Nulling the singleton's static field drops any user left by an earlier test before
        // getInstance is called.
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        // uid 7 is the id the like test later expects to find at the head of likedUsers.
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":7,\"nickname\":\"王老师\",\"isTeacher\":true}", UserInfo.class));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // getPath includes the query, so "/x/getGroupAnnouncementInfo?id=5" is recorded as
                // "getGroupAnnouncementInfo?id=5" plus a space and the body; a GET has an empty
                // body, which leaves the trailing space the detail test asserts.
                calls.add(path.substring(path.lastIndexOf('/') + 1) + " " + request.getBody().readUtf8());
                // Notices 5 and 6 come back in that order, so row 0 is id 5 and row 1 is id 6.
                if (path.contains("getGroupAnnouncementList")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"count\":2,\"list\":["
                            + String.format(NOTICE, 5, "明天考试") + "," + String.format(NOTICE, 6, "交作业") + "]}}");
                }
                // This check must come before the general info check below, which would also match
                // id=6; it answers with a deleted announcement that carries only the deleter's
                // name and a timestamp.
                if (path.contains("getGroupAnnouncementInfo?id=6")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"announcement\":{\"id\":6,\"deleteBy\":\"李老师\",\"deleteTimestamp\":1700000000}}}");
                }
                // Any other info id gets notice 5.
                if (path.contains("getGroupAnnouncementInfo")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"announcement\":" + String.format(NOTICE, 5, "明天考试") + "}}");
                }
                // Like, pin and any other call succeed with an empty result.
                return new MockResponse().setBody("{\"code\":200,\"result\":{}}");
            }
        });
    }

    @After
    public void noUser() {
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
    }

    /**
     * A RecyclerView under Robolectric has no size until it is measured; an exact 1080 by 4000
     * pass followed by layout makes the layout manager bind rows, so findViewByPosition can return
     * them. It returns null for a position that was not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listLikesPinsAndOpensANotice() throws Exception {
        // As ChatFragment's notice entry builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeListActivity.class).putExtra("group_id", "@TGS#group9");
        GroupNoticeListActivity activity = Robolectric.buildActivity(GroupNoticeListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<GroupNotice, ?> adapter = (BaseQuickAdapter<GroupNotice, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == 2);
        // The first request is the list call, and it must carry the group id from the intent and
        // page 1.
        assertTrue(calls.get(0).startsWith("getGroupAnnouncementList") && calls.get(0).contains("\"groupID\":\"@TGS#group9\"")
                && calls.get(0).contains("\"page\":1"));

        // Row 0 is notice 5, so the like request must name id 5.
        row(list, 0).findViewById(R.id.ll_like).performClick();
        waitFor(() -> adapter.getData().get(0).isLike());
        assertTrue(calls.get(1).startsWith("setGroupAnnouncementIsLike"));
        assertTrue(calls.get(1).contains("\"isLike\":1") && calls.get(1).contains("\"id\":5"));
        // The liked user the screen adds is the current user, uid 7 from UserInfo.
        assertEquals(7, adapter.getData().get(0).getLikedUsers().get(0).getUserID());
        // The like-count text is read only after the looper has run the rebind, and row() lays the
        // list out again first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1人点赞", ((TextView) row(list, 0).findViewById(R.id.tv_like_num)).getText().toString());

        // The more button on row 1 (notice 6) opens the activity's operation popup, which is read
        // through reflection.
        row(list, 1).findViewById(R.id.iv_more_operations).performClick();
        NoticeOperationPopup popup = ReflectionHelpers.getField(activity, "noticeOperationPopup");
        TextView top = popup.getContentView().findViewById(R.id.tv_top);
        // The label offers pinning because notice 6 starts with isTop false.
        assertEquals("置顶", top.getText().toString());
        top.performClick();
        // Four calls are expected: list, like, pin and the list reload that follows the pin.
        waitFor(() -> calls.size() == 4);
        assertTrue(calls.get(2).startsWith("setGroupAnnouncementIsTop") && calls.get(2).contains("\"isTop\":1") && calls.get(2).contains("\"id\":6"));
        assertTrue(calls.get(3).startsWith("getGroupAnnouncementList")); // reloaded after pinning

        // The reload returns the same two notices, so row 0 is notice 5 again.
        waitFor(() -> adapter.getData().size() == 2);
        row(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the id as an int extra; the default 0 would show that it is
        // missing.
        assertEquals(5, detail.getIntExtra("groupNoticeId", 0));
    }

    @Test
    public void detailShowsTheNoticeAndLikesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeDetailActivity.class).putExtra("groupNoticeId", 5);
        GroupNoticeDetailActivity activity = Robolectric.buildActivity(GroupNoticeDetailActivity.class, intent).setup().get();
        TextView creator = activity.findViewById(R.id.tv_promulgator);
        // The creator name appears only once the info answer has been bound, so waiting on it
        // ensures the request has been made.
        waitFor(() -> "王老师".equals(creator.getText().toString()));
        assertEquals("getGroupAnnouncementInfo?id=5 ", calls.get(0));
        // The like members section stays hidden while likedUsers is empty.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_like_member_parent).getVisibility());

        activity.findViewById(R.id.ll_like).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_like_member_parent).getVisibility() == View.VISIBLE);
        // The second recorded call is the like for notice 5; the section becoming visible shows
        // that the detail screen applied it.
        assertTrue(calls.get(1).contains("\"isLike\":1") && calls.get(1).contains("\"id\":5"));
        assertEquals("1人点赞", ((TextView) activity.findViewById(R.id.tv_like_num)).getText().toString());
    }

    @Test
    public void deletedNoticeSaysWhoDeletedIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeDetailActivity.class).putExtra("groupNoticeId", 6);
        GroupNoticeDetailActivity activity = Robolectric.buildActivity(GroupNoticeDetailActivity.class, intent).setup().get();
        // Notice 6 is answered as deleted, so the content view is hidden and the error view is
        // shown.
        waitFor(() -> activity.findViewById(R.id.ll_content).getVisibility() == View.GONE); // the layout shows ll_error from the start
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_error).getVisibility());
        // Only the prefix with the deleter's name and the line break is checked; the text after 于
        // comes from deleteTimestamp.
        assertTrue(((TextView) activity.findViewById(R.id.tv_hint)).getText().toString().startsWith("该公告已被李老师\n于"));
    }
}
