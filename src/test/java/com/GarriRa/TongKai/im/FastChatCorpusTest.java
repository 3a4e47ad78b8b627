/*
 * Robolectric tests of the quick-reply corpus screens, which run against the mock server. setUp
 * installs a dispatcher that serves the corpus tree (the userList field replaces the default tree
 * when set), the search results, and an empty list for everything else. It also registers the test
 * on the default EventBus so that every EventMessage posted lands in received. The tests walk
 * categories, then a category's phrases, then the picture preview, and also the search page. They
 * check the event code and data sent, which pages finish, and that the server's order is kept.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrovia.common.utils.EventMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.CorpusSearchActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.FastChatListActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.corpuslist.FastChatChildListActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.photopreview.PhotoViewPreviewActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusItemNode;
import com.tencent.qcloud.tim.uikit.modules.chat.fastchat.search.CorpusNode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick-reply corpus: categories, a category's phrases, a picture phrase sent, search. */
@RunWith(RobolectricTestRunner.class)
public class FastChatCorpusTest extends ImServerTest {

    /**
     * Filled by the subscriber below, and the tests read only its last entry.
     */
    private final List<EventMessage> received = new ArrayList<>();
    /**
     * Set by the test thread and read on the server's thread, hence volatile. When null, the
     * default tree below is served.
     */
    private volatile String userList;

    @Before
    public void setUp() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/api/v1/web/corpus/userList")) {
                    // The default tree has category 1, whose group 报名 holds text phrase 101 and
                    // picture phrase 102 (type 2), and category 2, which has no groups.
                    return new MockResponse().setBody(userList != null ? userList : "{\"code\":200,\"result\":[{\"id\":1,\"name\":\"课程咨询\",\"children\":["
                            + "{\"id\":11,\"name\":\"报名\",\"knowledge\":[{\"id\":101,\"title\":\"报名方式\",\"content\":\"在App里报名\",\"type\":1},"
                            + "{\"id\":102,\"title\":\"报名海报\",\"content\":\"http://127.0.0.1/p.png\",\"type\":2}]}]},"
                            + "{\"id\":2,\"name\":\"空分类\",\"children\":[]}]}");
                }
                if (path.startsWith("/api/v1/web/corpus/search")) {
                    return new MockResponse().setBody("{\"code\":200,\"result\":[{\"id\":101,\"title\":\"报名方式\",\"content\":\"在App里报名\",\"type\":1}]}");
                }
                return new MockResponse().setBody("{\"code\":200,\"result\":[]}");
            }
        });
        // The default EventBus is process-wide, so the tearDown unregister stops an earlier test
        // instance from still collecting events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        received.add(event);
    }

    /**
     * Depth-first search for the first shown RecyclerView with id mRecyclerView, passing over
     * hidden ones. A null result makes the callers' waitFor keep polling.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.mRecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Exact specs and a layout pass create the row views that getChildAt reaches.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void categoryOpensItsPhrasesAndAPictureIsSent() throws Exception {
        FastChatListActivity list = Robolectric.buildActivity(FastChatListActivity.class).setup().get();
        // A one-element array lets the waitFor lambda hand the found list back out.
        RecyclerView[] categories = new RecyclerView[1];
        waitFor(() -> (categories[0] = findList(list.getWindow().getDecorView())) != null
                && categories[0].getAdapter().getItemCount() == 1);
        assertEquals(1, categories[0].getAdapter().getItemCount()); // the empty category is left out
        layout(categories[0]);
        categories[0].getChildAt(0).performClick(); // expands 课程咨询
        layout(categories[0]);
        // Expanding 课程咨询 adds its one group, 报名: header plus group gives two rows.
        assertEquals(2, categories[0].getAdapter().getItemCount());
        categories[0].getChildAt(1).performClick(); // 报名
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(FastChatChildListActivity.class.getName(), opened.getComponent().getClassName());

        FastChatChildListActivity child = Robolectric.buildActivity(FastChatChildListActivity.class, opened).setup().get();
        // The title shows the group's name and its phrase count, two, in full-width brackets.
        assertEquals("报名（2）", ((TextView) child.findViewById(R.id.corpusType)).getText().toString());
        RecyclerView phrases = child.findViewById(R.id.mRecyclerView);
        layout(phrases);
        // Row 0 is 报名方式 and row 1 is 报名海报. Expanding row 1 puts its picture at row 2.
        phrases.getChildAt(1).performClick(); // expands 报名海报
        layout(phrases);
        phrases.getChildAt(2).performClick(); // the picture
        Intent preview = shadowOf(child).getNextStartedActivity();
        assertEquals("http://127.0.0.1/p.png", preview.getStringExtra("imageUrl"));

        PhotoViewPreviewActivity photo = Robolectric.buildActivity(PhotoViewPreviewActivity.class, preview).setup().get();
        photo.findViewById(R.id.send_btn).performClick();
        // Sending from the preview posts an EventMessage with code 15002 and the picture URL as
        // data.
        assertEquals(15002, received.get(received.size() - 1).getCode());
        assertEquals("http://127.0.0.1/p.png", received.get(received.size() - 1).getData());
        assertTrue(photo.isFinishing());
        // The preview is finishing at once, but the child and list pages show as finishing only
        // after the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(child.isFinishing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchFindsATextPhraseAndSendsIt() throws Exception {
        // searchType 2 comes back in the request as search_type=2.
        CorpusSearchActivity search = Robolectric.buildActivity(CorpusSearchActivity.class,
                new Intent().putExtra("searchType", 2)).setup().get();
        ((EditText) search.findViewById(R.id.searchEdit)).setText("报名");
        RecyclerView results = search.findViewById(R.id.mRecyclerView);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() == 1); // not the empty view
        // The first recorded request must be the search, with the typed keyword percent-encoded as
        // UTF-8.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v1/web/corpus/search?keyword=%E6%8A%A5%E5%90%8D&search_type=2&scene_id=1", request.getPath());
        layout(results);
        // Row 0 expands the found phrase's header, and its child at row 1 sends the text, posted
        // with code 15001.
        results.getChildAt(0).performClick();
        layout(results);
        results.getChildAt(1).performClick();
        assertEquals(15001, received.get(received.size() - 1).getCode());
        assertEquals("在App里报名", received.get(received.size() - 1).getData());
        assertTrue(search.isFinishing());
    }

    @Test
    public void categoriesAndTheirPhraseGroupsKeepTheServersOrder() throws Exception {
        // Categories come as 3, 2, 1 and phrases as 102 before 101, so any sorting by id would
        // break the assertions. The empty category 2 is dropped, which leaves two rows.
        userList = "{\"code\":200,\"result\":[{\"id\":3,\"name\":\"售后\",\"children\":[{\"id\":31,\"name\":\"退费\",\"knowledge\":[]},"
                + "{\"id\":32,\"name\":\"发票\",\"knowledge\":[]}]},{\"id\":2,\"name\":\"空分类\",\"children\":[]},"
                + "{\"id\":1,\"name\":\"课程咨询\",\"children\":[{\"id\":11,\"name\":\"报名\",\"knowledge\":["
                + "{\"id\":102,\"title\":\"报名海报\",\"content\":\"p.png\",\"type\":2},{\"id\":101,\"title\":\"报名方式\",\"content\":\"在App里报名\",\"type\":1}]}]}]}";
        FastChatListActivity list = Robolectric.buildActivity(FastChatListActivity.class).setup().get();
        RecyclerView[] categories = new RecyclerView[1];
        waitFor(() -> (categories[0] = findList(list.getWindow().getDecorView())) != null
                && categories[0].getAdapter().getItemCount() == 2);
        List<?> nodes = ((BaseNodeAdapter) categories[0].getAdapter()).getData();
        assertEquals("售后", ((CorpusNode) nodes.get(0)).getTitle());
        assertEquals("课程咨询", ((CorpusNode) nodes.get(1)).getTitle());
        List<?> children = ((CorpusNode) nodes.get(0)).getChildNode();
        assertEquals("退费", ((CorpusItemNode) children.get(0)).getName());
        assertEquals("发票", ((CorpusItemNode) children.get(1)).getName());

        layout(categories[0]);
        // 售后 stays collapsed at row 0, so 课程咨询 is row 1 and its group 报名 appears at row 2.
        categories[0].getChildAt(1).performClick(); // expands 课程咨询
        layout(categories[0]);
        categories[0].getChildAt(2).performClick(); // 报名
        FastChatChildListActivity child = Robolectric.buildActivity(FastChatChildListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        List<?> phrases = ((BaseNodeAdapter) ((RecyclerView) child.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
        // Each phrase is its own group, headed by its title, in the server's order.
        assertEquals("报名海报", ((CorpusNode) phrases.get(0)).getTitle());
        assertEquals("报名方式", ((CorpusNode) phrases.get(1)).getTitle());
        assertEquals("在App里报名", ((CorpusItemNode) ((CorpusNode) phrases.get(1)).getChildNode().get(0)).getName());
    }
}
