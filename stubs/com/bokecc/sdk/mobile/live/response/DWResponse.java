// Stand-in for the CC live SDK: a server reply's code and message.
package com.bokecc.sdk.mobile.live.response;

public class DWResponse {
    private final int code;
    private final String msg;

    public DWResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
