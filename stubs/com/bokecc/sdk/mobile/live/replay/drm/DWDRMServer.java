// Stand-in for the CC live SDK's local DRM proxy. It holds a loopback port for the player's
// address; decrypting streams is not done.
package com.bokecc.sdk.mobile.live.replay.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DWDRMServer {
    private ServerSocket socket;

    public void start() throws IOException {
        socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    public void reset() {
    }

    public void disconnectCurrentStream() {
    }

    public void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
