/*
 * Retry action for a failed address save: onFinished resubmits the stored AddressRequest through
 * the owner's submitAddress, and cancel does nothing.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class AddressSaveRetryAction implements CancellableTask {
    final AddressSaveCallback callback;

    AddressSaveRetryAction(AddressSaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        callback.owner.submitAddress(callback.request);
    }

    @Override
    public void cancel() {

    }
}
