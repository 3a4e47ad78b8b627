// Stand-in for Umeng push's oppo vendor channel (org.android.agoo.oppo, not served here). The vendor's push
// service is a device service that is not rebuilt: registering adds no channel, and pushes come through
// Umeng's own channel.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
