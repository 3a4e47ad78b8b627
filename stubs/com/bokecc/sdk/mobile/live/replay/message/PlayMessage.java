// Stand-in for the CC live SDK: a play failure posted on its event bus (2: no network).
package com.bokecc.sdk.mobile.live.replay.message;

public class PlayMessage {
    private final int code;

    public PlayMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
