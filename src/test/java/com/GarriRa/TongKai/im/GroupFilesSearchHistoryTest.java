/*
 * Mounts GroupFilesSearchHistoryFragment in a bare FragmentActivity with a chosen searchType and
 * checks both the keyword request it sends and the rows it lists. Tab 0 asks for type 2 and lists
 * both keywords returned. Tab 1 asks for type 1 and lists nothing when the server answers with
 * code 500.
 */
package com.GarriRa.TongKai.im;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.R;
import com.GarriRa.TongKai.im.fragment.GroupFilesSearchHistoryFragment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The group files search history: the keywords of the tab's kind, from the server. */
@RunWith(RobolectricTestRunner.class)
public class GroupFilesSearchHistoryTest extends ImServerTest {

    private RecyclerView show(int tab) {
        Bundle args = new Bundle();
        args.putInt("searchType", tab);
        GroupFilesSearchHistoryFragment fragment = new GroupFilesSearchHistoryFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(R.id.rv_search_history);
    }

    @Test
    public void historyOfTheTabsKindIsShown() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"result\":{\"historyKeywords\":[\"讲义\",\"真题\"]}}"));
        RecyclerView history = show(0);
        // Tab 0 is sent as type 2; tab 1 below is sent as type 1.
        assertEquals("/api/v1/common/getSearchKeywords?type=2", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        assertEquals(2, history.getAdapter().getItemCount());

        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"失败\"}"));
        RecyclerView other = show(1);
        assertEquals("/api/v1/common/getSearchKeywords?type=1", server.takeRequest(60, TimeUnit.SECONDS).getPath());
        // No view change is expected after the refused reply, so the wait is a fixed 5000 ms
        // window rather than a condition on the list.
        long end = System.currentTimeMillis() + 5000;
        waitFor(() -> System.currentTimeMillis() >= end); // lets the refused answer arrive: nothing is added
        // After the code 500 reply, the list still has no rows.
        assertEquals(0, other.getAdapter().getItemCount());
    }
}
