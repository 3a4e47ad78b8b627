/*
 * Robolectric tests that drive ChatActivity against the mock HTTP server that ImServerTest
 * provides, with the IM SDK replaced by the listed shadows. The dispatcher set up before each test
 * logs every request into calls and answers it, by a substring of its path, with canned JSON. Each
 * test first seeds ShadowImHistory, then opens the screen through open(), which logs in a user and
 * builds the activity from the intent that IMManager starts. Assertions then wait on calls or on
 * views that row() has laid out. The cleanup resets the user singleton and the shadows that open()
 * and the tests change.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.config.Constant;
import com.GarriRa.TongKai.im.chat.ChatActivity;
import com.GarriRa.TongKai.im.chat.GroupNoticeDetailActivity;
import com.GarriRa.TongKai.im.chat.GroupNoticeListActivity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.testing.ShadowImConversations;
import com.GarriRa.TongKai.testing.ShadowImHistory;
import com.GarriRa.TongKai.testing.ShadowMsg;
import com.GarriRa.TongKai.testing.ShadowV2TIMConversation;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.StartGroupMemberSelectActivity;
import com.tencent.qcloud.tim.uikit.utils.MoreInputDialogFragment;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The chat's features: @mentions, the notice banner, read receipts, the "more" sheet's question page, contract cards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowImHistory.class, ShadowMsg.class, ShadowImConversations.class,
        ShadowV2TIMConversation.class}, instrumentedPackages = "com.tencent.imsdk")
public class ChatScreenFeaturesTest extends ImServerTest {

    // Serves as the seeded messages' group and the conversation id, and comes back in the notice
    // list intent and in the last send's receiver.
    private static final String GROUP = "@TGS#group9";
    // The dispatcher appends from the mock server's threads while the test thread streams the
    // list, so it needs a concurrent list.
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void server() {
        // The tests add to the shadow history and to the at-me list, so both start emptied here.
        ShadowImHistory.clear();
        ShadowImConversations.clear();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                // Logs the last path segment with its query, a space and the body. An empty-bodied
                // "/…/verifyPage?objectId=4&recordId=21" becomes
                // "verifyPage?objectId=4&recordId=21 " with a trailing space, which the contract
                // test matches exactly.
                calls.add(path.substring(path.lastIndexOf('/') + 1) + " " + body);
                // Any path not matched below gets an empty result object.
                String result = "{}";
                // One announcement with id 5 gives the banner one page and the detail intent its
                // id. The two users become the two members offered to the "@" picker, and user 8
                // is the one picked.
                if (path.contains("getGroupInfo")) {
                    result = "{\"group\":{\"classroomID\":12,\"classroomType\":1,\"classroomName\":\"数学一班\"},"
                            + "\"recentAnnouncementList\":[{\"id\":5,\"content\":\"明天考试\",\"images\":[],\"creatorName\":\"李老师\",\"setTopBy\":\"李老师\"}],"
                            + "\"teacherList\":[{\"userID\":3,\"isHeadMaster\":1,\"isTeacher\":true}],"
                            + "\"userList\":[{\"userID\":3,\"name\":\"李老师\",\"isHeadMaster\":true},{\"userID\":8,\"name\":\"张三\",\"nameCard\":\"张三\",\"isFriend\":true}]}";
                } else if (path.contains("getGroupMsgReadNumList")) {
                    // Seq 11 is the seeded message's seq, so the read count lands on that row,
                    // which the test expects to end in "1/2".
                    result = "{\"list\":[{\"msgSeq\":11,\"unReadNum\":1}]}";
                } else if (path.contains("getGroupMsgReadUserList")) {
                    // One read user makes the popup title "已读(1)".
                    result = "{\"readUsers\":[{\"type\":1,\"name\":\"张三\",\"isAt\":true}],\"unReadUsers\":[{\"type\":1,\"name\":\"王五\"}]}";
                } else if (path.contains("getUserFriendInfo")) {
                    result = "{\"name\":\"李老师\",\"tags\":[],\"userStatus\":{\"id\":0}}";
                } else if (path.contains("isVerified")) {
                    // Reporting the user as unverified makes the first contract card open the
                    // verify page and not the contract.
                    result = "{\"is_verified\":0}";
                } else if (path.contains("getInfoByRecord")) { // record 21 a special contract, 22 a study-plan one
                    // Matching "21" anywhere in the body picks the first reply. Its objectId 4
                    // appears in the verifyPage query that the test expects, and the other reply's
                    // objectId 6 makes the detail URL "…6?recordID=22".
                    result = body.contains("21") ? "{\"sence\":3,\"objectId\":4,\"recordId\":21}"
                            : "{\"sence\":1,\"objectId\":6,\"recordId\":22}";
                } else if (path.contains("verifyPage")) {
                    result = "{\"url\":\"https://sign.example/verify\"}";
                }
                // Every answer uses the same code-200 envelope, with the chosen result inlined.
                return new MockResponse().setBody("{\"code\":200,\"result\":" + result + "}");
            }
        });
    }

    // Undoes what open() and the tests changed, so the next test's open() builds a fresh user.
    @After
    public void cleanUp() {
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        ShadowV2TIMManagerImpl.reset();
        ShadowImHistory.restore();
    }

    // The type is 2 for the group chats here and 1 for the one-to-one chat with user "3". The user
    // singleton is nulled first so that getInstance builds a new one before it is filled from the
    // uid and teacher flag.
    private ChatActivity open(String uid, boolean teacher, int type, String id) {
        ReflectionHelpers.setStaticField(UserInfo.class, "instance", null);
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":" + uid + ",\"isTeacher\":" + teacher + "}", UserInfo.class));
        ShadowV2TIMManagerImpl.loginUser = uid;
        IMManager.openConversationActivity(RuntimeEnvironment.getApplication(), type, id, "数学一班", false, 1);
        // IMManager only starts an intent, so the test takes it from the application's queue and
        // builds the ChatActivity from it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the fragment's listeners come after 100 ms
        return activity;
    }

    // Exact 1080×1920 specs plus a layout pass make the layout manager create the row views.
    // Without them findViewByPosition would return null. Position 0 is the first message.
    private static View row(ChatLayout chat, int position) {
        RecyclerView list = chat.getMessageLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    // The seeded message is sender "3" with seq 11, and the user opens the group as "3" too, so
    // the message is the teacher's own.
    @Test
    public void groupTeacherSeesNoticesReadReceiptsMoreSheetAndMentions() throws Exception {
        ShadowImHistory.history.add(ShadowMsg.inGroup(ShadowMsg.text("明天考试", "3", "李老师", 1700000000L, 11), GROUP));
        ChatActivity activity = open("3", true, 2, GROUP);
        ChatLayout chat = activity.findViewById(R.id.chat_layout);

        // the group notice banner
        waitFor(() -> chat.ll_notice_expand.getVisibility() == View.VISIBLE);
        assertEquals(1, chat.mViewPager.getAdapter().getCount());
        chat.mViewPager.getChildAt(0).performClick();
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupNoticeDetailActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(5, notice.getIntExtra("groupNoticeId", 0));
        chat.tv_look_all_notice.performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupNoticeListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(GROUP, all.getStringExtra("group_id"));

        // read receipts of the teacher's own message
        waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("getGroupMsgReadNumList") && c.contains("\"msgSeqList\":[11]")));
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("getGroupMsgReadNumList") && c.contains("\"msgSeqList\":[11]")));
        // The read count arrives by HTTP after the list is drawn, so the text is polled through
        // row(), which lays the list out again on each call.
        waitFor(() -> ((TextView) row(chat, 0)).getText().toString().endsWith("1/2"));
        assertTrue(((TextView) row(chat, 0)).getText().toString().endsWith("1/2"));
        row(chat, 0).performClick();
        // The popup holder is read by reflection from the chat fragment. Its PopupWindow only
        // exists once the click's request has returned, hence the wait.
        Object readPopup = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0), "groupMessageReadDetailPopupWindow");
        waitFor(() -> ReflectionHelpers.getField(readPopup, "popupWindow") != null);
        PopupWindow popup = ReflectionHelpers.getField(readPopup, "popupWindow");
        assertTrue(popup.isShowing());
        assertEquals("已读(1)", ((TextView) popup.getContentView().findViewById(R.id.tv_isRead)).getText().toString());
        assertEquals(2, ((RecyclerView) popup.getContentView().findViewById(R.id.rv_read_detail)).getAdapter().getItemCount()); // "被@接收人" and 张三
        popup.dismiss();

        // the "more" sheet's to-do entry opens the teacher's question page
        ((ViewGroup) chat.getInputLayout()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        MoreInputDialogFragment sheet = (MoreInputDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("MoreInputDialogFragment");
        // For a teacher the sheet's question entry reads "待办" and opens Constant.URL_TEACHER_DO.
        assertEquals("待办", ((TextView) sheet.getView().findViewById(R.id.text_ques)).getText().toString());
        sheet.getView().findViewById(R.id.question).performClick();
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebVideoActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(Constant.URL_TEACHER_DO, question.getStringExtra("Url"));

        // "@" picks a member, whose mention goes with the message
        chat.getInputLayout().getInputText().setText("@");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartGroupMemberSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(2, pick.getParcelableArrayListExtra("memberInfoList").size());
        // Feeds the picker's answer back as user 8 with name card 张三, which the input turns into
        // "@张三 " before the appended text.
        shadowOf(activity).receiveResult(pick, 3, new Intent().putExtra("user_id_select", "8").putExtra("user_namecard_select", "张三"));
        chat.getInputLayout().getInputText().append("交作业");
        assertEquals("@张三 交作业", chat.getInputLayout().getInputText().getText().toString());
        ((ViewGroup) chat.getInputLayout()).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow records every send, and the last one must be the group message carrying user
        // 8 in its at-user list.
        V2TIMMessage sent = ShadowImHistory.sent.get(ShadowImHistory.sent.size() - 1);
        assertEquals(GROUP, ShadowImHistory.receivers.get(ShadowImHistory.receivers.size() - 1));
        assertEquals(List.of("8"), sent.getGroupAtUserList());
    }

    @Test
    public void aMentionOfMeShowsItsBannerUntilJumpedTo() throws Exception {
        // User 8, not a teacher, opens the group before any message is there.
        ChatActivity activity = open("8", false, 2, GROUP);
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        // The pair joins seq 12, the seq of the message received next, with TIM_AT_ME.
        ShadowImConversations.atMe.add(new long[]{12, V2TIMGroupAtInfo.TIM_AT_ME});
        ShadowImHistory.receive(ShadowMsg.inGroup(ShadowMsg.text("@小明 交作业", "3", "李老师", 1700000000L, 12), GROUP));
        shadowOf(Looper.getMainLooper()).idle();
        View banner = chat.getAtInfoLayout();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(activity.getString(R.string.ui_at_me), ((TextView) banner.findViewById(R.id.tv_chat_at)).getText().toString());
        // A click on the banner jumps to the message and hides the banner.
        banner.performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    // Contract clicks start their page only after an HTTP reply, so this idles the main looper and
    // polls for up to 60 seconds. If nothing starts in that time, page stays null and the
    // assertion throws a NullPointerException.
    private Intent nextPage(ChatActivity activity) {
        Intent page = null;
        for (long end = System.currentTimeMillis() + 60_000; page == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(WebVideoActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    @Test
    public void contractCardsOpenTheVerifyPageOrTheContract() throws Exception {
        // Timestamps grow with the record, so record 21 is row 0 and record 22 is row 1.
        for (int record = 21; record <= 22; record++) {
            String card = "{\"type\":\"signSpecialContract\",\"content\":\"请签署协议\",\"info\":{\"recordId\":" + record + "}}";
            ShadowImHistory.history.add(ShadowMsg.received(V2TIMManager.getMessageManager().createCustomMessage(card.getBytes()),
                    "3", "李老师", 1700000000L + record, record));
        }
        // User 8 opens the one-to-one chat with user "3" (type 1).
        ChatActivity activity = open("8", false, 1, "3");
        ChatLayout chat = activity.findViewById(R.id.chat_layout);
        // Waits until the verification status has been asked for, so the first click already sees
        // it as unverified.
        waitFor(() -> calls.stream().anyMatch(c -> c.startsWith("isVerified")));
        shadowOf(Looper.getMainLooper()).idle();
        row(chat, 0).performClick();
        assertEquals("https://sign.example/verify", nextPage(activity).getStringExtra("Url")); // not verified yet
        assertTrue(calls.stream().anyMatch(c -> c.startsWith("getInfoByRecord") && c.contains("\"recordId\":21")));
        // An exact match, with the trailing space from the request's empty body.
        assertTrue(calls.contains("verifyPage?objectId=4&recordId=21 "));

        row(chat, 1).performClick();
        // Record 22's reply has objectId 6, which forms the detail URL.
        assertEquals(Constant.URL_SIGN_DETAIL + "6?recordID=22", nextPage(activity).getStringExtra("Url"));
    }
}
