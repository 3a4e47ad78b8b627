// Stand-in for Umeng push's huawei vendor channel (org.android.agoo.huawei, not served here). The vendor's push
// service is a device service that is not rebuilt: registering adds no channel, and pushes come through
// Umeng's own channel.
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
