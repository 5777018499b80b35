/*
 * Resends the failed referral report request when the retry dialog finishes.
 */
package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

class ReferralReportRetryListener implements CancellableTask {

    final ReferralReportCallback callback;

    ReferralReportRetryListener(ReferralReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        // Calls requestReport again, which builds a fresh ApiCall around the stored
        // DateRangeRequest.
        callback.activity.requestReport(callback.request);
    }

    @Override
    public void cancel() {
    }
}
