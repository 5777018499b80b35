/*
 * Retry action for a failed single-order delivery: when the dialog finishes, it resends the
 * callback's original request for the same row through the host, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class DeliveredRetry implements CancellableTask {
    final DeliveredCallback callback;

    DeliveredRetry(DeliveredCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.host.deliverOrder(callback.request, callback.position);
    }

    @Override
    public void cancel() {

    }
}
