/*
 * Checks the group bonus-point ranking screen against the local server. The screen asks for the
 * group given in its intent and shows the user's place, income and remaining points. It also shows
 * a row for each ranked member, and its strategy entry opens the strategy screen.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.soldabex.feature_point.PointServer;
import com.soldabex.feature_point.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BonusPointRankingActivityTest extends PointServer {

    @Test
    public void showsTheGroupRankingAndMyPlace() throws Exception {
        reply("api/v1/im/imGroup/bonusPointRankList", "{\"userID\":8,\"rank\":2,\"incomeBonusPoint\":90,\"currentLeftBonusPoint\":40,"
                + "\"rankList\":[{\"userID\":3,\"rank\":1,\"name\":\"王五\",\"avatar\":\"\",\"incomeBonusPoint\":120},"
                + "{\"userID\":8,\"rank\":2,\"name\":\"小明\",\"avatar\":\"\",\"incomeBonusPoint\":90}]}");
        BonusPointRankingActivity activity = Robolectric.buildActivity(BonusPointRankingActivity.class,
                new Intent().putExtra("groupId", "g1")).setup().get();
        View root = activity.getWindow().getDecorView();

        // The intent extra is named groupId, but the request sends it as the groupID query
        // parameter.
        assertEquals("g1", request("api/v1/im/imGroup/bonusPointRankList").getRequestUrl().queryParameter("groupID"));
        await(() -> text(root, R.id.tv_residue_point).equals("剩余积分 40 积分"));
        await(() -> withText(root, "王五") != null);
        assertEquals("第 2 名", text(root, R.id.tv_ranking));
        assertEquals("90 分", text(root, R.id.tv_income_point));
        // row climbs from the member's name to that member's list row, so the income is read from
        // the row and not from the header field with the same id.
        assertEquals("120", text(PointCenterActivityTest.row(withText(root, "王五")), R.id.tv_income_point));

        root.findViewById(R.id.ll_strategy).performClick();
        // next asserts that the strategy screen is the one that was started.
        next(BonusPointStrategyActivity.class);
    }
}
