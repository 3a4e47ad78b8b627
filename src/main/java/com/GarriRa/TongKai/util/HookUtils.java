/*
 * Swaps the WifiManager's private service field, read by reflection, for a dynamic proxy of
 * IWifiManager. The proxy logs a warning with the caller's stack trace on each getConnectionInfo
 * call and forwards every call to the real service.
 */
package com.GarriRa.TongKai.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * 隐私合规检测：用户同意隐私协议前，记录读取 Wi-Fi 连接信息（MAC 地址）的调用栈
 */
public class HookUtils {

    public static void hookMacAddress(String tag, Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            Object realService = serviceField.get(wifiManager);
            // Skips when the field is empty or already holds a proxy, so repeated calls do not
            // wrap the service twice.
            if (realService == null || Proxy.isProxyClass(realService.getClass())) return;
            Class<?> serviceClass = Class.forName("android.net.wifi.IWifiManager");
            Object proxy = Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass},
                    (p, method, args) -> {
                        if ("getConnectionInfo".equals(method.getName())) {
                            Log.w(tag, "读取 MAC 地址", new Throwable());
                        }
                        try {
                            return method.invoke(realService, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the service's own exception instead of the reflection
                            // wrapper, so callers see the same error as without the proxy.
                            throw e.getCause();
                        }
                    });
            serviceField.set(wifiManager, proxy);
        } catch (Exception e) {
            Log.e(tag, "hookMacAddress", e);
        }
    }
}
