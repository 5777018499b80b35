/*
 * Handles the reply to sendSalesRequest and switches the owner's screen between the no-sale state
 * and the filled sales rows. On failure it may offer a retry that resends the same query. On
 * success it decrypts the body, parses it as SalesResponse, and hands it to the owner's bindSales
 * when it has data. A blank decrypted body stops handling, and a parse exception shows the problem
 * toast.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.model.DateRangeQuery;
import app.common.CancellableTask;
import app.model.SalesResponse;

import app.api.ApiCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SalesResponseCallback implements Callback<String> {
    final DailySalesActivity owner;
    final ApiCall apiCall;
    final DateRangeQuery query;

    SalesResponseCallback(DailySalesActivity owner, ApiCall apiCall, DateRangeQuery query) {
        this.owner = owner;
        this.apiCall = apiCall;
        this.query = query;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The retry dialog is offered only when hideOverlay() returns true.
        if (owner.loading.hideOverlay()) {
            AppUtils.showRetryDialog(owner.loading, owner.getString(R.string.error_connecting_to_server), new RetryAction());
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String decodeString = AppUtils.decryptResponse(apiCall, owner.loading, response);
        if (!AppUtils.isNotBlank(decodeString)) {
            return;
        }

        SalesResponse salesResponse;
        try {
            salesResponse = AppUtils.createApiGson().fromJson(decodeString, SalesResponse.class);
        } catch (Exception e) {
            AppUtils.showProblemToast(owner.loading);
            return;
        }
        // The item block, which loadInitialData hid, is shown for every parsed reply, whether or
        // not it contains sales.
        owner.itemLayout.setVisibility(View.VISIBLE);
        // The no-sale state is shown only when both todaySell and payments are missing. If either
        // is present, bindSales runs and reads both.
        if (salesResponse.todaySell == null && salesResponse.payments == null) {
            owner.allInfoLayout.setVisibility(View.GONE);
            owner.noSale.setVisibility(View.VISIBLE);
            owner.noSaleLayout.setVisibility(View.VISIBLE);
        } else {
            owner.noSale.setVisibility(View.GONE);
            owner.noSaleLayout.setVisibility(View.GONE);
            owner.allInfoLayout.setVisibility(View.VISIBLE);
            owner.bindSales(salesResponse, owner);
        }
    }

    class RetryAction implements CancellableTask {
        @Override
        public void onFinished() {
            // Resends the stored query. A new callback is created with the new ApiCall, so each
            // retry gets its own overlay and retry handling.
            owner.sendSalesRequest(query);
        }

        @Override
        public void cancel() {
            // Do nothing
        }
    }
}
