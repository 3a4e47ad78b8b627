/*
 * Opens GroupMemberActivity the way JumpUtils.goNext launches it, with a parcelable member list
 * inside a bundle, while signed in as uid 7. The previous user is saved before each test and
 * restored after it. The activity lists the members and fetches getUserFriendInfo for each head
 * master. Tapping a row either opens a chat, read back through ContactTest's helpers, or shows a
 * refusal toast. The tests check that an ordinary member chats only with the head master, that a
 * head master chats with any friend, and that each head master shows its own status.
 */
package com.GarriRa.TongKai.im;

import static com.GarriRa.TongKai.im.ContactTest.openedChat;
import static com.GarriRa.TongKai.im.ContactTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.GroupMemberActivity;
import com.google.gson.Gson;
import com.ixrovia.common.UserInfo;
import com.ixrovia.common.utils.JumpUtils;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.message.GroupMemberInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowToast;

/** The group's members: listed with the head master's status; a member may chat only with the head master. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberTest extends ImServerTest {

    private String savedUser;

    @Before
    public void signIn() {
        // The current user is kept as JSON so that signOut can rebuild it after the test.
        savedUser = new Gson().toJson(UserInfo.getInstance());
        // Only uid 7 is set, which matches the first member in every list built below.
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson("{\"uid\":7}", UserInfo.class));
    }

    @After
    public void signOut() {
        UserInfo.getInstance().reSetUserInfo(new Gson().fromJson(savedUser, UserInfo.class));
    }

    private static GroupMemberInfo member(int id, String name, boolean headMaster, boolean friend) {
        // The headMaster flag is passed to both boolean parameters; the friend flag is set
        // separately.
        GroupMemberInfo info = new GroupMemberInfo(id, name, "", "", "", "", headMaster, headMaster);
        info.setFriend(friend);
        return info;
    }

    /** Opened as the group profile opens it, with the members it holds. */
    private GroupMemberActivity open(boolean iAmHeadMaster) {
        ArrayList<GroupMemberInfo> members = new ArrayList<>();
        // Member 7 is the signed-in user, and it is listed first and not as a friend.
        members.add(member(7, "我", iAmHeadMaster, false));
        members.add(member(8, "王老师", true, true));
        members.add(member(9, "李四", false, true));
        return open(members);
    }

    private GroupMemberActivity open(ArrayList<GroupMemberInfo> members) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("memberInfoListData", members);
        // goNext starts the activity from the application. The started intent is taken from the
        // shadow and built, so the activity sees exactly the extras goNext packs.
        JumpUtils.goNext(RuntimeEnvironment.getApplication(), GroupMemberActivity.class, "bundle", bundle, false);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GroupMemberActivity.class, intent).setup().get();
    }

    @Test
    public void membersChatOnlyWithTheHeadMaster() throws Exception {
        // Member 8 is the only head master, so a single status reply is queued.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":3,\"name\":\"开会\",\"userID\":8,\"image\":{\"id\":1,\"url\":\"\"}}}}"));
        GroupMemberActivity activity = open(false);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("/api/v1/im/userFriend/getUserFriendInfo?userID=8", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        // Rows follow member order, so row 1 is member 8.
        ContactItemBean headMaster = (ContactItemBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1);
        waitFor(() -> "开会".equals(headMaster.getUserStatus().getName()));
        assertEquals("开会", headMaster.getUserStatus().getName());

        // Row 0 is the user's own row and row 2 is a friend who is not head master; both get the
        // same refusal.
        tap(list, 0);
        assertEquals("只能和您的好友进行单聊哦~", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts keeps the next check from passing on the first refusal's text.
        ShadowToast.reset();
        tap(list, 2);
        assertEquals("只能和您的好友进行单聊哦~", ShadowToast.getTextOfLatestToast());
        // Neither refusal started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(list, 1);
        assertEquals("8", openedChat().getId());
    }

    @Test
    public void theHeadMasterChatsWithAnyFriend() {
        // Opened as head master, members 7 and 8 both count as head masters, so two status replies
        // are queued.
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":0}}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":0}}}"));
        GroupMemberActivity activity = open(true);
        // Row 2, member 9, is a friend but not a head master, and the chat opens because the user
        // is head master.
        tap(activity.findViewById(R.id.recycler_view), 2);
        assertEquals("9", openedChat().getId());
    }

    @Test
    public void eachHeadMasterShowsTheirOwnStatus() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Replies are chosen by the userID in the path, so the two status requests may
                // arrive in either order.
                boolean wang = request.getPath().endsWith("userID=8");
                return new MockResponse().setBody("{\"code\":200,\"result\":{\"userStatus\":{\"id\":" + (wang ? 3 : 4)
                        + ",\"name\":\"" + (wang ? "开会" : "上课") + "\",\"userID\":" + (wang ? 8 : 10) + ",\"image\":{\"id\":1,\"url\":\"\"}}}}");
            }
        });
        ArrayList<GroupMemberInfo> members = new ArrayList<>();
        members.add(member(7, "我", false, false));
        members.add(member(8, "王老师", true, true));
        members.add(member(10, "赵老师", true, true));
        GroupMemberActivity activity = open(members);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        ContactItemBean wang = (ContactItemBean) rows.get(1);
        ContactItemBean zhao = (ContactItemBean) rows.get(2);
        // Both head masters' statuses must be filled in, in whichever order the replies land.
        waitFor(() -> wang.getUserStatus().getName() != null && zhao.getUserStatus().getName() != null);
        assertEquals("开会", wang.getUserStatus().getName());
        assertEquals("上课", zhao.getUserStatus().getName());
    }
}
