/*
 * Exposes native point screens to React Native under the name KYYBonusPointMall. Three methods
 * open the point center, the point mall or one good's exchange details, and the invite method only
 * shows a toast. The constructor also stores the context in PointManager.
 */
package com.GarriRa.TongKai.rn_bridge.point;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.soldabex.feature_point.activity.ExChangeDetailsActivity;
import com.soldabex.feature_point.activity.PointCenterActivity;
import com.soldabex.feature_point.activity.PointMallActivity;

import java.util.Map;

public class KYYBonusPointMall extends ReactContextBaseJavaModule {

    private ReactApplicationContext mContext;

    public KYYBonusPointMall(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
        PointManager.init(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "KYYBonusPointMall";
    }

    /**
     * 积分中心
     */
    @ReactMethod
    public void BonusPointCenter() {

        Intent intent = new Intent(mContext, PointCenterActivity.class);
        // The context is a ReactApplicationContext, not an Activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 邀请好友
     */
    @ReactMethod
    public void BonusPointInviteFriend() {
        ToastUtils.showShort("功能暂时下线");
    }

    /**
     * 积分商城
     */
    @ReactMethod
    public void BonusPointMall() {
        Intent intent = new Intent(mContext, PointMallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 积分商品详情
     */
    @ReactMethod
    public void BonusPointGoodDetails(ReadableMap options) {
        Map<String, Object> optionMap = options.toHashMap();

        // toHashMap gives JS numbers as Double, so a goodID of 15 arrives as 15.0 and intValue
        // yields 15. A missing goodID makes the cast value null, and unboxing it throws a
        // NullPointerException.
        int goodID = ((Double) optionMap.get("goodID")).intValue();
        Intent intent = new Intent(mContext, ExChangeDetailsActivity.class);
        intent.putExtra("id", goodID);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }


}
