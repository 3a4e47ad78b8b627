// Stand-in for the CC live SDK: why a login or request failed.
package com.bokecc.sdk.mobile.live.Exception;

public enum ErrorCode { NETWORK_ERROR, PROCESS_FAIL, INVALID_REQUEST }
