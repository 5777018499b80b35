package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

/**
 * Retry action for a failed arrangement request. When finished, it resends the same request
 * through the activity.
 */
class RetryCallback implements CancellableTask {
    final ArrangementCallback owner;

    RetryCallback(ArrangementCallback owner) {
        this.owner = owner;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFinished() {
        owner.host.sendArrangementRequest(owner.request);
    }
}
