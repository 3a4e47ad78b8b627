// Stand-in for the BJY SDK's network error (com.baijiahulian.common.networkv2, not served here).
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
