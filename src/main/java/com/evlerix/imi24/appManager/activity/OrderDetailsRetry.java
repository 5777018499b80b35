/*
 * Retry action for the details request: onFinished resends the callback's stored OrderQuery
 * through the activity, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class OrderDetailsRetry implements CancellableTask {

    final OrderDetailsCallback callback;

    OrderDetailsRetry(OrderDetailsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onFinished() {
        callback.activity.requestOrderDetails(callback.query);
    }
}
