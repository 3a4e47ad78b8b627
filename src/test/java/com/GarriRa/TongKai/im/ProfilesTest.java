/*
 * Robolectric tests open the group profile and the user profile with a signed-in user 7, a
 * dispatcher that answers each API path with canned JSON, and shadow classes for the IM SDK's
 * manager, history and group calls. Each entry is tapped through click, which resets the click
 * throttle and returns the next started intent, whose target and extras are then checked, along
 * with the request bodies gathered in calls or the state left in the shadows. Clearing history is
 * confirmed through the newest alert dialog and awaited through the EventClearMsgHistory event
 * this object receives once it is registered on EventBus.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.CustomGroupInfoActivity;
import com.GarriRa.TongKai.im.chat.CustomUserInfoActivity;
import com.GarriRa.TongKai.im.chat.GroupCardNameModifyActivity;
import com.GarriRa.TongKai.im.chat.GroupFilesActivity;
import com.GarriRa.TongKai.im.chat.GroupMemberActivity;
import com.GarriRa.TongKai.im.chat.GroupNoticeListActivity;
import com.GarriRa.TongKai.im.chat.GroupUserRemarkModifyActivity;
import com.GarriRa.TongKai.im.event.EventClearMsgHistory;
import com.GarriRa.TongKai.testing.DownloadHost;
import com.GarriRa.TongKai.testing.ShadowImGroupManager;
import com.GarriRa.TongKai.testing.ShadowImHistory;
import com.GarriRa.TongKai.testing.ShadowMsg;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;
import com.soldabex.feature_point.activity.BonusPointRankingActivity;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The group profile and the user profile: what each entry opens, sends or does to the IM SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowImHistory.class, ShadowMsg.class, ShadowImGroupManager.class},
        instrumentedPackages = "com.tencent.imsdk")
public class ProfilesTest extends ImServerTest {

    // Each request the dispatcher sees, stored as the last path segment, a space, then the body; a
    // copy-on-write list because the dispatcher adds from the mock server's thread while the tests
    // read it.
    private final List<String> calls = new CopyOnWriteArrayList<>();
    // Filled by onCleared; confirmClear waits until it is non-empty.
    private final List<Object> cleared = new ArrayList<>();

    // Only called because userAndServer registers this object on the default EventBus; without
    // that, confirmClear would never see the clear finish.
    @Subscribe
    public void onCleared(EventClearMsgHistory event) {
        cleared.add(event);
    }

    @Before
    public void userAndServer() {
        // Drops the UserInfo singleton so that the getInstance call below builds a fresh one
        // instead of keeping a user from another test; cleanUp drops it again.
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        // User 7 named 小明 is the viewer, so the group profile shows 小明 as the viewer's own name
        // card, taken from the matching userID 7 in the group reply.
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":7,\"nickname\":\"小明\",\"isTeacher\":true}", UserInfo.class));
        ShadowImHistory.clear();
        ShadowImGroupManager.clear();
        // Kept equal to uid 7 above so the SDK shadow and the app agree on who is signed in; the
        // name card recorded later carries 7.
        ShadowV2TIMManagerImpl.loginUser = "7";
        EventBus.getDefault().register(this);
        // One dispatcher answers every request by path rather than by queue order, because the
        // screens make several requests whose order the test does not fix.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Reading the body drains it, so the tests match on this stored string and never
                // on the RecordedRequest.
                calls.add(path.substring(path.lastIndexOf('/') + 1) + " " + request.getBody().readUtf8());
                if (path.contains("getGroupInfo")) {
                    // Three users with the head teacher last, so the member-list check proves the
                    // screen moves that user to the front; classroom ids 12 and 1 reappear as the
                    // files screen's extras.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"noDisturb\":false,"
                            + "\"group\":{\"classroomID\":12,\"classroomType\":1,\"classroomName\":\"数学一班\"},"
                            + "\"userList\":[{\"userID\":8,\"name\":\"张三\"},{\"userID\":7,\"name\":\"小明\"},{\"userID\":3,\"name\":\"李老师\",\"isHeadMaster\":true}]}}");
                }
                if (path.contains("getGroupAnnouncementList")) {
                    // A notice holding HTML and an image tag; the profile shows it as 明天考试[图片]
                    // plus a newline, so the tags are stripped and the image becomes a marker.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"count\":1,\"list\":[{\"id\":5,\"content\":\"<p>明天考试</p><img src=x>\"}]}}");
                }
                if (path.contains("getUserFriendInfo")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"name\":\"张三\",\"nickname\":\"三三\",\"reference\":\"课代表\",\"tags\":[\"数学\"]}}");
                }
                // Any other path, such as the no-disturb call, gets a bare success with an empty
                // result.
                return new MockResponse().setBody("{\"code\":200,\"result\":{}}");
            }
        });
    }

    @After
    public void cleanUp() {
        EventBus.getDefault().unregister(this);
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        // Resets the shadows' static state so the next test starts from a fresh SDK login and
        // history.
        ShadowV2TIMManagerImpl.reset();
        ShadowImHistory.restore();
    }

    // Appends messages text messages from peer to the shadow history, each one differing from the
    // others through i; for example historyOf("8", 3) adds three.
    private void historyOf(String peer, int messages) {
        for (int i = 0; i < messages; i++) {
            ShadowImHistory.history.add(ShadowMsg.text("第" + i + "条", peer, peer, 1700000000L + i, i + 1));
        }
    }

    // getNextStartedActivity returns null when the click started nothing and consumes the intent
    // it returns, so each call sees only what its own click started.
    private Intent click(Activity activity, int id) {
        DownloadHost.openClickThrottle(); // ButterKnife's, shared by the JVM's tests
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // Checks the label on the newest alert dialog's positive button, presses it, then waits for
    // the clear event, so callers can assert on the history right after.
    private void confirmClear() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("我要清空", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !cleared.isEmpty());
    }

    @Test
    public void groupProfileEntriesOpenAndDoTheirJobs() throws Exception {
        // Three messages that must be gone after the clear at the end of the test.
        historyOf("8", 3);
        // As ChatFragment's "更多" builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomGroupInfoActivity.class)
                .putExtra("group_id", "@TGS#group9").putExtra("master", false).putExtra("classType", 0);
        CustomGroupInfoActivity activity = Robolectric.buildActivity(CustomGroupInfoActivity.class, intent).setup().get();
        TextView count = activity.findViewById(R.id.group_count);
        // The member count is set from the group info reply: its three users give 3人.
        waitFor(() -> "3人".equals(count.getText().toString()));
        assertEquals("数学一班", ((TextView) activity.findViewById(R.id.group_title)).getText().toString());
        assertEquals("小明", ((TextView) activity.findViewById(R.id.group_nick_name)).getText().toString());
        waitFor(() -> "明天考试[图片]\n".equals(((TextView) activity.findViewById(R.id.tv_notice_content)).getText().toString()));

        Intent notices = click(activity, R.id.ll_notice);
        assertEquals(GroupNoticeListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("@TGS#group9", notices.getStringExtra("group_id"));

        Intent files = click(activity, R.id.ll_file);
        assertEquals(GroupFilesActivity.class.getName(), files.getComponent().getClassName());
        assertEquals(12, files.getIntExtra("classroomId", 0));
        assertEquals(1, files.getIntExtra("classroomType", 0));

        Intent members = click(activity, R.id.mebmers);
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        ArrayList<GroupMemberInfo> memberList = members.getParcelableArrayListExtra("memberInfoListData");
        assertEquals("李老师", memberList.get(0).getName()); // the head teacher first

        Intent ranking = click(activity, R.id.ll_bonus_point);
        assertEquals(BonusPointRankingActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("@TGS#group9", ranking.getStringExtra("groupId"));

        Intent card = click(activity, R.id.fl_card_name);
        assertEquals(GroupCardNameModifyActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("小明", card.getStringExtra("extra_name"));
        // Hands the card editor's result back as an OK result; the screen must then record group,
        // user 7 and the new name in the group shadow and also update the label.
        shadowOf(activity).receiveResult(card, Activity.RESULT_OK, new Intent().putExtra("extra_name", "小明同学"));
        assertEquals("[@TGS#group9 7 小明同学]", ShadowImGroupManager.nameCards.toString());
        assertEquals("小明同学", ((TextView) activity.findViewById(R.id.group_nick_name)).getText().toString());

        click(activity, R.id.sw_msg_notice);
        Switch noDisturb = activity.findViewById(R.id.sw_msg_notice);
        waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "noDisturb")); // the switch turns itself on when tapped: wait for the server's answer
        // The request body carries the group id and the new value true.
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("setGroupNoDisturb") && c.contains("\"groupID\":\"@TGS#group9\"") && c.contains("\"noDisturb\":true")));
        assertTrue(noDisturb.isChecked());

        click(activity, R.id.fl_clear_msg);
        confirmClear();
        // Clearing empties the shadow history and asks for the group's conversation by its id.
        assertEquals(0, ShadowImHistory.history.size());
        assertTrue(ShadowImHistory.asked.contains("group @TGS#group9"));
    }

    @Test
    public void userProfileSetsRemarkNoDisturbAndClearsHistory() throws Exception {
        // Two messages with peer 8, the user this profile shows.
        historyOf("8", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomUserInfoActivity.class).putExtra("user_id", "8");
        CustomUserInfoActivity activity = Robolectric.buildActivity(CustomUserInfoActivity.class, intent).setup().get();
        TextView remark = activity.findViewById(R.id.tv_remark);
        // The remark comes from the reference field of the friend info reply, so its text marks
        // the load as done.
        waitFor(() -> "课代表".equals(remark.getText().toString()));
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_user_name)).getText().toString());
        // The name fills the title, while the nickname is shown with a prefix.
        assertEquals("用户昵称：三三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        Intent remarkEdit = click(activity, R.id.fl_set_remark);
        assertEquals(GroupUserRemarkModifyActivity.class.getName(), remarkEdit.getComponent().getClassName());
        // The remark editor gets the user id and the current remark under the same keys that
        // ProfileEditTest's remark tests use.
        assertEquals("8", remarkEdit.getStringExtra("Id"));
        assertEquals("课代表", remarkEdit.getStringExtra("Remark"));

        click(activity, R.id.sw_msg_notice);
        waitFor(() -> ReflectionHelpers.<Boolean>getField(activity, "noDisturb"));
        // The user profile also calls setGroupNoDisturb, but identifies the target by userID
        // instead of groupID.
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("setGroupNoDisturb") && c.contains("\"userID\":\"8\"") && c.contains("\"noDisturb\":true")));

        click(activity, R.id.fl_clear_msg);
        confirmClear();
        assertEquals(0, ShadowImHistory.history.size());
        // Here the history is asked for as a c2c conversation with user 8, and that is the first
        // query recorded.
        assertEquals("c2c 8", ShadowImHistory.asked.get(0));
    }
}
