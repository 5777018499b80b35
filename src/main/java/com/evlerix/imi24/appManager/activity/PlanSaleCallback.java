/*
 * Receives the plan sale response for InfoPlanSaleActivity and updates its views. onResponse gets
 * the body text through AppUtils.decryptResponse using the stored ApiCall, parses it into
 * PlanSaleResponse, and shows either a no-orders message or the totals. onFailure offers a retry,
 * and RetryAction resends the stored PlanRequest through requestPlanSale, which builds a fresh
 * ApiCall and callback.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;
import app.common.CancellableTask;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import model.PlanSaleResponse;
import app.api.model.PlanRequest;

class PlanSaleCallback implements Callback<String> {
    final InfoPlanSaleActivity activity;
    final ApiCall apiCall;
    final PlanRequest request;

    PlanSaleCallback(InfoPlanSaleActivity activity, ApiCall apiCall, PlanRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onResponse(final Call<String> call, final Response<String> response) {
        final String json = AppUtils.decryptResponse(apiCall, activity.loader, response);
        // A blank body ends handling without changing any view.
        if (!AppUtils.isNotBlank(json)) {
            return;
        }

        PlanSaleResponse sales = null;
        try {
            sales = AppUtils.createApiGson().fromJson(json, PlanSaleResponse.class);
        } catch (Exception e) {
            // A body that does not parse shows a problem toast and leaves the views as they are.
            AppUtils.showProblemToast(activity.loader);
            return;
        }
        // A null summary means no sales in the range, and the message takes the place of the
        // prompt. The other branch is the only path to showSaleInfo, which relies on summary being
        // non-null.
        if (sales.summary==null){

            //اگر هیچ فروش تا کنون نداشته
            activity.chooseDateText.setVisibility(View.VISIBLE);
            activity.totalSaleLayout.setVisibility(View.GONE);

            activity.chooseDateText.setText(R.string.there_are_no_orders_during_this_time);

        }else if (sales.summary != null ) {
            activity.chooseDateText.setVisibility(View.GONE);
            activity.totalSaleLayout.setVisibility(View.VISIBLE);
            activity.showSaleInfo(sales);

        }

    }

    @Override
    public void onFailure(final Call<String> call, final Throwable t) {
        // Once the screen is no longer shown, no retry dialog is offered.
        if (!activity.loader.hideOverlay()) {
            // already dismissed
            return;
        }
        final String message =
                activity.getString(R.string.error_connecting_to_server);
        // Retrying goes through RetryAction rather than re-enqueueing this call.
        AppUtils.showRetryDialog(activity.loader, message, new RetryAction(this));
    }

    static class RetryAction implements CancellableTask {
        final PlanSaleCallback callback;

        RetryAction(PlanSaleCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished() {
            // Resends the same request, which shows the overlay again.
            callback.activity.requestPlanSale(callback.request);
        }

        /**
         * Cancelling does nothing, so no request is sent.
         */
        @Override
        public void cancel() {
        }
    }
}
