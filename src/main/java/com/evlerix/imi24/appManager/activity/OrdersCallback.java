/*
 * Handles the asynchronous reply to a report request sent by InfoLeaderCodeActivity.requestOrders.
 * On failure it offers a retry through RetryListener, which resends the same request. A reply is
 * decoded with the stored ApiCall and parsed into a ReportResponse, then either shown through
 * showReport or replaced by a no-orders message.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;

import com.appsmda.manager.app.R;

import app.api.model.LeaderRequest;
import app.model.ReportResponse;

import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OrdersCallback implements Callback<String> {
    final InfoLeaderCodeActivity activity;
    final ApiCall apiCall;
    final LeaderRequest request;

    OrdersCallback(InfoLeaderCodeActivity activity, ApiCall apiCall, LeaderRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The retry dialog appears only when hideOverlay returns true.
        if (activity.loader.hideOverlay()) {
            AppUtils.showRetryDialog(activity.loader, activity.getString(R.string.error_connecting_to_server), new RetryListener(this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // A blank decoded body leaves the screen unchanged, and a parse failure shows a problem
        // toast instead of a report.
        final String json = AppUtils.decryptResponse(apiCall, activity.loader, response);
        ReportResponse reportResponse;
        if (AppUtils.isNotBlank(json)) {
            try {
                reportResponse = AppUtils.createApiGson().fromJson(json, ReportResponse.class);
            } catch (Exception ignored) {
                AppUtils.showProblemToast(activity.loader);
                return;
            }

            // A missing report means the range has no orders, so the prompt text changes and the
            // totals stay hidden.
            if (reportResponse.report == null) {
                activity.chooseDateView.setVisibility(View.VISIBLE);
                activity.totalSaleLayout.setVisibility(View.GONE);
                activity.chooseDateView.setText(R.string.there_are_no_orders_during_this_time);
            } else {
                activity.chooseDateView.setVisibility(View.GONE);
                activity.totalSaleLayout.setVisibility(View.VISIBLE);
                activity.showReport(reportResponse);
            }
        }
    }
}
