/*
 * Tests the invite-friends screen against the local server. Its counts come from the invite-record
 * reply, and the details screen lists each invited friend with their reward. The introduction page
 * loads the server's HTML. The WeChat invite first reports that WeChat is missing; once WeChatHost
 * installs it, the invite shares the server's URL to a chat session.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.GarriRa.TongKai.testing.WeChatHost;
import com.soldabex.feature_point.PointServer;
import com.soldabex.feature_point.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InviteFriendsActivityTest extends PointServer {

    @Test
    public void showsInvitesTheirRecordsAndTheGuide() throws Exception {
        reply("api/v1/bonusPoint/inviteFriend/inviteRecord", "{\"inviteFriendNumber\":2,\"rewardBonusPoint\":60,\"inviteFriendList\":["
                + "{\"username\":\"赵六\",\"inviteTime\":\"2026-12-01\",\"avatar\":\"\",\"rewardBonusPoint\":30}]}");
        reply("api/v1/bonusPoint/inviteFriend/inviteIntroduction", "\"<p>邀请一位好友得30积分</p>\"");
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        // Waiting on the reward total shows that the record reply has been applied before the
        // count is read.
        await(() -> text(invite.getWindow().getDecorView(), R.id.tv_invite_point).equals("60"));
        assertEquals("2", text(invite.getWindow().getDecorView(), R.id.tv_invite_friends));

        invite.findViewById(R.id.tv_invite_details).performClick();
        View details = next(InviteDetailsActivity.class).getWindow().getDecorView();
        await(() -> withText(details, "赵六") != null);
        // The reward is shown with a plus sign and the points unit, read from that friend's own
        // row.
        assertEquals("+30 积分", text(PointCenterActivityTest.row(withText(details, "赵六")), R.id.tv_point));
        // The empty-list view stays hidden while the list has entries.
        assertEquals(View.GONE, details.findViewById(R.id.ll_invite_null).getVisibility());

        invite.findViewById(R.id.tv_invitate_introducte).performClick();
        WebView guide = next(IntroductionActivity.class).findViewById(R.id.wv_view);
        await(() -> shadowOf(guide).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(guide).getLastLoadDataWithBaseURL().data.contains("<p>邀请一位好友得30积分</p>"));
        // inviting a WeChat friend hands the server's invite link to WeChat through the app
        reply("api/v1/bonusPoint/inviteFriend/inviteURL", "\"https://h5.example.com/invite/7\"");
        invite.findViewById(R.id.tv_invite_wxfriends).performClick();
        await(() -> "尚未安装微信应用，请安装后再试".equals(ShadowToast.getTextOfLatestToast()));
        WeChatHost.install();
        invite.findViewById(R.id.tv_invite_wxfriends).performClick();
        SendMessageToWX.Req[] share = new SendMessageToWX.Req[1];
        // Polls WeChatHost until a share is recorded; the one-element array lets the lambda keep
        // the first share it finds.
        await(() -> share[0] != null || (share[0] = WeChatHost.lastShare()) != null);
        assertEquals(SendMessageToWX.Req.WXSceneSession, share[0].scene);
        // The shared page URL is exactly the result of inviteURL.
        assertEquals("https://h5.example.com/invite/7", ((WXWebpageObject) share[0].message.mediaObject).webpageUrl);
    }
}
