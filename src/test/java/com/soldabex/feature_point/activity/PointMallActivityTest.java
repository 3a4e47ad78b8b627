/*
 * Opens the points mall through the module entry and checks the header, the tabs built from the
 * goods types, one goods card and the detail screen that the card opens. The user and point
 * replies fill the header; the goods list drives both the tabs and the cards.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.soldabex.feature_point.PointServer;
import com.soldabex.feature_point.R;

import org.junit.Test;

public class PointMallActivityTest extends PointServer {

    @Test
    public void showsGoodsByTypeAndOpensOne() throws Exception {
        reply("api/v1/users/info", "{\"nickname\":\"小明\",\"avatar\":\"\"}");
        // The point total is a bare number, not an object, and is shown unchanged as the header's
        // point text.
        reply("api/v1/bonusPoint/detail/myBonusPoint", "300");
        // Two goods types give two tabs; the second has an empty exam type name and a goods item
        // with no picture field.
        reply("api/v1/bonusPoint/goods/list", "[{\"goodsType\":1,\"examTypeList\":[{\"examTypeName\":\"会计\","
                + "\"goodsList\":[{\"id\":11,\"name\":\"精讲课\",\"bonusPoint\":100,\"exchangeNumber\":3,\"picture\":\"\"}]}]},"
                + "{\"goodsType\":2,\"examTypeList\":[{\"examTypeName\":\"\",\"goodsList\":[{\"id\":12,\"name\":\"笔记本\",\"bonusPoint\":200,\"exchangeNumber\":8}]}]}]");

        module().BonusPointMall();
        View root = next(PointMallActivity.class).getWindow().getDecorView();

        await(() -> text(root, R.id.tv_name).equals("小明") && text(root, R.id.tv_point).equals("300"));
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("知识", tabs.getTabAt(0).getText());
        assertEquals("实物", tabs.getTabAt(1).getText());
        await(() -> withText(root, "精讲课") != null);
        // exchangeNumber 3 becomes the text "3人已兑" beside the name.
        assertEquals("3人已兑", text((View) withText(root, "精讲课").getParent(), R.id.tv_time));

        ((View) withText(root, "精讲课").getParent().getParent()).performClick();
        // The card passes goods id 11 as the "id" extra; the default of 0 makes a missing extra
        // fail.
        assertEquals(11, next(ExChangeDetailsActivity.class).getIntent().getIntExtra("id", 0));
    }
}
