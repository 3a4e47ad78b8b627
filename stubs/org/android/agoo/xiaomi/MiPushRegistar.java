// Stand-in for Umeng push's xiaomi vendor channel (org.android.agoo.xiaomi, not served here). The vendor's push
// service is a device service that is not rebuilt: registering adds no channel, and pushes come through
// Umeng's own channel.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
