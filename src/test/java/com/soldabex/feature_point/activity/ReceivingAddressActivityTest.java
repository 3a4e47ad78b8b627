/*
 * Tests the receiving address screen in its ordinary mode (fromType 0) and its blind box mode
 * (fromType 2). They cover adding through the area picker, editing and deleting a saved address,
 * and refusing bad input. open sets the address and area replies, builds the screen and waits for
 * its two load requests. fillPickAndSave then waits until the picker has data, fills the form,
 * confirms the picker and saves. Each save test reads the JSON body the screen posted.
 */
package com.soldabex.feature_point.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soldabex.feature_point.PointServer;
import com.soldabex.feature_point.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReceivingAddressActivityTest extends PointServer {

    /**
     * One default address whose province, city and district ids 1, 2 and 3 match the single branch
     * of the area tree that open serves.
     */
    private static final String SAVED = "[{\"id\":9,\"default\":1,\"name\":\"张三\",\"mobile\":\"13800000000\",\"province\":\"广东省\","
            + "\"city\":\"广州市\",\"district\":\"天河区\",\"detail\":\"中山大道1号\",\"provinceID\":1,\"cityID\":2,\"districtID\":3,\"qq\":\"\"}]";

    /**
     * Set by open or by a test that builds the screen itself; the helpers below read both fields.
     */
    private ReceivingAddressActivity activity;
    private View root;

    /** Opened as the goods detail opens it for ordinary goods. */
    private void open(String addresses) throws Exception {
        reply("api/v1/users/address/getAddress", addresses);
        reply("api/v1/users/address/getArea", "[{\"id\":1,\"name\":\"广东省\",\"cityList\":[{\"id\":2,\"name\":\"广州市\","
                + "\"districtList\":[{\"id\":3,\"name\":\"天河区\"}]}]}]");
        activity = Robolectric.buildActivity(ReceivingAddressActivity.class, new Intent().putExtra("fromType", 0)).setup().get();
        root = activity.getWindow().getDecorView();
        // Both load requests are taken before returning, so a test only acts after the screen has
        // asked for its areas and its saved address.
        request("api/v1/users/address/getArea");
        request("api/v1/users/address/getAddress");
    }

    private void type(int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private JsonObject body(String path) throws Exception {
        return JsonParser.parseString(request(path).getBody().readUtf8()).getAsJsonObject();
    }

    /** Types a name, phone and detail, takes the picker's first area and saves; returns the area shown. */
    private String fillPickAndSave() throws Exception {
        // options2Items fills only after the area reply is parsed; confirming the picker before
        // then would have no area to take.
        await(() -> !ReflectionHelpers.<List<?>>getField(activity, "options2Items").isEmpty());
        type(R.id.et_name, "李四");
        type(R.id.et_num, "13912345678");
        type(R.id.et_detaile_address, "2号");
        root.findViewById(R.id.et_address).performClick();
        // Confirming without scrolling keeps the first entry at every level.
        withText(root, "确认").performClick();
        root.findViewById(R.id.tv_save_address).performClick();
        return text(root, R.id.et_address);
    }

    @Test
    public void addsAnAddressPickedFromTheAreaPicker() throws Exception {
        reply("api/v1/users/address/addAddress", "true");
        open("[]");
        // The shown area is the picked province, city and district names joined without
        // separators.
        assertEquals("广东省广州市天河区", fillPickAndSave());
        JsonObject sent = body("api/v1/users/address/addAddress");
        assertEquals("李四", sent.get("name").getAsString());
        // districtID 3 is the id of the picked district in the area tree served by open.
        assertEquals(3, sent.get("districtID").getAsInt());
        await(activity::isFinishing);
    }

    @Test
    public void blindBoxAddressIsPickedDownToTheTown() throws Exception {
        reply("api/v1/bonusPoint/goods/getBlhAddress", "[{\"id\":\"1\",\"name\":\"广东省\",\"children\":[{\"id\":\"2\",\"name\":\"广州市\","
                + "\"children\":[{\"id\":\"3\",\"name\":\"天河区\",\"children\":[{\"id\":\"4\",\"name\":\"石牌街道\"}]}]}]}]");
        reply("api/v1/bonusPoint/goods/saveUserBlhAddress", "true");
        // fromType 2 loads the saved blind box address and a four-level tree with string ids
        // instead of getAddress and getArea.
        activity = Robolectric.buildActivity(ReceivingAddressActivity.class, new Intent().putExtra("fromType", 2)).setup().get();
        root = activity.getWindow().getDecorView();
        request("api/v1/bonusPoint/goods/getUserBlhAddress");
        request("api/v1/bonusPoint/goods/getBlhAddress");
        assertEquals("广东省广州市天河区石牌街道", fillPickAndSave());
        JsonObject sent = body("api/v1/bonusPoint/goods/saveUserBlhAddress");
        // The picked town's id is sent as the string "4", and the district's name goes in county.
        assertEquals("4", sent.get("town_id").getAsString());
        assertEquals("天河区", sent.get("county").getAsString());
        await(activity::isFinishing);
    }

    @Test
    public void editsTheDefaultAddress() throws Exception {
        reply("api/v1/users/address/updateAddress", "true");
        open(SAVED);
        // The form fills only after the saved address reply arrives, so the test waits on the
        // name.
        await(() -> text(root, R.id.et_name).equals("张三"));
        assertEquals("广东省广州市天河区", text(root, R.id.et_address));
        type(R.id.et_detaile_address, "中山大道2号");

        root.findViewById(R.id.tv_save_address).performClick();
        JsonObject sent = body("api/v1/users/address/updateAddress");
        // An edit posts to updateAddress with the saved id 9 rather than adding a new address.
        assertEquals(9, sent.get("id").getAsInt());
        assertEquals("中山大道2号", sent.get("detail").getAsString());
        await(activity::isFinishing);
    }

    @Test
    public void deletesTheAddressAfterConfirming() throws Exception {
        reply("api/v1/users/address/deleteAddress", "null");
        open(SAVED);
        await(() -> text(root, R.id.et_name).equals("张三"));

        // On this screen tvClose asks to clear the address, and the confirm dialog's right button
        // carries the deletion.
        root.findViewById(R.id.tvClose).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认清空", text(confirm.getWindow().getDecorView(), R.id.tv_right));
        confirm.findViewById(R.id.tv_right).performClick();

        assertEquals(9, body("api/v1/users/address/deleteAddress").get("id").getAsInt());
        // After the delete the form's fields are emptied.
        await(() -> text(root, R.id.et_name).isEmpty() && text(root, R.id.et_detaile_address).isEmpty());
    }

    @Test
    public void refusesAnAddressWithoutNameOrWithABadPhone() throws Exception {
        open("[]");
        type(R.id.et_num, "13912345678");
        type(R.id.et_address, "广东省广州市天河区");
        type(R.id.et_detaile_address, "体育西路2号");
        root.findViewById(R.id.tv_save_address).performClick();
        // The name is checked before the phone, so the first save reports only the missing name.
        assertEquals("请输入收货人～", ShadowToast.getTextOfLatestToast());

        type(R.id.et_name, "李四");
        // A number starting with 12 is refused, while 199 is accepted below.
        type(R.id.et_num, "12912345678");
        root.findViewById(R.id.tv_save_address).performClick();
        assertEquals("手机号码格式不规范～", ShadowToast.getTextOfLatestToast());
        // Neither refused save sent an addAddress request.
        assertNull(find("api/v1/users/address/addAddress"));
        assertTrue(ReceivingAddressActivity.isPhoneNumberValid("19912345678"));
    }
}
