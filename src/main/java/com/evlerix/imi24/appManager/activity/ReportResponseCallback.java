/*
 * Handles the reply to sendReportRequest. On failure it may offer a retry that resends the same
 * query. On success it decrypts the body with AppUtils.decryptResponse, parses it as
 * PaymentMethodsResponse with the app's Gson, and opens the payment method dialog. A blank
 * decrypted body ends handling quietly, and a parse exception shows the problem toast instead.
 */
package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.model.DateRangeQuery;
import app.common.CancellableTask;
import app.model.PaymentMethodsResponse;

import app.api.ApiCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReportResponseCallback implements Callback<String> {
    /**
     * These are kept so that RetryAction can resend the identical query through the same owner.
     */
    final DailySalesActivity owner;
    final ApiCall apiCall;
    final DateRangeQuery query;

    ReportResponseCallback(DailySalesActivity owner, ApiCall apiCall, DateRangeQuery query) {
        this.owner = owner;
        this.apiCall = apiCall;
        this.query = query;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // As in the sales callback, the retry is offered only when hideOverlay() returns true.
        if (owner.loading.hideOverlay()) {
            AppUtils.showRetryDialog(owner.loading, owner.getString(R.string.error_connecting_to_server), new RetryAction());
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String decodeString = AppUtils.decryptResponse(apiCall, owner.loading, response);
        // A blank result from decryptResponse stops handling here, and nothing more is shown.
        if (!AppUtils.isNotBlank(decodeString)) {
            return;
        }

        PaymentMethodsResponse reportResponse;
        try {
            reportResponse = AppUtils.createApiGson().fromJson(decodeString, PaymentMethodsResponse.class);
        } catch (Exception e) {
            AppUtils.showProblemToast(owner.loading);
            return;
        }
        // The dialog opens only when the reply lists payment methods; otherwise the reply is
        // dropped without notice.
        if (reportResponse.paymentMethods != null) {
            new AppUtils.PaymentMethodDialog(owner, reportResponse).dialog.show();
        }
    }

    /**
     * Resends the same query through sendReportRequest.
     */
    class RetryAction implements CancellableTask {
        @Override
        public void onFinished() {
            owner.sendReportRequest(query);
        }

        @Override
        public void cancel() {
            // Do nothing
        }
    }
}
