/*
 * Receives WeChat's callbacks by passing each incoming intent to the WeChat API's handleIntent,
 * which calls onReq or onResp. onResp turns a payment result, or a mini-program reply while
 * wxHandleType is 1, into extras. It relaunches the activity that was current so that activity
 * gets them; other replies are dropped. Each callback ends by finishing this activity.
 */
package com.GarriRa.TongKai.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.GarriRa.TongKai.manager.MyActivityManager;
import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信回调页面：微信把登录、分享、小程序和支付的结果送到这里；
 * 支付结果交回发起支付的页面（网页容器在 onNewIntent 里读取）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * 程序是否已在运行（MainActivity 启动后为 true）
     */
    public static boolean isRunApp = false;
    /**
     * 当前发往微信的请求：1 小程序（含小程序支付），2 分享
     */
    public static int wxHandleType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShareUtils.instance().getWeApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        WeChatShareUtils.instance().getWeApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Bundle result = new Bundle();
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0 成功，-1 错误，-2 用户取消
            result.putInt("success", baseResp.errCode);
        } else if (wxHandleType == 1 && baseResp instanceof WXLaunchMiniProgram.Resp) {
            // 小程序支付返回的 extMsg：{"path": "order" 或 "home", "payStatus": "success" 或其他}
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            if (extMsg != null) {
                try {
                    JSONObject ext = new JSONObject(extMsg);
                    // optString gives "" for a missing key; a malformed extMsg is skipped and
                    // leaves the bundle empty.
                    result.putString("path", ext.optString("path"));
                    result.putString("payStatus", ext.optString("payStatus"));
                } catch (JSONException ignored) {
                }
            }
        }
        // 发起请求的页面是切到微信前最后显示的页面
        Activity page = MyActivityManager.getInstance().getCurrentActivity();
        // Nothing is forwarded for share or login replies, whose bundle stays empty, nor when this
        // activity is itself the current one.
        if (!result.isEmpty() && page != null && page != this) {
            Intent intent = new Intent(this, page.getClass());
            intent.putExtras(result);
            // When that page is still in the task, CLEAR_TOP with SINGLE_TOP reuses it, and it
            // receives the extras in onNewIntent instead of a second copy being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }
}
