/*
 * Tests the goods exchange detail screen, which the RN module opens for a goods id, and the
 * success screen shown after an exchange. open serves a goods reply, calls BonusPointGoodDetails
 * with goodID 7, waits for the name to appear and checks that the detail request carried id 7.
 * goods builds that reply with a chosen goods type and a flag for whether the points suffice.
 * Tests then click the pay or action button and check which confirm dialog, request, toast or next
 * screen follows, for courses, data files, physical goods and blind boxes.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.GarriRa.TongKai.db.SourcesDownLoadInfoUtils;
import com.GarriRa.TongKai.im.bean.FilesBean;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.GroupSourceFileDownloadActivity;
import com.GarriRa.TongKai.rn_bridge.sourcesDownload.activity.SourceFileLookWebViewActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.ixrovia.common.greenDao.base.DaoManager;
import com.ixrovia.common.greenDao.entity.SourcesDownLoadInfo;
import com.soldabex.feature_point.PointServer;
import com.soldabex.feature_point.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ExChangeDetailsActivityTest extends PointServer {

    private static String goods(int type, boolean enough) {
        // Price, stock and rules are fixed. Only goodsType and bonusPointIsEnough change between
        // tests, and picture holds one empty entry.
        return "{\"name\":\"精讲课\",\"exchangeNumber\":30,\"stock\":20,\"exchangeRule\":\"<p>规则</p>\",\"exchangeIntroduction\":\"<p>介绍</p>\","
                + "\"bonusPoint\":100,\"goodsType\":" + type + ",\"bonusPointIsEnough\":" + enough + ",\"picture\":[\"\"]}";
    }

    private View open(String goods) throws Exception {
        reply("api/v1/bonusPoint/goods/detail", goods);
        JavaOnlyMap options = new JavaOnlyMap();
        // Passed as a double, the way numbers arrive in a React Native map; the detail request
        // still sends it as "7".
        options.putDouble("goodID", 7);
        module().BonusPointGoodDetails(options);
        // next also asserts that the module started this screen.
        View root = next(ExChangeDetailsActivity.class).getWindow().getDecorView();
        await(() -> text(root, R.id.tv_name).equals("精讲课"));
        assertEquals("7", request("api/v1/bonusPoint/goods/detail").getRequestUrl().queryParameter("id"));
        return root;
    }

    @Test
    public void exchangeOpensTheSuccessScreen() throws Exception {
        reply("api/v1/bonusPoint/goods/exchange", "{\"goodsType\":1,\"name\":\"精讲课\",\"resourceID\":5}");
        View root = open(goods(1, true));
        assertEquals("立即兑换", text(root, R.id.tv_pay));

        root.findViewById(R.id.tv_pay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // This goods type asks for confirmation in a dialog before exchanging.
        assertEquals("兑换成功后将立即开通", text(confirm.getWindow().getDecorView(), R.id.tv_content));
        confirm.findViewById(R.id.tv_confirm).performClick();

        assertEquals("POST", request("api/v1/bonusPoint/goods/exchange").getMethod());
        // The success screen starts after the POST's reply is handled, so the test waits for a
        // started activity before taking it.
        await(() -> shadowOf().peekNextStartedActivity() != null);
        ExChangeSuccessActivity success = next(ExChangeSuccessActivity.class);
        View done = success.getWindow().getDecorView();
        assertEquals("精讲课", text(done, R.id.tv_goodsname));
        assertEquals("去学习", text(done, R.id.tv_todo));
        done.findViewById(R.id.tv_exchange).performClick();
        // The exchange-record link opens the point details screen at tab 1.
        assertEquals(1, next(PointDetailsActivity.class).getIntent().getIntExtra("currentItem", 0));
    }

    @Test
    public void anExchangedDataFileIsReadFromTheSuccessScreen() throws Exception {
        // Nulls the DAO and download-info singletons so both are built again against this test's
        // application.
        ReflectionHelpers.setStaticField(DaoManager.class, "manager", null);
        ReflectionHelpers.setStaticField(SourcesDownLoadInfoUtils.class, "instance", null);
        // The file URLs are only compared with what the download intent carries.
        reply("api/v1/bonusPoint/detail/dataInfo", "{\"id\":9,\"name\":\"真题\",\"fileExt\":\"pdf\",\"fileSize\":2048,"
                + "\"url\":\"http://127.0.0.1:1/9.pdf\",\"previewUrl\":\"http://127.0.0.1:1/p/9\"}");
        // As ExChangeDetailsActivity opens it after a data file is exchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExChangeSuccessActivity.class)
                .putExtra("goodsType", 3).putExtra("goodsname", "真题").putExtra("resourceID", 9);
        View done = Robolectric.buildActivity(ExChangeSuccessActivity.class, intent).setup().get().getWindow().getDecorView();
        // For goods type 3 the action reads as read, and the exchange-record link is hidden.
        assertEquals("阅读", text(done, R.id.tv_todo));
        assertEquals(View.GONE, done.findViewById(R.id.tv_exchange).getVisibility());

        // not downloaded yet: the file's download screen
        done.findViewById(R.id.tv_todo).performClick();
        // Clicking the action first asks the server for the file's details by resource id 9.
        assertEquals("9", request("api/v1/bonusPoint/detail/dataInfo").getRequestUrl().queryParameter("id"));
        await(() -> shadowOf().peekNextStartedActivity() != null);
        Intent download = shadowOf().getNextStartedActivity();
        assertEquals(GroupSourceFileDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The file fields in the intent are copied from the dataInfo reply: id, extension, size
        // and URL.
        FilesBean file = download.getParcelableExtra("fileBean");
        assertEquals(9, file.getId());
        assertEquals("pdf", file.getFileExt());
        assertEquals(2048, file.getFileSize());
        assertEquals("http://127.0.0.1:1/9.pdf", file.getUrl());

        // downloaded: the file itself
        SourcesDownLoadInfo saved = new SourcesDownLoadInfo();
        saved.setSourceId(9);
        saved.setSourceSaveType(1);
        saved.setUpdateTime("");
        saved.setType(1);
        saved.setDownLoadTotal(2048);
        saved.setSourceDownLoadPath("/files/9.pdf");
        // Stored through SourcesDownLoadInfoUtils under source id 9, matching the resourceID
        // extra, so the second click finds it.
        SourcesDownLoadInfoUtils.getInstance().addTask(saved);
        done.findViewById(R.id.tv_todo).performClick();
        await(() -> shadowOf().peekNextStartedActivity() != null);
        Intent look = shadowOf().getNextStartedActivity();
        assertEquals(SourceFileLookWebViewActivity.class.getName(), look.getComponent().getClassName());
        // The viewer gets the saved local path, not the server URL.
        assertEquals("/files/9.pdf", look.getStringExtra("filePath"));
    }

    @Test
    public void tooFewPointsLeadsToTheGuideInsteadOfExchanging() throws Exception {
        View root = open(goods(1, false));
        // With bonusPointIsEnough false, the pay button shows the not-enough text and leads to the
        // guide.
        assertEquals("积分不足，查看获取攻略", text(root, R.id.tv_pay));

        root.findViewById(R.id.tv_pay).performClick();
        next(BonusPointStrategyActivity.class);
        // No exchange request reached the server.
        assertNull(find("api/v1/bonusPoint/goods/exchange"));
    }

    @Test
    public void physicalGoodsNeedAnAddress() throws Exception {
        View root = open(goods(2, true));
        // Goods type 2 shows the address row.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_address).getVisibility());
        // No reply is set for getAddress, so it gets a 404, and the name field is expected to show
        // the address label.
        await(() -> find("api/v1/users/address/getAddress") != null && text(root, R.id.user_name).equals("收货地址"));

        root.findViewById(R.id.tv_pay).performClick();
        // Paying without an address shows a toast asking for one first.
        assertEquals("请先填写收货地址～", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.ll_address).performClick();
        // For ordinary physical goods the address screen opens with fromType 0.
        assertEquals(0, next(ReceivingAddressActivity.class).getIntent().getIntExtra("fromType", -1));
    }

    @Test
    public void blindBoxOutOfStockForTheAddressIsNotExchanged() throws Exception {
        // Blind-box goods read their address from getUserBlhAddress, including the region ids that
        // are passed on to the stock check.
        reply("api/v1/bonusPoint/goods/getUserBlhAddress", "{\"id\":4,\"name\":\"张三\",\"phone\":\"13800000000\",\"province\":\"广东省\","
                + "\"city\":\"广州市\",\"county\":\"天河区\",\"town\":\"石牌街道\",\"detail\":\"1号\",\"province_id\":\"1\","
                + "\"city_id\":\"2\",\"county_id\":\"3\",\"town_id\":\"4\"}");
        // The stock check answers false for this address.
        reply("api/v1/bonusPoint/goods/getStoreAsNum", "false");
        // Inserts a blh object before picture, which turns the type 2 goods into a blind box with
        // blhGoodId 77.
        View root = open(goods(2, true).replace("\"picture\"", "\"blh\":{\"blhGoodId\":77,\"bonusPointGoodId\":7,\"display\":1,\"blhGoodOrigin\":3},\"picture\""));

        // The address line joins province, city, county, town and detail with no separators.
        await(() -> text(root, R.id.user_address).equals("广东省广州市天河区石牌街道1号"));
        String asked = request("api/v1/bonusPoint/goods/getStoreAsNum").getBody().readUtf8();
        // The stock-check body carries the ids as strings: blhGoodId from the goods and townId
        // from the address.
        assertTrue(asked, asked.contains("\"blhGoodId\":\"77\"") && asked.contains("\"townId\":\"4\""));
        await(() -> text(root, R.id.tv_pay).equals("库存不足"));

        Dialog before = ShadowDialog.getLatestDialog();
        root.findViewById(R.id.tv_pay).performClick();
        // The latest dialog is unchanged, so no confirm dialog opened.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(find("api/v1/bonusPoint/goods/exchange"));

        root.findViewById(R.id.ll_address).performClick();
        // For blind-box goods the address screen gets fromType 2 instead of 0.
        assertEquals(2, next(ReceivingAddressActivity.class).getIntent().getIntExtra("fromType", -1));
    }

    /**
     * A no-argument shadowOf that returns the application's shadow, whose queue of started
     * activities the tests peek at and take from.
     */
    private static org.robolectric.shadows.ShadowApplication shadowOf() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }
}
