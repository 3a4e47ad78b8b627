/*
 * Tests the point centre screen, started through the RN module's BonusPointCenter and taken with
 * next, against replies for points, tasks, hot goods, sign-in and the sign-in card. Each test
 * waits for the replies to show, then clicks task rows, dialog buttons and share targets. It then
 * checks the started intents, toasts, clipboard, saved picture and follow-up requests. row climbs
 * from a text view to its RecyclerView row, so clicks and lookups stay within one task.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.GarriRa.TongKai.rn_bridge.start_web_view.WebVideoActivity;
import com.GarriRa.TongKai.testing.WeChatHost;
import com.soldabex.feature_point.PointServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.soldabex.feature_point.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PointCenterActivityTest extends PointServer {

    /**
     * Two tasks of type 1 and two of type 2; one type 2 task is already finished, so a completed
     * row appears alongside the open ones.
     */
    private static final String TASKS = "[{\"id\":1,\"title\":\"完善资料\",\"bonusPoint\":10,\"taskType\":1,\"isFinish\":false},"
            + "{\"id\":3,\"title\":\"关注公众号\",\"bonusPoint\":20,\"taskType\":1,\"isFinish\":false},"
            + "{\"id\":5,\"title\":\"每日学习\",\"bonusPoint\":5,\"taskType\":2,\"isFinish\":false},"
            + "{\"id\":6,\"title\":\"分享日签\",\"bonusPoint\":5,\"taskType\":2,\"isFinish\":true}]";

    @Test
    public void showsMyPointsSignInAndTasks() throws Exception {
        reply("api/v1/bonusPoint/detail/myBonusPoint", "120");
        reply("api/v1/bonusPoint/task/list", TASKS);
        reply("api/v1/bonusPoint/goods/hotGoods", "[{\"id\":7,\"name\":\"真题\",\"bonusPoint\":50,\"goodsType\":3}]");
        // Two days are signed in, the second marked as today, and the label on that last day is
        // expected to read as today.
        reply("api/v1/bonusPoint/signIn/signInList", "{\"continuousSignInDays\":2,\"signInStatus\":1,\"rewardBonusPoint\":5,"
                + "\"signInList\":[{\"bonusPoint\":5,\"isSignIn\":true,\"continuousSignInDays\":1,\"isToday\":false,\"isDoubleReward\":false},"
                + "{\"bonusPoint\":5,\"isSignIn\":true,\"continuousSignInDays\":2,\"isToday\":true,\"isDoubleReward\":false}]}");
        // Supplies the fields that the card dialog shows; the date line joins weekday and date
        // with a full-width bar.
        reply("api/v1/bonusPoint/signIn/signInCard", "{\"message\":\"坚持就是胜利\",\"weekday\":\"周三\",\"date\":\"12-16\",\"name\":\"小明\","
                + "\"avatar\":\"\",\"totalSignInDays\":9,\"rewardBonusPoint\":5,\"overUserPercent\":80,\"qrCode\":\"\"}");

        module().BonusPointCenter();
        PointCenterActivity activity = next(PointCenterActivity.class);
        View root = activity.getWindow().getDecorView();

        await(() -> text(root, R.id.tv_mypoint).equals("120"));
        LinearLayout days = root.findViewById(R.id.ll_signinlist);
        // One child view for each signInList entry.
        await(() -> days.getChildCount() == 2);
        assertEquals("今天", text(days.getChildAt(1), R.id.tv_day));
        await(() -> root.findViewById(R.id.rv_every_day_task) != null && root.findViewById(R.id.gv_goods_list) != null);
        assertEquals("查看日签卡", text(root, R.id.tv_show_card));

        // signing in today shows the success dialog; its button opens the sign-in card
        Dialog signed = ShadowDialog.getLatestDialog();
        // The success dialog's amount comes from rewardBonusPoint 5.
        assertEquals("今日获取5积分", text(signed.getWindow().getDecorView(), R.id.tv_content));
        signed.findViewById(R.id.ll_confirm).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's name is awaited because its fields are filled from the signInCard reply.
        await(() -> text(card.getWindow().getDecorView(), R.id.tv_name).equals("小明"));
        assertEquals("周三｜12-16", text(card.getWindow().getDecorView(), R.id.tv_date));
        assertTrue(card.isShowing());

        // sharing the card goes to WeChat through the app, which tells when WeChat is not installed
        card.findViewById(R.id.tv_wechat).performClick();
        assertEquals("尚未安装微信应用，请安装后再试", ShadowToast.getTextOfLatestToast());
        // with WeChat installed a picture of the card goes to Moments, and the daily share is reported
        WeChatHost.install();
        card.findViewById(R.id.tv_circle).performClick();
        // Read at once without waiting; the share is expected to be recorded during the click.
        SendMessageToWX.Req share = WeChatHost.lastShare();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.scene);
        assertTrue(share.message.mediaObject instanceof WXImageObject);
        // Blocks until the dailySharing report reaches the server, and fails after the wait limit.
        request("api/v1/bonusPoint/task/dailySharing");
    }

    @Test
    public void backSendsBonusPointMallBackToJs() throws Exception {
        module().BonusPointCenter();
        PointCenterActivity activity = next(PointCenterActivity.class);
        activity.findViewById(R.id.point_Back).performClick();

        Intent js = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Back hands control to the JS side by starting an intent whose data is a garrira: URI
        // carrying the action JSON, and then finishes the activity.
        assertEquals("garrira://{\"action\":\"openPage\",\"params\":{\"routeName\": \"bonusPointMallBack\"}}", js.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void taskLinksGoToJsAndTheOpenClassToItsWebPage() throws Exception {
        reply("api/v1/bonusPoint/task/list", "[{\"id\":7,\"title\":\"公开课\",\"taskType\":2,\"isFinish\":false},"
                + "{\"id\":9,\"title\":\"听直播\",\"taskType\":2,\"isFinish\":false}]");
        module().BonusPointCenter();
        View root = next(PointCenterActivity.class).getWindow().getDecorView();
        await(() -> withText(root, "听直播") != null);

        row(withText(root, "听直播")).performClick();
        Intent js = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Task 9 leads to the Study route at tab 4 on the JS side, while task 7 opens a web page.
        assertEquals("garrira://{\"action\":\"openPage\",\"params\":{\"routeName\": \"Study\",\"routeParams\":{\"toTab\":4}}}", js.getDataString());

        row(withText(root, "公开课")).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebVideoActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("Url").endsWith("/openclass"));
        // The third cookie entry sets the path to the root.
        assertEquals("path=/", web.getStringArrayExtra("cookie")[2]);
    }

    @Test
    public void followTaskOpensTheOfficialAccountDialog() throws Exception {
        reply("api/v1/bonusPoint/task/list", TASKS);
        // A 40 by 40 PNG is written to the app's files directory, and its path is given as
        // officialAccountsQrCode so the dialog loads an image from disk.
        File qr = new File(RuntimeEnvironment.getApplication().getFilesDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(qr)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        reply("api/v1/bonusPoint/task/officialAccountsInfo", "{\"name\":\"学习号\",\"officialAccountsQrCode\":\"" + qr.getPath() + "\"}");
        module().BonusPointCenter();
        View root = next(PointCenterActivity.class).getWindow().getDecorView();

        await(() -> withText(root, "关注公众号") != null);
        row(withText(root, "关注公众号")).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("学习号", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_kyy));

        // a long press copies the account name
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_kyy).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("学习号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a long press on the QR code saves it to the phone's pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_kyy);
        // The long press needs a drawable to save, so the test waits until the image is set.
        await(() -> code.getDrawable() != null);
        ShadowContentResolver pictures = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Registers the stream that receives the bytes written for the first inserted image row,
        // whose URI ends in id 1.
        pictures.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), jpeg);
        code.performLongClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The insert declares a JPEG MIME type.
        assertEquals("image/jpeg", pictures.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));
        // Checks the bytes actually written, not just the inserted row; they must start with the
        // two bytes that open a JPEG stream.
        assertEquals((byte) 0xFF, jpeg.toByteArray()[0]);
        assertEquals((byte) 0xD8, jpeg.toByteArray()[1]);
    }

    @Test
    public void finishedTasksAreCountedAndFinishedNewcomerTasksHidden() throws Exception {
        StringBuilder tasks = new StringBuilder("[{\"id\":1,\"title\":\"完善资料\",\"taskType\":1,\"isFinish\":true},"
                + "{\"id\":2,\"title\":\"绑定手机\",\"taskType\":1,\"isFinish\":false}");
        // Adds daily tasks 5 to 8, all of them finished.
        for (int id = 5; id < 9; id++) {
            tasks.append(",{\"id\":").append(id).append(",\"title\":\"每日").append(id).append("\",\"taskType\":2,\"isFinish\":true}");
        }
        reply("api/v1/bonusPoint/task/list", tasks.append("]").toString());
        module().BonusPointCenter();
        View root = next(PointCenterActivity.class).getWindow().getDecorView();

        await(() -> text(root, R.id.tv_task_num).equals("还有7个每日任务哦"));
        await(() -> withText(root, "绑定手机") != null && withText(root, "每日5") != null);
        // The finished type 1 task is left out of the list, while the open one and the finished
        // daily tasks stay.
        assertEquals(null, withText(root, "完善资料"));
        // Finished daily rows show the completion view.
        assertEquals(View.VISIBLE, row(withText(root, "每日5")).findViewById(R.id.ll_task_complete).getVisibility());
    }

    @Test
    public void newcomerTasksFinishedElsewhereLeaveTheListOnReturn() throws Exception {
        reply("api/v1/bonusPoint/task/list", TASKS);
        module().BonusPointCenter();
        // Keeps the ActivityController, unlike next, so the test can drive the lifecycle
        // afterwards.
        ActivityController<PointCenterActivity> center = Robolectric.buildActivity(PointCenterActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View root = center.get().getWindow().getDecorView();
        await(() -> withText(root, "关注公众号") != null);

        // Every isFinish becomes true, which marks both type 1 tasks done.
        reply("api/v1/bonusPoint/task/list", TASKS.replace("false", "true"));
        // Stopping and restarting the screen makes it load the task list again, and the finished
        // type 1 tasks then drop out.
        center.pause().stop().restart().start().resume();
        await(() -> withText(root, "完善资料") == null && withText(root, "关注公众号") == null);
    }

    /** The list row that holds this view. */
    static View row(View view) {
        // Climbs the parents until the next one up is a RecyclerView, so the returned view is the
        // row item itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
