// Stand-in for Umeng push's vivo vendor channel (org.android.agoo.vivo, not served here). The vendor's push
// service is a device service that is not rebuilt: registering adds no channel, and pushes come through
// Umeng's own channel.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
