package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.model.DateRangeQuery;
import app.common.CancellableTask;
import app.model.ReportResponse2;

import network.ApiCall;

import la.b_2;
import la.d_2;
import la.u_2;

/**
 * Handles the report reply. The payment method dialog opens only when paymentMethods is present;
 * otherwise nothing is shown.
 */
class ReportResponseCallback implements d_2<String> {
    final DailySalesActivity owner;
    final ApiCall call;
    final DateRangeQuery query;

    ReportResponseCallback(DailySalesActivity owner, ApiCall call, DateRangeQuery query) {
        this.owner = owner;
        this.call = call;
        this.query = query;
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        // As in the sales callback, the retry is offered only when hide() returns true.
        if (owner.loading.hide()) {
            AppUtils.showRetryDialog(owner.loading, owner.getString(R.string.error_connecting_to_server), new RetryAction());
        }
    }

    @Override
    public void b(b_2<String> call, u_2<String> response) {
        String decodeString = AppUtils.decryptResponse(this.call, owner.loading, response);
        if (!AppUtils.isNotBlank(decodeString)) {
            return;
        }

        ReportResponse2 reportResponse;
        try {
            reportResponse = AppUtils.createApiGson().h(decodeString, ReportResponse2.class);
        } catch (Exception e) {
            AppUtils.showProblemToast(owner.loading);
            return;
        }
        if (reportResponse.paymentMethods != null) {
            new AppUtils.PaymentMethodDialog(owner, reportResponse).dialog.show();
        }
    }

    /**
     * Retry resends the query through sendSalesRequest, so it reloads the sales figures rather
     * than the report.
     */
    class RetryAction implements CancellableTask {
        @Override
        public void onFinished() {
            owner.sendSalesRequest(query);
        }

        @Override
        public void cancel() {
            // Do nothing
        }
    }
}
