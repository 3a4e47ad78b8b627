/*
 * Tests the strategy screen's two entries and the rule pages reached from the point centre. Each
 * click is followed by next, which checks that the expected screen was started and builds it. The
 * server's replies for rule HTML, sign-in rules and the task list decide what those screens show.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.feature_point.PointServer;
import com.soldabex.feature_point.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BonusPointStrategyActivityTest extends PointServer {

    @Test
    public void dailyTasksOpenTheCentreAtItsTasks() throws Exception {
        BonusPointStrategyActivity strategy = Robolectric.buildActivity(BonusPointStrategyActivity.class).setup().get();
        strategy.findViewById(R.id.iv_strategy_task).performClick();
        // The task entry opens the centre with the toTask extra set to true.
        assertTrue(next(PointCenterActivity.class).getIntent().getBooleanExtra("toTask", false));
        strategy.findViewById(R.id.iv_strategy_invite).performClick();
        next(InviteFriendsActivity.class);
    }

    @Test
    public void rulesComeFromTheServer() throws Exception {
        // The result is a JSON string holding HTML, which the rule page loads into its WebView.
        reply("api/v1/bonusPoint/inviteFriend/getIntegralRule", "\"<p>签到得积分</p>\"");
        reply("api/v1/bonusPoint/signIn/signInRule", "{\"signInRule\":[\"每天签到一次\"],\"rewardRule\":[\"连续7天翻倍\",\"断签重来\"]}");
        reply("api/v1/bonusPoint/task/list", "[{\"id\":1,\"title\":\"完善资料\",\"bonusPoint\":10,\"taskType\":1,\"isFinish\":false}]");
        PointCenterActivity center = Robolectric.buildActivity(PointCenterActivity.class).setup().get();

        center.findViewById(R.id.ll_rule).performClick();
        WebView page = next(PointRuleActivity.class).findViewById(R.id.wv_view);
        // The rule text arrives from the server after the screen starts, so the test waits until
        // HTML has been loaded.
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>签到得积分</p>"));

        center.findViewById(R.id.tv_signin_rule).performClick();
        View signIn = next(SignInRuleActivity.class).getWindow().getDecorView();
        // The two reward-rule lines in the reply give two child views; once that count is reached,
        // the reply has been applied.
        await(() -> ((LinearLayout) signIn.findViewById(R.id.ll_rr)).getChildCount() == 2);
        assertEquals("每天签到一次", ((TextView) ((LinearLayout) signIn.findViewById(R.id.ll_sr)).getChildAt(0)).getText().toString());

        await(() -> withText(center.getWindow().getDecorView(), "任务说明") != null);
        ((View) withText(center.getWindow().getDecorView(), "任务说明").getParent()).performClick();
        assertEquals("任务说明", text(next(TaskExplainActivity.class).getWindow().getDecorView(), R.id.tvTitle));
    }
}
