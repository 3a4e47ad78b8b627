/*
 * Exposes a React Native module that connects JavaScript to a customer-service chat SDK.
 * getQMCustomerServerUnreadNum asks the SDK for the current user's unread message count and
 * resolves the JS promise with it. The user is identified by the nickname and uid from UserInfo.
 * CustomerServerJump builds a fresh KfStartHelper on the activity in front. It attaches a product
 * card when the JS map carries all three product keys, then opens the chat screen. The private
 * card and parameter methods all act on that helper.
 */
package com.GarriRa.TongKai.rn_bridge.customerService;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.ixrovia.common.UserInfo;
import com.m7.imkfsdk.KfStartHelper;
import com.moor.imkf.IMChatManager;
import com.moor.imkf.model.entity.CardInfo;
import com.moor.imkf.model.entity.NewCardInfo;
import com.moor.imkf.model.entity.NewCardInfoAttrs;
import com.moor.imkf.model.entity.NewCardInfoTags;
import com.moor.imkf.requesturl.RequestUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class KYYQMCustomerServer extends ReactContextBaseJavaModule {

    /**
     * Kept so each call can look up the activity in front at call time, not at construction.
     */
    private ReactApplicationContext mReactApplicationContext;

    /**
     * Replaced by initKfHelper on every CustomerServerJump; it is null before the first jump.
     */
    private KfStartHelper helper;

    public KYYQMCustomerServer(ReactApplicationContext reactContext) {
        super();
        this.mReactApplicationContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module through NativeModules under this exact string, so
        // renaming it breaks the JS callers.
        return "KYYQMCustomerServer";
    }

    @ReactMethod
    public void getQMCustomerServerUnreadNum(Promise promise){
        LogUtils.eTag("customer", "获取未读消息："  );

        // The uid is turned into a string the same way as in initSdkChat, so the count and the
        // chat refer to the same user. The promise resolves inside the SDK callback, so a count of
        // 3 reaches JS as { num: "3" }.
        IMChatManager.getInstance().getMsgUnReadCountFromService("YOUR_MOOR_ACCESS_ID", UserInfo.getInstance().getNickname(), UserInfo.getInstance().getUid()+"", unReadCount -> {
            WritableMap params = Arguments.createMap();
            params.putString("num", ""+unReadCount);
            promise.resolve(params);
        });

    }
    /**
     * initKfHelper must run before initSdk, because initSdk clears and fills the helper that
     * initKfHelper has just created. The JS map is only read inside initSdk.
     */
    @ReactMethod
    public void CustomerServerJump(ReadableMap info){

        LogUtils.eTag("customer", "跳转数据："+info.toString()  );

        mReactApplicationContext.getCurrentActivity();
        initKfHelper();
        initSdk(helper, info);

    }

    private void initKfHelper() {

        // requireNonNull throws NullPointerException when no activity is in front, and then no
        // chat opens.
        helper = new KfStartHelper(Objects.requireNonNull(mReactApplicationContext.getCurrentActivity()));
        // Sets the SDK's request base globally through RequestUrl before initSdkChat issues any
        // request.
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);
    }
    private void initSdk(KfStartHelper helper,ReadableMap map) {
        // Card info is cleared first, so the card shown depends only on this map.
        helper.clearCardInfo();

        // All three keys must be present; if any one is missing, no card is set and the chat opens
        // without one.
        if (map.hasKey("goodsSourceUrl") && map.hasKey("goodsNameStr") && map.hasKey("imgURLStr") ){
            //弹商品信息：商品url,商品名，商品图片
            handleNewCardInfo(helper, map.getString("goodsSourceUrl"),map.getString("goodsNameStr"),map.getString("imgURLStr"));

        }

        //设置标题前返回键的文字
        helper.setChatActivityLeftText("返回");

        // 启动im聊天界面，参数：接口密钥，用户名，用户id
        helper.initSdkChat("YOUR_MOOR_ACCESS_ID", UserInfo.getInstance().getNickname(), UserInfo.getInstance().getUid()+"");
    }
    /**
     * Image and name are URL-encoded as UTF-8, while the source URL is passed as is. If encoding
     * throws, cardInfo stays null and no card is set.
     */
    private void handleCardInfo(KfStartHelper helper, String sourceUrl,String goodsName,String img) {
        CardInfo cardInfo = null;
        try {
            cardInfo = new CardInfo(URLEncoder.encode(img, "utf-8"), URLEncoder.encode(goodsName, "utf-8"), "",
                    "", sourceUrl);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (cardInfo != null) {
            helper.setCard(cardInfo);
        }
    }
    /**
     * Only title, image and target carry the values from JS. The two tags and the extra text
     * fields are empty strings, and the two attributes have fixed colours with empty content.
     */
    private void handleNewCardInfo(KfStartHelper helper, String sourceUrl,String goodsName,String img) {

        NewCardInfoTags newCardInfoTags1=new NewCardInfoTags();
        newCardInfoTags1.setLabel("");
        newCardInfoTags1.setUrl("");
        NewCardInfoTags newCardInfoTags2=new NewCardInfoTags();
        newCardInfoTags2.setLabel("");
        newCardInfoTags2.setUrl("");
        ArrayList<NewCardInfoTags> newCardInfoTags=new ArrayList<>();
        newCardInfoTags.add(newCardInfoTags1);
        newCardInfoTags.add(newCardInfoTags2);

        NewCardInfo newCardInfo = new NewCardInfo.Builder()
                .setTitle(goodsName)
                .setAttr_one(new NewCardInfoAttrs().setColor("#487903").setContent(""))//属性一
                .setAttr_two(new NewCardInfoAttrs().setColor("#845433").setContent(""))//属性二
                .setOther_title_one("")// 第一个附加字段标题
                .setOther_title_two("")// 第二个附加字段标题
                .setOther_title_three("") // 第三个附加字段标题
                .setSub_title("")// 副标题
                .setPrice("")// 商品价格
                .setImg(img)// 商品图片
                .setTarget(sourceUrl)// 商品详情链接
                .setTags(newCardInfoTags) // 详情标签
                .build();
        helper.setNewCardInfo(newCardInfo);
    }
    /**
     * Attaches a fixed extra-parameter object to the helper. A JSONException from put is printed
     * and the call to setUserOtherParams is skipped.
     */
    private void setOtherParams() {
        try {
            JSONObject otherparams_json = new JSONObject();
            otherparams_json.put("test05", "test05");
            JSONObject option = new JSONObject();
            helper.setUserOtherParams("", otherparams_json, true, option);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
