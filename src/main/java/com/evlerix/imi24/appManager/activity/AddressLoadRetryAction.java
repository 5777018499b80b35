/*
 * Retry action for a failed address load: onFinished sends the stored AddressIdRequest again
 * through the owner's fetchAddress, while cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class AddressLoadRetryAction implements CancellableTask {
    final AddressLoadCallback callback;

    AddressLoadRetryAction(AddressLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.owner.fetchAddress(callback.request);
    }

    @Override
    public void cancel() {

    }
}
