/*
 * Robolectric tests of the contact screen opened through IMManager.openContactActivity, fed by a
 * per-test mock dispatcher that serves friends grouped by classroom and the user's group list. The
 * first test taps friends by name and by class, and then a group. It checks the ChatInfo that each
 * tap puts in the ChatActivity intent, along with the index bar's scrolling. The second test
 * checks that the friend list is filled again after the activity is recreated. The static helpers
 * lay a list out, tap a row, and read the started chat.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.chat.ChatActivity;
import com.GarriRa.TongKai.im.contact.ContactActivity;
import com.GarriRa.TongKai.testing.ShadowV2TIMManagerImpl;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Contacts: friends by name and by class, class groups; a tapped friend or group opens its chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowV2TIMManagerImpl.class})
public class ContactTest extends ImServerTest {

    // measure(0, 0) passes UNSPECIFIED specs, and the 5000-pixel-tall layout binds every row, so
    // that findViewHolderForAdapterPosition does not return null. Idling afterwards runs whatever
    // the click posted.
    static void tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // Reads the start from the application's queue and fails unless it is a ChatActivity.
    static Intent chatIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static ChatInfo openedChat() {
        // The chat intent carries its ChatInfo as the serializable "chatInfo" extra.
        return (ChatInfo) chatIntent().getSerializableExtra("chatInfo");
    }

    @Test
    public void friendsAndGroupsOpenTheirChats() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matched by prefix, so further query parameters after groupBy still hit this
                // reply.
                if (request.getPath().startsWith("/api/v1/im/messageCenter/getFriendGroups?groupBy=classroom")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":["
                            + "{\"name\":\"一班\",\"users\":[{\"userID\":11,\"name\":\"张三\"},{\"userID\":12,\"name\":\"李四\"}]},"
                            + "{\"name\":\"二班\",\"users\":[{\"userID\":13,\"name\":\"王五\"}]}]}}");
                } else if (request.getPath().equals("/api/v1/im/imGroup/getMyGroupList")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[{\"groupID\":\"g5\",\"name\":\"数学群\"}]}}");
                }
                // Any other path gets a 404, which this test does not expect the screen to need
                // for what it checks.
                return new MockResponse().setResponseCode(404);
            }
        });
        IMManager.openContactActivity(RuntimeEnvironment.getApplication());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, start).setup().get();

        RecyclerView names = activity.findViewById(R.id.recycler_view_username);
        // The three friends of both classes form one flat name list.
        waitFor(() -> names.getAdapter().getItemCount() == 3);
        tap(names, 0); // by initial: 李四, 王五, 张三
        ChatInfo chat = openedChat();
        // Position 0 is 李四, user 12.
        assertEquals("12", chat.getId());
        // a touch on the letter W scrolls the names to 王五
        IndexBar letters = activity.findViewById(R.id.contact_indexBar);
        // Laid out 300 pixels tall, the bar maps a touch at y = 150 to a letter, and the list is
        // then shrunk to 100 pixels so that its first visible row shows where it scrolled.
        letters.layout(0, 0, 30, 300);
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        names.layout(0, 0, 1000, 100);
        assertEquals(1, ((LinearLayoutManager) names.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("李四", chat.getChatName());
        // Type 1 marks a one-to-one chat, against type 2 for groups below.
        assertEquals(1, chat.getType());

        TextView screen = activity.findViewById(R.id.tv_screen);
        screen.performClick();
        // The filter popup is the latest one shown, and its tv_class entry switches to listing by
        // class.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_class).performClick();
        assertEquals("按班级", screen.getText().toString());
        RecyclerView classes = activity.findViewById(R.id.recycler_view_class);
        assertEquals(View.VISIBLE, classes.getVisibility());
        // Five rows: the two class headers and the three friends under them. Tapping the first
        // header leaves three (一班, 二班, 王五), so position 2 is 王五, user 13.
        assertEquals(5, classes.getAdapter().getItemCount());
        tap(classes, 0);
        assertEquals(3, classes.getAdapter().getItemCount());
        tap(classes, 2);
        assertEquals("13", openedChat().getId());

        activity.findViewById(R.id.tab_group).performClick();
        // Switching tabs loads the group list, so the posted work is run before waiting on it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView groups = activity.findViewById(R.id.recycler_view);
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        tap(groups, 0);
        chat = openedChat();
        assertEquals("g5", chat.getId());
        assertEquals(2, chat.getType());
        assertEquals("数学群", chat.getChatName());
    }

    @Test
    public void friendsAreListedAgainAfterTheScreenIsRecreated() throws Exception {
        // Only the class list has content, and every other path gets an empty list.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/api/v1/im/messageCenter/getFriendGroups?groupBy=classroom")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":["
                            + "{\"name\":\"一班\",\"users\":[{\"userID\":11,\"name\":\"张三\"},{\"userID\":12,\"name\":\"李四\"}]}]}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":[]}}");
            }
        });
        IMManager.openContactActivity(RuntimeEnvironment.getApplication());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ContactActivity> contacts = Robolectric.buildActivity(ContactActivity.class, start).setup();
        RecyclerView before = contacts.get().findViewById(R.id.recycler_view_username);
        waitFor(() -> before.getAdapter().getItemCount() == 2);

        // The recreated activity has a new view tree, so the list is looked up again.
        contacts.recreate(); // as on a rotation: the pages come back from the saved state
        RecyclerView names = contacts.get().findViewById(R.id.recycler_view_username);
        // Right after recreation the list may still have no adapter, so that is checked before the
        // count.
        waitFor(() -> names.getAdapter() != null && names.getAdapter().getItemCount() == 2);
        assertEquals(2, names.getAdapter().getItemCount());
    }
}
