/*
 * Unwraps BaseResponse replies for subclasses. onSuccess passes the result to success only when
 * the code is 200. For any other code, and on a request failure, it shows a short Toast, but only
 * when showError is set and a context exists.
 */
package com.ixrovia.common.http;

import android.content.Context;
import android.widget.Toast;

import com.ixrovia.common.api.DefaultObserver;

/**
 * 只把成功的结果交给 success；业务错误和请求失败在 showError 时提示
 */
public abstract class ResultObserver<T> extends DefaultObserver<BaseResponse<T>> {

    private final Context context;
    private final boolean showError;

    public ResultObserver(Context context, boolean showLoading, boolean showError) {
        super(context, showLoading);
        this.context = context;
        this.showError = showError;
    }

    public abstract void success(T t);

    @Override
    public void onSuccess(BaseResponse<T> response) {
        // On a non-200 code success is not called, so a subclass gets no callback for business
        // errors.
        if (response.isOk()) {
            success(response.getResult());
        } else if (showError && context != null) {
            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(Throwable e) {
        if (showError && context != null) {
            Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
