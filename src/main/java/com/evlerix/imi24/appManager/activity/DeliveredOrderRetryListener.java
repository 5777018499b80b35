/*
 * Retry action for the failed-load dialog: onFinished sends the stored page request again through
 * the activity, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class DeliveredOrderRetryListener implements CancellableTask {
    final DeliveredOrderLoadCallback callback;
    DeliveredOrderRetryListener(DeliveredOrderLoadCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onFinished() {
        callback.activity.requestOrders(callback.request);
    }
    @Override
    public void cancel() {

    }
}
