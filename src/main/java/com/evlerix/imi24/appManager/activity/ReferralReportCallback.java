/*
 * Receives the reply to the referral report request. On success it decrypts the body, parses it
 * with AppUtils.createApiGson into a ReferralReportResponse and passes that to the activity's
 * showSummary. On a connection failure it offers a retry through ReferralReportRetryListener,
 * which resends the same DateRangeRequest.
 */
package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.model.ReferralReportResponse;

import app.api.model.DateRangeRequest;

class ReferralReportCallback implements Callback<String> {

    /**
     * Holds the request so a retry sends the same range, even if the user changed the dates in the
     * meantime.
     */
    final ReferralReportActivity activity;
    final ApiCall apiCall;
    final DateRangeRequest request;

    ReferralReportCallback(
            ReferralReportActivity activity,
            ApiCall apiCall,
            DateRangeRequest request
    ) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String json = AppUtils.decryptResponse(apiCall, activity.session, response);
        // A blank decrypted body shows nothing and keeps the current summary.
        if (AppUtils.isNotBlank(json)) {
            ReferralReportResponse reportObj;
            try {
                reportObj = AppUtils.createApiGson().fromJson(json, ReferralReportResponse.class);
            } catch (Exception e) {
                // A reply that fails to parse shows a problem toast and leaves the summary
                // unchanged.
                AppUtils.showProblemToast(activity.session);
                return;
            }
            activity.showSummary(reportObj);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The retry dialog appears only when hideOverlay returns true.
        if (activity.session.hideOverlay()) {
            AppUtils.showRetryDialog(activity.session, activity.getString(R.string.error_connecting_to_server), new ReferralReportRetryListener(this));
        }
    }
}
