/*
 * Handles the server's reply to a cancel request sent by DetailsOrderActivity.sendCancelOrder. A
 * failed call can offer a retry that resends the same CancelRequest through CancelOrderRetry. A
 * readable reply marks the order cancelled on the activity, shows the server message, and swaps
 * the cancel button for the cancelled label.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;
import android.widget.Toast;

import com.appsmda.manager.app.R;

import app.api.ApiCall;
import app.api.model.CancelRequest;
import app.model.BaseResponse;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.evlerix.imi24.appManager.utility.AppUtils;

class CancelOrderCallback implements Callback<String> {

    final DetailsOrderActivity activity;
    final ApiCall apiCall;
    final CancelRequest request;

    CancelOrderCallback(DetailsOrderActivity activity, ApiCall apiCall, CancelRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable th) {
        // The retry dialog appears only when hideOverlay returns true; otherwise the failure ends
        // without further UI.
        if (activity.uiHelper.hideOverlay()) {
            AppUtils.showRetryDialog(activity.uiHelper, activity.getString(R.string.error_connecting_to_server),
                    new CancelOrderRetry(CancelOrderCallback.this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        final String json = AppUtils.decryptResponse(apiCall, activity.uiHelper, response);
        if (AppUtils.isNotBlank(json)) {
            final BaseResponse res;
            try {
                res = AppUtils.createApiGson().fromJson(json, BaseResponse.class);
            } catch (Exception e) {
                AppUtils.showProblemToast(activity.uiHelper);
                return;
            }
            // orderCancelled makes onBackPressed finish with RESULT_OK and the list position
            // extra.
            activity.orderCancelled = true;
            Toast.makeText(activity.uiHelper.context, res.message, Toast.LENGTH_SHORT).show();
            activity.cancelOrderButton.setVisibility(View.GONE);
            activity.cancelOrderText.setVisibility(View.VISIBLE);
        }
    }
}
