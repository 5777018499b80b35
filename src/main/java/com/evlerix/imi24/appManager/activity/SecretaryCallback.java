/*
 * Handles the reply to the clerk-list request for a date range. A failure shows a retry dialog
 * that resends the same DateRangeRequest through SecretaryRetryListener. A reply is decrypted,
 * parsed as SettledResponse and copied into the activity's clerks list. If that list is not empty
 * it is offered in the clerk dialog; otherwise a toast says no clerk exists for the chosen time.
 */
package com.evlerix.imi24.appManager.activity;

import android.widget.Toast;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;

import app.model.SettledResponse;

import app.api.model.DateRangeRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SecretaryCallback implements Callback<String> {
	final SettledReportActivity activity;
	final ApiCall apiCall;
	final DateRangeRequest request;
	
	SecretaryCallback(SettledReportActivity activity, ApiCall apiCall, DateRangeRequest request) {
		this.activity = activity;
		this.apiCall = apiCall;
		this.request = request;
	}
	
	@Override
	public void onFailure(Call<String> call, Throwable t) {
		// As in ReportCallback, the retry dialog appears only when hideOverlay returns true.
		if (!activity.host.hideOverlay())
			return;
		
		AppUtils.showRetryDialog(activity.host, activity.getString(R.string.error_connecting_to_server), new SecretaryRetryListener(this));
	}
	
	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		String res = AppUtils.decryptResponse(apiCall, activity.host, response);
		if (!AppUtils.isNotBlank(res))
			return;
		
		SettledResponse settledResponse;
		try {
			settledResponse = AppUtils.createApiGson().fromJson(res, SettledResponse.class);
		} catch (Exception ex) {
			AppUtils.showProblemToast(activity.host);
			return;
		}
		
		// Clearing first makes clerks hold only this range's clerks, which the clerk card shows
		// again when tapped.
		activity.clerks.clear();
		activity.clerks.addAll(settledResponse.settledList);
		
		if (AppUtils.isNotEmpty(settledResponse.settledList))
			activity.showClerkDialog(settledResponse.settledList, activity);
		else
			Toast.makeText(activity, activity.getString(R.string.there_is_no_secretary_at_the_selected_time), Toast.LENGTH_LONG).show();
		
	}
}
