package com.ixrovia.common.http;

import com.ixrovia.common.UrlConfig;
import com.ixrovia.common.utils.CommonSPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit services against UrlConfig's base URL. Every request carries the stored
 * login as the headers "X-Token" and "X-Uid", read when the request is sent.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    private final OkHttpClient okHttpClient;
    private Retrofit retrofit;

    protected RetrofitClient() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    CommonSPUtils sp = CommonSPUtils.getInstance();
                    Request request = chain.request().newBuilder()
                            .header("X-Token", sp.getToken())
                            .header("X-Uid", sp.getUid())
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /**
     * The host can be changed while the app runs (AppSet.setApiHost), so the Retrofit is built
     * again when UrlConfig's base URL is no longer the one it was built for.
     */
    public synchronized <T> T create(Class<T> service) {
        String baseUrl = UrlConfig.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
