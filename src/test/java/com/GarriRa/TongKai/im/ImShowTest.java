/*
 * Tests the ImShow React module with the Tencent IM SDK classes shadowed. Login status, the
 * conversation page and the conversation listener live in static shadow fields, which the tests
 * set and read directly. module() installs a dispatcher that gives uid 7, the groups g1 and g3
 * with their latest sender names, a teacher list holding u1 and a user profile. It then builds
 * ImShow through ReactHost on a FakeCatalyst, whose emitted events the tests wait on. Conversation
 * results are fetched through getConversationList and parsed back with Gson. The @After method
 * clears the shadow page, IMManager's cached result and the shadow login, since these are static
 * and outlive each test.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.GarriRa.TongKai.MainActivity;
import com.GarriRa.TongKai.im.activity.ChatAssistantActivity;
import com.GarriRa.TongKai.im.activity.SearchActivity;
import com.GarriRa.TongKai.im.activity.WorkStateActivity;
import com.GarriRa.TongKai.im.bean.ConversationBean;
import com.GarriRa.TongKai.im.bean.ConversationResult;
import com.GarriRa.TongKai.im.chat.ChatActivity;
import com.GarriRa.TongKai.im.contact.ContactActivity;
import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.util.SharedPreferenceUtils;

import com.GarriRa.TongKai.rn_bridge.im.ImShow;
import com.GarriRa.TongKai.testing.FakeCatalyst;
import com.GarriRa.TongKai.testing.ReactHost;
import com.GarriRa.TongKai.testing.RecordingPromise;
import com.GarriRa.TongKai.testing.ShadowMsg;
import com.GarriRa.TongKai.testing.ShadowV2TIMConversationManagerImpl;
import com.GarriRa.TongKai.testing.ShadowV2TIMConversation;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.GarriRa.TongKai.testing.ShadowV2TIMMessageManagerImpl;
import com.google.gson.Gson;
import com.ixrovia.common.utils.CommonSPUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** ImShow: IM log-in and log-out, the conversation list the server filters, marking read, badge and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class, ShadowV2TIMConversationManagerImpl.class,
        ShadowV2TIMMessageManagerImpl.class, ShadowV2TIMConversation.class, ShadowMsg.class}, instrumentedPackages = "com.tencent.imsdk")
public class ImShowTest extends ImServerTest {

    // The fake records every event emitted to JavaScript, and emitted(name) lists those with that
    // name.
    private final FakeCatalyst fake = new FakeCatalyst();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearConversations() {
        // These are all static, so without this step one test's conversations and login would show
        // up in the next.
        ShadowV2TIMConversationManagerImpl.page.clear();
        IMManager.clearConversationResult();
        ShadowV2TIMManagerImpl.reset();
    }

    // The resolved value is read right after the call with no waiting, so the promise must resolve
    // within getConversationList; the tests call this only after the list event has been emitted.
    private List<ConversationBean> conversations(ImShow imShow) {
        RecordingPromise list = new RecordingPromise();
        imShow.getConversationList(list);
        return new Gson().fromJson((String) list.resolved, ConversationResult.class).getConversationList();
    }

    private static List<String> ids(List<ConversationBean> beans) {
        List<String> ids = new ArrayList<>();
        for (ConversationBean bean : beans) {
            ids.add(bean.getConversationID());
        }
        return ids;
    }

    private ImShow module() throws Exception {
        ShadowV2TIMManagerImpl.reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // uid 7 is the user the login tests expect; the other answers feed the
                // conversation filter.
                if (path.contains("imUser/getUserInfo")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"uid\":7,\"userSig\":\"sig7\",\"isTeacher\":false}}");
                } else if (path.contains("imGroup/getGroupList")) {
                    // Only g1 and g3 are the user's groups, so g2 is filtered out;
                    // latestMsgUserName becomes the prefix of the group's last message, for
                    // example "张三:下课了".
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[{\"groupID\":\"g1\",\"latestMsgUserName\":\"张三\"},{\"groupID\":\"g3\",\"latestMsgUserName\":\"李四\"}]}}");
                } else if (path.contains("messageCenter/getTeacherList")) {
                    // u1 is the only teacher, so it is kept and tagged 班主任, while u9 is dropped.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[{\"memberAccount\":\"u1\"}]}}");
                } else if (path.contains("users/info")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"uid\":7,\"nickname\":\"王老师\"}}");
                }
                // Any other path gets an empty list.
                return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[]}}");
            }
        });
        return ReactHost.module(fake.newContext(RuntimeEnvironment.getApplication()), "ImShow");
    }

    @Test
    public void loginSignsInAsTheServersUserAndLogoutSignsOut() throws Exception {
        ImShow imShow = module();
        RecordingPromise login = new RecordingPromise();
        imShow.login(login);
        waitFor(() -> login.isResolved || login.isRejected);
        // The login resolves with a fixed message, and the IM user is the uid from getUserInfo,
        // given as a string.
        assertEquals("IM登录成功", login.resolved);
        assertEquals("7", ShadowV2TIMManagerImpl.loginUser);

        RecordingPromise logout = new RecordingPromise();
        imShow.logout(logout);
        waitFor(() -> logout.isResolved || logout.isRejected);
        assertEquals(true, logout.isResolved);
        assertEquals(null, ShadowV2TIMManagerImpl.loginUser);
    }

    @Test
    public void loginFailsWhenTheServerRefusesTheUser() throws Exception {
        ImShow imShow = module();
        // This replaces module()'s dispatcher, so every path, including getUserInfo, answers 401.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":401,\"message\":\"未登录\"}");
            }
        });
        RecordingPromise login = new RecordingPromise();
        imShow.login(login);
        waitFor(() -> login.isResolved || login.isRejected);
        assertEquals(true, login.isRejected);
        // The refusal leaves no IM login.
        assertEquals(null, ShadowV2TIMManagerImpl.loginUser);
    }

    @Test
    public void conversationsAreTheImPageFilteredByTheServersGroupsAndUsers() throws Exception {
        ImShow imShow = module();
        RecordingPromise notYet = new RecordingPromise();
        imShow.getConversationList(notYet);
        // Before login the list request is rejected at once, with no server call to wait for.
        assertEquals("未登录", notYet.message);

        // In the assertions the third, fifth and sixth arguments come back as unread count, last
        // message and timestamp. g2 is not among the server's groups and u9 is not among its
        // teachers, so only g1 and u1 should remain.
        ShadowV2TIMConversationManagerImpl.page.addAll(Arrays.asList(
                ShadowV2TIMConversation.of(null, "g1", 2, "s1", "下课了", 300),
                ShadowV2TIMConversation.of("u1", null, 1, "u1", "你好", 200),
                ShadowV2TIMConversation.of(null, "g2", 5, "s2", "旧群", 100),
                ShadowV2TIMConversation.of("u9", null, 4, "u9", "陌生人", 50)));
        imShow.login(new RecordingPromise());
        // The success event shows that the first filtered list has been built.
        waitFor(() -> !fake.emitted("KYYGETConversationListSuccess").isEmpty());

        List<ConversationBean> list = conversations(imShow);
        // Ids take a "group_" or "c2c_" prefix on the SDK's id.
        assertEquals(Arrays.asList("group_g1", "c2c_u1"), ids(list));
        assertEquals("张三:下课了", list.get(0).getLastMessageStr());
        assertEquals(2, list.get(0).getUnreadCount());
        assertEquals(300, list.get(0).getTimestamp());
        // A C2C last message has no sender prefix, unlike the group one.
        assertEquals("你好", list.get(1).getLastMessageStr());
        assertEquals(Arrays.asList("班主任"), list.get(1).getTips());
        assertEquals(1, list.get(1).getUnreadCount());
    }

    @Test
    public void aChangeUpdatesItsEntryInPlaceANewOneIsAppendedAndOneTheServerDropsIsDeleted() throws Exception {
        ImShow imShow = module();
        ShadowV2TIMConversationManagerImpl.page.addAll(Arrays.asList(
                ShadowV2TIMConversation.of(null, "g1", 2, "s1", "下课了", 300),
                ShadowV2TIMConversation.of("u1", null, 1, "u1", "你好", 200)));
        imShow.login(new RecordingPromise());
        waitFor(() -> !fake.emitted("KYYGETConversationListSuccess").isEmpty());

        // The listener is taken from the shadowed conversation manager, so the test can call it
        // just as the SDK would.
        V2TIMConversationListener listener = ReflectionHelpers.getField(V2TIMManager.getConversationManager(), "mV2TIMConversationListener");
        // the user read the chat and wrote again; the group g2 is no longer the user's
        listener.onConversationChanged(Arrays.asList(
                ShadowV2TIMConversation.of("u1", null, 0, "7", "好的", 400),
                ShadowV2TIMConversation.of(null, "g2", 3, "s2", "旧群", 350)));
        waitFor(() -> !fake.emitted("onConversationChanged").isEmpty());
        // The second argument of the delete event is a string that holds the removed id group_g2.
        assertTrue(((String) fake.emitted("onGroupConversationDelete").get(0).args[1]).contains("group_g2"));
        // g3 is among the server's groups, with 李四 as its latest sender, so it is appended with
        // that prefix.
        listener.onNewConversation(Arrays.asList(ShadowV2TIMConversation.of(null, "g3", 1, "s3", "欢迎", 500)));
        waitFor(() -> !fake.emitted("onNewConversation").isEmpty());

        List<ConversationBean> list = conversations(imShow);
        // u1 keeps its second place although its timestamp 400 is now the newest, which shows the
        // change was applied in place.
        assertEquals(Arrays.asList("group_g1", "c2c_u1", "group_g3"), ids(list));
        assertEquals(2, list.get(0).getUnreadCount());
        assertEquals(0, list.get(1).getUnreadCount());
        assertEquals("好的", list.get(1).getLastMessageStr());
        assertEquals(400, list.get(1).getTimestamp());
        assertEquals("李四:欢迎", list.get(2).getLastMessageStr());
    }

    @Test
    public void statusMarkReadAndBadge() throws Exception {
        ImShow imShow = module();
        RecordingPromise before = new RecordingPromise();
        imShow.checkImLoginStatus(before);
        // The status is reported as the string "0" or "1" and is resolved at once.
        assertEquals("0", before.resolved);
        imShow.login(new RecordingPromise());
        waitFor(() -> ShadowV2TIMManagerImpl.loginUser != null);
        RecordingPromise after = new RecordingPromise();
        imShow.checkImLoginStatus(after);
        assertEquals("1", after.resolved);

        RecordingPromise c2c = new RecordingPromise();
        imShow.markC2CMessageAsRead("u1", c2c);
        RecordingPromise group = new RecordingPromise();
        imShow.markGroupMessageAsRead("g1", group);
        // Both mark-read calls resolve within the call, before any waiting.
        assertTrue(c2c.isResolved && group.isResolved);

        imShow.setAppBadge(5);
        assertEquals(5, SharedPreferenceUtils.getIntDefault("badgeCount", 0));
        // Setting 0 must also be written; the -1 default shows a stored 0 rather than a missing
        // key.
        imShow.setAppBadge(0);
        assertEquals(0, SharedPreferenceUtils.getIntDefault("badgeCount", -1));
    }

    // Each call takes the next started activity in order, or null when none is left.
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void opensChatContactsSearchWorkStateAssistantAndWebPages() throws Exception {
        ImShow imShow = module();
        // With no IM login, opening a chat starts MainActivity and emits a single toLogin event.
        imShow.openConversation(null, "g1", "n1", 1, 3);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1, fake.emitted("toLogin").size());

        // The status is set directly on the shadow, so no login request is needed.
        ShadowV2TIMManagerImpl.status = V2TIMManager.V2TIM_STATUS_LOGINED;
        imShow.openConversation(null, "g1", "n1", 1, 3);
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra("chatInfo");
        assertEquals("g1", info.getId());
        assertEquals(V2TIMConversation.V2TIM_GROUP, info.getType());
        // The last argument is passed on as the classType extra.
        assertEquals(3, chat.getIntExtra("classType", 0));
        // A user id with no group id opens a C2C chat.
        imShow.openConversation("u1", null, null, 1, 0);
        assertEquals(V2TIMConversation.V2TIM_C2C, ((ChatInfo) next().getSerializableExtra("chatInfo")).getType());

        imShow.openContact();
        assertEquals(ContactActivity.class.getName(), next().getComponent().getClassName());
        imShow.jumpNativeSearch();
        assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
        imShow.settingWorkState();
        assertEquals(WorkStateActivity.class.getName(), next().getComponent().getClassName());
        // An empty assistant id starts nothing.
        imShow.openAssistantList("", 1);
        assertNull(next());
        imShow.openAssistantList("a1", 1);
        Intent assistant = next();
        assertEquals(ChatAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        assertEquals("a1", assistant.getStringExtra("sysUserID"));

        CommonSPUtils.getInstance().saveToken("tk-7");
        imShow.openWebView("https://www.app.example/i/im/page");
        Intent web = next();
        assertEquals(WebVideoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/i/im/page", web.getStringExtra("Url"));
        // The saved token goes in as a cookie for the page's parent domain, ".app.example", with
        // path "/".
        assertEquals(Arrays.asList("token=tk-7", "domain=.app.example", "path=/"), Arrays.asList(web.getStringArrayExtra("cookie")));
        // another site's page gets no token
        imShow.openWebView("https://h5.example.com/im/page");
        assertNull(next().getStringArrayExtra("cookie"));
    }
}
