/*
 * Handles the reply to the cancel-reasons request. A failed call can offer a retry that repeats
 * the same request through CancelReasonsRetry. A parsed, non-empty list is cached on the activity
 * and shown for selection. An empty list skips the choice and opens the plain confirm dialog.
 */
package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;

import app.api.ApiCall;
import app.api.model.BaseRequest;
import app.model.ReasonsResponse;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.evlerix.imi24.appManager.utility.AppUtils;

class CancelReasonsCallback implements Callback<String> {

    final DetailsOrderActivity activity;
    final ApiCall apiCall;
    final BaseRequest request;

    CancelReasonsCallback(DetailsOrderActivity activity, ApiCall apiCall, BaseRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable th) {
        if (activity.uiHelper.hideOverlay()) {
            AppUtils.showRetryDialog(activity.uiHelper, activity.getString(R.string.error_connecting_to_server),
                    new CancelReasonsRetry(CancelReasonsCallback.this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        final String json = AppUtils.decryptResponse(apiCall, activity.uiHelper, response);
        if (AppUtils.isNotBlank(json)) {
            final ReasonsResponse res;
            try {
                res = AppUtils.createApiGson().fromJson(json, ReasonsResponse.class);
            } catch (Exception e) {
                AppUtils.showProblemToast(activity.uiHelper);
                return;
            }
            // Caching lets onCancelClicked reuse the list without a new request; with no reasons,
            // showCancelDialog gets -1, so a confirmed cancel is sent with cancelId -1.
            if (AppUtils.isNotEmpty(res.reasons)) {
                activity.cancelReasons = res.reasons;
                activity.showCancelReasons(res.reasons);
            } else
                activity.showCancelDialog(-1);
        }
    }
}
