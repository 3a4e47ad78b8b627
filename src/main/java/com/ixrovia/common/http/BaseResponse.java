package com.ixrovia.common.http;

/**
 * The server's reply envelope: {"code":200,"msg":"...","result":...}. Code 200 is success; any
 * other code is a business error whose text is in msg.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T result;

    public boolean isOk() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
