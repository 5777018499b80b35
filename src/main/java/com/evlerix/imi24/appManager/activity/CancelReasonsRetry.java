/*
 * Retry action for the cancel-reasons fetch: onFinished asks the activity to request the reasons
 * again with the stored BaseRequest, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class CancelReasonsRetry implements CancellableTask {

    final CancelReasonsCallback callback;

    CancelReasonsRetry(CancelReasonsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onFinished() {
        callback.activity.requestCancelReasons(callback.request);
    }
}
