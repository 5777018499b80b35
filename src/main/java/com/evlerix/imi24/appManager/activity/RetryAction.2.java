package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

/**
 * When the retry dialog finishes, the host resends the callback's original request. Cancel does
 * nothing.
 */
class RetryAction implements CancellableTask {

    private final OrderResponseCallback callback;

    RetryAction(OrderResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.host.requestOrders( callback.request );
    }

    @Override
    public void cancel() {
    }
}
