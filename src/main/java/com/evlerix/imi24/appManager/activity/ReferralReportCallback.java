package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import data.ApiCall;

import la.b_2;
import la.d_2;
import la.u_2;

import app.model.ReferralReportResponse;

import request.DateRangeRequest;

/**
 * Handles the outcome of requestReport. It keeps the activity, the call and the request so that a
 * retry can resend the identical request.
 */
class ReferralReportCallback implements d_2<String> {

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

    /**
     * A blank decrypted body shows nothing. A body that cannot be parsed shows a problem toast and
     * leaves the previous summary in place.
     */
    @Override
    public void b(b_2<String> call, u_2<String> response) {
        String json = AppUtils.decryptResponse(apiCall, activity.session, response);
        if (AppUtils.isNotBlank(json)) {
            ReferralReportResponse reportObj;
            try {
                reportObj = AppUtils.createApiGson().h(json, ReferralReportResponse.class);
            } catch (Exception e) {
                AppUtils.showProblemToast(activity.session);
                return;
            }
            activity.showSummary(reportObj);
        }
    }

    @Override
    public void a(b_2<String> call, Throwable t) {
        // The retry dialog appears only when dismissLoading returns true.
        if (activity.session.dismissLoading()) {
            AppUtils.showRetryDialog(activity.session, activity.getString(R.string.error_connecting_to_server), new ReferralReportRetryListener(this));
        }
    }
}
