package com.GarriRa.TongKai.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.GarriRa.TongKai.util.WeChatShareUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device side of a WeChat share: WeChat installed on this device, signed as the served WeChat
 * SDK expects it, and the request the SDK hands to it read back from the activity it starts.
 */
public final class WeChatHost {

    /** Installs WeChat; the app's share helper is made again on this test's application. */
    public static void install() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        String signature = ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        weChat.signatures = new Signature[]{new Signature(signature)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        ReflectionHelpers.setStaticField(WeChatShareUtils.class, "weChatShareUtils", null);
    }

    /** The share request the app sent to WeChat last, or null when none was sent. */
    public static SendMessageToWX.Req lastShare() {
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (sent != null && (sent.getComponent() == null || !"com.tencent.mm".equals(sent.getComponent().getPackageName()))) {
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return sent == null ? null : new SendMessageToWX.Req(sent.getExtras());
    }
}
