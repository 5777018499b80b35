/*
 * Retry action for the failed-save dialog: onFinished sends the same profile request again,
 * including its avatar data, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class EditProfileRetryListener implements CancellableTask {
    final EditProfileSaveCallback callback;

    EditProfileRetryListener(EditProfileSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.activity.sendProfileUpdate(callback.request);
    }

    @Override
    public void cancel() {

    }
}
