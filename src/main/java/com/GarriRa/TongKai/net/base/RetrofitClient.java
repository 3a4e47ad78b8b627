package com.GarriRa.TongKai.net.base;

/**
 * The app's name for the shared module's client: RetrofitClient.getInstance() is the shared
 * module's one instance.
 */
public class RetrofitClient extends com.ixrovia.common.http.RetrofitClient {

    private RetrofitClient() {
    }
}
