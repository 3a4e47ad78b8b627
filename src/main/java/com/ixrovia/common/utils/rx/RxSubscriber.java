/*
 * Observer that turns Rx callbacks into two abstract ones, which subclasses implement.
 */
package com.ixrovia.common.utils.rx;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求结果回调：回复交给 _onNext；请求失败交给 _onError，附带是否为网络错误
 */
public abstract class RxSubscriber<T> implements Observer<T> {

    public abstract void _onNext(T t);

    public abstract void _onError(String message, boolean isNetError);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Any IOException, such as a timeout or no connection, counts as a network error with a
        // fixed message; other errors pass their own message, which may be null.
        boolean isNetError = e instanceof IOException;
        _onError(isNetError ? "网络异常，请检查网络连接" : e.getMessage(), isNetError);
    }

    @Override
    public void onComplete() {
    }
}
