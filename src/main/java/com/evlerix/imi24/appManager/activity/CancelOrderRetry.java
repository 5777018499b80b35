/*
 * Retry action for a failed cancel request: when the retry dialog finishes, onFinished resends the
 * callback's original CancelRequest through the activity, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class CancelOrderRetry implements CancellableTask {

    final CancelOrderCallback callback;

    CancelOrderRetry(CancelOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onFinished() {
        callback.activity.sendCancelOrder(callback.request);
    }
}
