/*
 * Robolectric tests open the IM search screen through IMManager.openSearchActivity, then drive its
 * options page and its tabbed result pages against a dispatcher that records every request and
 * answers the history and search endpoints with canned lists. type sets the search text and lets
 * the main looper run half a second, and list waits for a page's RecyclerView to reach an exact
 * item count. Taps and opened chats go through ContactTest's helpers, and each page is checked for
 * what it asks the server and for which kinds it keeps from the shared search reply.
 */
package com.GarriRa.TongKai.im;

import static com.GarriRa.TongKai.im.ContactTest.chatIntent;
import static com.GarriRa.TongKai.im.ContactTest.openedChat;
import static com.GarriRa.TongKai.im.ContactTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.activity.SearchActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IM search: the options page with its history, and the all, friends, groups and records results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ImServerTest {

    /**
     * Path plus body of every request, added from the mock server's thread and read by asked on
     * the test thread.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private SearchActivity activity;

    @Before
    public void openSearch() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                requests.add(path + " " + request.getBody().readUtf8());
                // Matches only the type=1 history query: two entries, user 21 and a keyword entry
                // whose key is empty.
                if (path.startsWith("/api/v1/im/history/getUserHistoryList?type=1")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":["
                            + "{\"resourceKey\":\"21\",\"resourceName\":\"张三\",\"resourceType\":1},"
                            + "{\"resourceKey\":\"\",\"resourceName\":\"数学\",\"resourceType\":3}]}}");
                } else if (path.startsWith("/api/v1/im/messageCenter/searchResourceList")) {
                    // Every kind comes back whatever the asked kind: each page keeps its own.
                    return new MockResponse().setBody("{\"code\":200,\"result\":{\"list\":["
                            + "{\"resourceType\":1,\"count\":7,\"resourceList\":[{\"resourceKey\":\"21\",\"resourceName\":\"张三\",\"resourceType\":1},"
                            + "{\"resourceKey\":\"22\",\"resourceName\":\"张四\",\"resourceType\":1},{\"resourceKey\":\"23\",\"resourceName\":\"张五\",\"resourceType\":1}]},"
                            + "{\"resourceType\":2,\"count\":1,\"resourceList\":[{\"resourceKey\":\"g5\",\"resourceName\":\"数学群\",\"resourceType\":2}]},"
                            + "{\"resourceType\":3,\"count\":1,\"resourceList\":[{\"resourceID\":9,\"resourceKey\":\"g5\",\"resourceName\":\"明天数学课\",\"resourceType\":3,"
                            + "\"groupId\":5,\"groupName\":\"数学群\",\"msgId\":\"m9\"}]}]}}");
                }
                // Anything else, such as saveUserHistory, gets a bare success.
                return new MockResponse().setBody("{\"code\":200,\"result\":{}}");
            }
        });
        // Started through the app's entry point; the activity is then built from the exact intent
        // that call captured.
        IMManager.openSearchActivity(RuntimeEnvironment.getApplication());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SearchActivity.class, start).setup().get();
        // Runs posted work so the options page and its history load have started before the tests
        // look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String text) throws Exception {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        // Lets 500 ms of main-looper time pass so that work posted by the text change, such as a
        // delayed search, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * True if any recorded path or body contains query, so encoded parts of a URL must be given
     * encoded.
     */
    private boolean asked(String query) {
        return requests.stream().anyMatch(request -> request.contains(query));
    }

    /**
     * Waits until the page's list holds count items, then asserts the count so that a mismatch
     * reports both numbers.
     */
    private static RecyclerView list(Fragment page, int id, int count) throws Exception {
        RecyclerView list = page.getView().findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    @Test
    public void optionsShowHistoryAndOpenAResultPage() throws Exception {
        assertTrue(activity.imSearchOptionsFragment.isVisible());
        RecyclerView history = list(activity.imSearchOptionsFragment, R.id.rv_search_history, 2);
        // Tapping the keyword entry fills the search box with 数学; tapping the user entry opens a
        // chat with id 21 and type 1.
        tap(history, 1);
        assertEquals("数学", activity.getEtContent());
        tap(history, 0);
        ChatInfo chat = openedChat();
        assertEquals("21", chat.getId());
        assertEquals(1, chat.getType());

        // The groups option switches to the results page on tab 2 and changes the hint to match.
        activity.imSearchOptionsFragment.getView().findViewById(R.id.ll_groups).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.imSearchResultFragment.isVisible());
        assertEquals(2, activity.imSearchResultFragment.selectPosition);
        assertEquals(" 搜索班级群", activity.getEditText().getHint().toString());
    }

    @Test
    public void eachResultPageKeepsItsOwnKind() throws Exception {
        // Typing a keyword is enough to switch from the options page to the results page.
        type("数");
        assertTrue(activity.imSearchResultFragment.isVisible());
        // all: a title, the rows, and a "more" row past three of a kind
        RecyclerView all = list(activity.imSearchResultFragment, R.id.rv_all, 9);
        // The all page asks with resourceType=-1 and the keyword URL-encoded as UTF-8.
        assertTrue(asked("keyword=%E6%95%B0&resourceType=-1"));
        // Row 8 is the record, which opens group chat g5 at message m9.
        tap(all, 8);
        Intent record = chatIntent();
        assertEquals("g5", ((ChatInfo) record.getSerializableExtra("chatInfo")).getId());
        assertEquals(2, ((ChatInfo) record.getSerializableExtra("chatInfo")).getType());
        assertEquals("m9", record.getStringExtra("msgId"));
        waitFor(() -> asked("/api/v1/im/history/saveUserHistory"));
        String saved = requests.stream().filter(request -> request.startsWith("/api/v1/im/history/saveUserHistory")).findFirst().get();
        // A record's history entry uses its resourceID 9 as the key and chat type 2, and it saves
        // the typed keyword as the name rather than the record text.
        assertTrue(saved, saved.contains("\"resourceKey\":\"9\"") && saved.contains("\"chatType\":2") && saved.contains("\"resourceName\":\"数\""));

        // Row 4 is the friends more row, which switches the results to tab 1.
        tap(all, 4);
        assertEquals(1, activity.imSearchResultFragment.selectPosition);
        RecyclerView friends = list(activity.imSearchResultFragment.imSearchFriendsResultFragment, R.id.rv_friends, 5); // a title, 3 rows, the end footer
        assertTrue(asked("resourceType=1"));
        // Row 2 is the second friend, 22, because row 0 is the title.
        tap(friends, 2);
        assertEquals("22", openedChat().getId());

        activity.imSearchResultFragment.setCurrentItem(2);
        // A title, one group and the footer make 3, even though the reply also carried friends and
        // records.
        list(activity.imSearchResultFragment.imSearchGroupsResultFragment, R.id.rv_Groups, 3);
        assertTrue(asked("resourceType=2"));
        activity.imSearchResultFragment.setCurrentItem(3);
        // The records page reuses the id rv_Groups in its own layout.
        list(activity.imSearchResultFragment.imSearchRecordsResultFragment, R.id.rv_Groups, 3);
        assertTrue(asked("resourceType=3"));
    }
}
