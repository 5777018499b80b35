/*
 * Retry action for a failed page load: on finish it calls the host's loadOrders again with the
 * same query, so the same page is requested, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class OrderListRetry implements CancellableTask {
    final OrderListCallback callback;

    OrderListRetry(OrderListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.host.loadOrders(callback.query);
    }

    @Override
    public void cancel() {

    }
}
