package com.GarriRa.TongKai.net.base;

/**
 * The app's name for the shared module's reply envelope.
 */
public class BaseResponse<T> extends com.ixrovia.common.http.BaseResponse<T> {
}
