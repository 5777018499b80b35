package com.evlerix.imi24.appManager.activity;

import app.common.CancellableTask;

/**
 * Retry hook for a failed plan-sale request. Cancelling does nothing.
 */
class RetryAction implements CancellableTask {
    final PlanSaleCallback callback;

    RetryAction(PlanSaleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFinished() {
        final PlanSaleCallback c = this.callback;
        final InfoPlanSaleActivity activity = c.activity;
        // Resends the same PlanRequest, dates included, through the activity.
        activity.requestPlanSale(c.request);
    }

    @Override
    public void cancel() {
    }
}
