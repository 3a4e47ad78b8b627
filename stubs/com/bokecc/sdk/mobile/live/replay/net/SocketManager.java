// Stand-in for the CC live SDK's replay socket. It keeps which pusher address is connected; the
// socket server itself is not reached.
package com.bokecc.sdk.mobile.live.replay.net;

import java.util.HashSet;
import java.util.Set;

public class SocketManager {
    private final Set<String> connected = new HashSet<>();

    public void initSocketIO(String pusherUrl) {
        if (pusherUrl != null) {
            connected.add(pusherUrl);
        }
    }

    public void disConnectSocket(String pusherUrl) {
        connected.remove(pusherUrl);
    }

    public void release() {
        connected.clear();
    }
}
