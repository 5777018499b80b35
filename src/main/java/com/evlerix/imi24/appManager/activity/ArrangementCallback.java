/*
 * Handles the server's reply to a courier-arrangement request sent by
 * ArrangementDeliveryManActivity. A successful reply is decrypted through AppUtils, parsed into an
 * ArrangeResponse and loaded into the host's list adapter. A connection failure can offer a retry
 * that re-sends the same request through the host.
 */
package com.evlerix.imi24.appManager.activity;

import app.adapter.DeliveryManAdapter;
import app.api.model.DateRangeRequest;
import app.common.CancellableTask;
import app.model.ArrangeResponse;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the host, the ApiCall used for decryption and the request, so a retry can repeat exactly
 * the range that was asked for.
 */
class ArrangementCallback implements Callback<String> {
    final ArrangementDeliveryManActivity host;
    final ApiCall apiCall;
    final DateRangeRequest request;

    ArrangementCallback(ArrangementDeliveryManActivity host, ApiCall apiCall, DateRangeRequest request) {
        this.host = host;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {

        // The retry dialog appears only when hideOverlay returns true.
        if (host.dialogHelper.hideOverlay()) {
            AppUtils.showRetryDialog(host.dialogHelper, host.getString(R.string.error_connecting_to_server),
                    new RetryCallback(this));
        }
    }
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String json = AppUtils.decryptResponse(apiCall, host.dialogHelper, response);
        // A blank result ends the handling here and leaves the list as it was.
        if (!AppUtils.isNotBlank(json)) return;

        ArrangeResponse arrangeResponse = null;
        try {
            arrangeResponse = AppUtils.createApiGson().fromJson(json, ArrangeResponse.class);

        } catch (Exception ex) {
            // On a parse error the list stays untouched, because the clearing below is never
            // reached.
            AppUtils.showProblemToast(host.dialogHelper);

            return;
        }

        // The earlier range's items are cleared, and the result's items, if any, take their place.
        // The cast relies on refreshArrangements having set a DeliveryManAdapter.
        ((DeliveryManAdapter)host.arrangementList.getAdapter()).clearItems();
        if (AppUtils.isNotEmpty(arrangeResponse.arrangeList)) {
            ((DeliveryManAdapter)host.arrangementList.getAdapter()).addItems(arrangeResponse.arrangeList);
        }
    }

    static class RetryCallback implements CancellableTask {
        final ArrangementCallback owner;

        RetryCallback(ArrangementCallback owner) {
            this.owner = owner;
        }

        @Override
        public void cancel() {

        }

        @Override
        public void onFinished() {
            // Re-sends the request this callback was built with, so a retry uses the original
            // range even if the dates on screen have changed since.
            owner.host.sendArrangementRequest(owner.request);
        }
    }
}
