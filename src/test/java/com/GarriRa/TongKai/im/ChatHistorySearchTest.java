/*
 * Tests ChatHistoryActivity's search by text and by member over a conversation history served by
 * ShadowImHistory. The group test reaches the history through CustomGroupInfoActivity, whose
 * member list comes from the mock server. It then picks a member in GroupMemberActivity and feeds
 * that result back to the history screen. The friend test filters to the peer's messages, and the
 * last test checks that a search without hits hides the earlier results. The UserInfo singleton is
 * reset through reflection after each test.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.ChatHistoryActivity;
import com.GarriRa.TongKai.im.chat.CustomGroupInfoActivity;
import com.GarriRa.TongKai.im.chat.GroupMemberActivity;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.GarriRa.TongKai.testing.ShadowImHistory;
import com.GarriRa.TongKai.testing.ShadowMsg;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Chat history by text and by member, over the conversation's history from the IM SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowImHistory.class, ShadowMsg.class}, instrumentedPackages = "com.tencent.imsdk")
public class ChatHistorySearchTest extends ImServerTest {

    @After
    public void noUser() {
        // Clearing the static instance makes the next getInstance call build a new user, so a user
        // set by one test does not reach the next.
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        ShadowImHistory.restore();
    }

    // The helper sets the text and fires the IME search action, then returns the result list for
    // the caller to read.
    private static RecyclerView search(ChatHistoryActivity history, String text) {
        EditText field = history.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return history.findViewById(R.id.recyclerView);
    }

    @Test
    public void groupHistoryIsFoundByTextAndByMember() throws Exception {
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        // The current user has uid 7, so the message from "7" below is the user's own.
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":7,\"nickname\":\"小明\"}", UserInfo.class));
        ShadowImHistory.clear();
        // Two of the three texts contain "考试", so a search for it should give 2 hits.
        ShadowImHistory.history.add(ShadowMsg.text("明天考试", "8", "张三", 1700000000L, 1));
        ShadowImHistory.history.add(ShadowMsg.text("收到", "7", "小明", 1700000100L, 2));
        ShadowImHistory.history.add(ShadowMsg.text("考试带尺子", "3", "李老师", 1700000200L, 3));
        // Only the path ending in getGroupInfo gets the two-member list; every other request gets
        // code 500.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(!request.getPath().endsWith("getGroupInfo") ? "{\"code\":500}"
                        : "{\"code\":200,\"result\":{\"userList\":[{\"userID\":8,\"name\":\"张三\"},{\"userID\":3,\"name\":\"李老师\",\"isHeadMaster\":true}]}}");
            }
        });
        Intent profileIntent = new Intent(RuntimeEnvironment.getApplication(), CustomGroupInfoActivity.class).putExtra("group_id", "@TGS#group9");
        CustomGroupInfoActivity profile = Robolectric.buildActivity(CustomGroupInfoActivity.class, profileIntent).setup().get();
        TextView count = profile.findViewById(R.id.group_count);
        // The member count shows once the group info has loaded, so the test polls for it.
        waitFor(() -> "2人".equals(count.getText().toString()));
        DownloadHost.openClickThrottle(); // ButterKnife's, shared by the JVM's tests
        profile.findViewById(R.id.fl_im_record).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
        // The first history request is for the group.
        assertEquals("group @TGS#group9", ShadowImHistory.asked.get(0));

        RecyclerView found = search(history, "考试");
        assertEquals(2, found.getAdapter().getItemCount());
        // The count label shows the number of hits.
        assertEquals("2", ((TextView) history.findViewById(R.id.tv_msg_count)).getText().toString());
        search(history, "请假");
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_no_data).getVisibility());
        // With no hits, the no-data view repeats the searched text.
        assertEquals("请假", ((TextView) history.findViewById(R.id.tv_search_content_no_data)).getText().toString());

        DownloadHost.openClickThrottle();
        history.findViewById(R.id.tv_member).performClick();
        Intent pick = shadowOf(history).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), pick.getComponent().getClassName());
        GroupMemberActivity members = Robolectric.buildActivity(GroupMemberActivity.class, pick).setup().get();
        RecyclerView list = members.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the first entry of the server's userList, user 8.
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());

        shadowOf(history).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        // Picking user 8 narrows the same list to that member's one message and hides the count
        // row.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.ll_msg_count).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_msg_list).getVisibility());
    }

    @Test
    public void friendHistoryFiltersThePeersTexts() {
        ShadowImHistory.clear();
        ShadowImHistory.history.add(ShadowMsg.text("老师好", "8", "张三", 1700000000L, 1));
        ShadowImHistory.history.add(ShadowMsg.text("你好", "7", "小明", 1700000100L, 2));
        // As the user profile's history entry builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class).putExtra("Id", "8").putExtra("BOOLEAN", false);
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
        TextView member = history.findViewById(R.id.tv_member);
        // In a friend's history the member button reads as a friend label.
        assertEquals("好友", member.getText().toString());
        DownloadHost.openClickThrottle();
        member.performClick();
        RecyclerView found = history.findViewById(R.id.recyclerView);
        // Clicking it keeps only the peer's message and drops the user's own.
        assertEquals(1, found.getAdapter().getItemCount());
        // A friend's history is asked for as c2c with the peer's id.
        assertEquals("c2c 8", ShadowImHistory.asked.get(0));
    }

    @Test
    public void aSearchWithoutHitsHidesTheFormerResults() {
        ShadowImHistory.clear();
        ShadowImHistory.history.add(ShadowMsg.text("老师好", "8", "张三", 1700000000L, 1));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatHistoryActivity.class).putExtra("Id", "8").putExtra("BOOLEAN", false);
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, intent).setup().get();
        assertEquals(1, search(history, "老师").getAdapter().getItemCount());
        search(history, "请假");
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_no_data).getVisibility());
        // After an earlier search with hits, a search without hits shows the no-data view and
        // hides the list.
        assertEquals(View.GONE, history.findViewById(R.id.ll_msg_list).getVisibility());
    }
}
