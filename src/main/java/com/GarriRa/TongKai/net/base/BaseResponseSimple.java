package com.GarriRa.TongKai.net.base;

/**
 * A reply envelope whose result is not read.
 */
public class BaseResponseSimple extends com.ixrovia.common.http.BaseResponse<Object> {
}
