/*
 * AsyncTask base that holds its target, usually an activity, through a weak reference. Subclass
 * hooks receive the target only while it is still reachable, so a running task does not keep it
 * alive.
 */
package com.GarriRa.TongKai.common;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public abstract class WeakAsyncTask<Params, Progress, Result, WeakTarget> extends
        AsyncTask<Params, Progress, Result> {

    protected WeakReference<WeakTarget> mTarget;

    public WeakAsyncTask(WeakTarget target) {
        mTarget = new WeakReference<>(target);
    }

    @Override protected final void onPreExecute() {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPreExecute(target);
        }
    }

    @Override protected final Result doInBackground(Params... params) {
        WeakTarget target = mTarget.get();
        // If the target was collected before the background step starts, the work is skipped and
        // the result is null.
        return target == null ? null : doInBackground(target, params);
    }

    @Override protected void onPostExecute(Result result) {
        WeakTarget target = mTarget.get();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    protected abstract Result doInBackground(WeakTarget target,
            Params... params);

    protected void onPreExecute(WeakTarget target) {

    }

    protected void onPostExecute(WeakTarget target, Result result) {

    }

}
