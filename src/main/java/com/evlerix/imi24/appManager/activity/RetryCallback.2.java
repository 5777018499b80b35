package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

/**
 * Retry action used by the verification failure dialog.
 */
class RetryCallback implements CancellableTask {
    final SendCodeCallback callback;

    RetryCallback(SendCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        // Sends the original request again. cancel does nothing.
        callback.activity.verifyCode(callback.request);
    }

    @Override
    public void cancel() {

    }
}
