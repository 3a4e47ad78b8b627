package com.ixrovia.common.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovia.common.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one API call. Every parsed reply goes to onSuccess, business error codes included
 * (the caller reads isOk and getCode); a failed request (network, HTTP error status, unreadable
 * body) goes to onFail. With showLoading, a loading dialog covers an Activity until the answer.
 */
public abstract class DefaultObserver<T> implements Observer<T> {

    private LoadingDialog loadingDialog;

    public DefaultObserver(Context context, boolean showLoading) {
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new LoadingDialog(context);
        }
    }

    public abstract void onSuccess(@NonNull T response);

    public abstract void onFail(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(@NonNull T response) {
        dismissLoading();
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        onFail(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
