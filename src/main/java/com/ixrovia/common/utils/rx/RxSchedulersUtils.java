/*
 * Ready-made transformers for compose(). Work runs on the IO pool, and results arrive on the main
 * thread or stay on IO. The stream is disposed when the given lifecycle provider reaches its end
 * event. A shared cached thread pool is also offered.
 */
package com.ixrovia.common.utils.rx;

import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：请求在 IO 线程发出，结果回到主线程，页面销毁时取消订阅
 */
public class RxSchedulersUtils {

    public static <T> ObservableTransformer<T, T> applySchedulers(LifecycleProvider<?> provider) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<T>bindToLifecycle());
    }

    /**
     * The cached pool reuses idle threads and starts new ones when all are busy, with no upper
     * bound.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 结果也留在 IO 线程
     */
    public static <T> ObservableTransformer<T, T> applyIOSchedulers(LifecycleProvider<?> provider) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .compose(provider.<T>bindToLifecycle());
    }

    /**
     * 并行请求各自用的线程池
     */
    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
