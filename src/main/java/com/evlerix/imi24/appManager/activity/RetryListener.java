/*
 * Lets the retry dialog resend the failed report request: onFinished calls requestOrders again
 * with the same request, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class RetryListener implements CancellableTask {
    final OrdersCallback callback;

    RetryListener(OrdersCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFinished() {
        callback.activity.requestOrders(callback.request);
    }
}
