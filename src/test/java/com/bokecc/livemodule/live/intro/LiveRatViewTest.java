/*
 * Builds the rating view from two tags parsed with Gson and checks that each tag's name appears as
 * text somewhere in its view tree.
 */
package com.bokecc.livemodule.live.intro;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovia.common.bean.RatTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveRatViewTest {

    @Test
    public void eachRatingTagIsShown() {
        List<RatTag> tags = new Gson().fromJson("[{\"name\":\"讲得清楚\"},{\"name\":\"互动多\"}]", new TypeToken<List<RatTag>>() { }.getType());
        LiveRatView view = new LiveRatView(RuntimeEnvironment.getApplication(), tags);
        ArrayList<View> shown = new ArrayList<>();
        view.findViewsWithText(shown, "讲得清楚", View.FIND_VIEWS_WITH_TEXT);
        view.findViewsWithText(shown, "互动多", View.FIND_VIEWS_WITH_TEXT);
        // Both searches append to the same list, so 2 means one match per tag. An extra matching
        // view would raise the count.
        assertEquals(2, shown.size());
    }
}
