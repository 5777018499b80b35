/*
 * Handles the reply to the settled-report request for one clerk and date range, and fills the
 * report views of SettledReportActivity. A failed call shows a retry dialog. That dialog's
 * ReportRetryListener resends the same ClerkDateRequest through requestSettledReport. A reply is
 * decrypted, parsed as CreditResponse and written into the activity's cards, list and total texts.
 * The callback reads the activity's package-private view fields directly, so init must have bound
 * those views and the list adapter must be set before a reply arrives.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.SettleOrderAdapter;

import app.api.ApiCall;

import app.model.CreditResponse;

import app.api.model.ClerkDateRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.AppState;

class ReportCallback implements Callback<String> {
	final SettledReportActivity activity;
	final ApiCall apiCall;
	final ClerkDateRequest request;
	
	ReportCallback(SettledReportActivity activity, ApiCall apiCall, ClerkDateRequest request) {
		this.activity = activity;
		this.apiCall = apiCall;
		this.request = request;
	}
	
	@Override
	public void onFailure(Call<String> call, Throwable t) {
		// The retry dialog appears only when hideOverlay returns true; otherwise the failure is
		// dropped with no further feedback.
		if (!activity.host.hideOverlay())
			return;
		
		AppUtils.showRetryDialog(activity.host, activity.getString(R.string.error_connecting_to_server), new ReportRetryListener(this));
	}
	
	@Override
	public void onResponse(Call<String> call, Response<String> response) {
		String res = AppUtils.decryptResponse(apiCall, activity.host, response);
		// A blank or null decrypted body ends handling here, leaving every report view as it was.
		if (!AppUtils.isNotBlank(res))
			return;
		
		CreditResponse creditResponse;
		try {
			creditResponse = AppUtils.createApiGson().fromJson(res, CreditResponse.class);
		} catch (Exception ex) {
			AppUtils.showProblemToast(activity.host);
			return;
		}
		
		activity.infoCard.setVisibility(View.VISIBLE);
		activity.totalLayout.setVisibility(View.VISIBLE);
		// Old rows are cleared before new ones are added, so a repeated report replaces the list
		// rather than appending to it; with no rows the list is hidden.
		if (AppUtils.isNotEmpty(creditResponse.typeAddresses)) {
			activity.incomingList.setVisibility(View.VISIBLE);
			((SettleOrderAdapter) activity.incomingList.getAdapter()).clearOrders();
			((SettleOrderAdapter) activity.incomingList.getAdapter()).addOrders(creditResponse.typeAddresses);
		} else {
			activity.incomingList.setVisibility(View.GONE);
		}
		
		
		activity.totalInstallmentText.setText(AppUtils.formatPrice
				(String.valueOf(creditResponse.installment),
						activity));
		activity.totalPaymentCreditText.setTextColor(activity.getResources().getColor(R.color.settle_credit));
		// The credit decrease is shown as its absolute value in parentheses, so a value of -5
		// appears as "(5)" after formatPrice.
		activity.totalPaymentCreditText.setText
				("(" + AppUtils.formatPrice(String.valueOf
						(Math.abs(creditResponse.creditDecrease)), activity) + ")");
		activity.receiptCreditText.setTextColor(activity.getResources().getColor(R.color.text));
		activity.receiptCreditText.setText
				(AppUtils.formatPrice(String.valueOf
						(creditResponse.creditIncrease), activity));
		// The grand total comes from calculateTotal, which counts a missing typeAddresses as no rows.
		activity.grandTotalText.setText
				(AppUtils.formatPrice(String.valueOf
						(activity.calculateTotal(creditResponse)), activity) + " " + AppState.monetaryUnit);
	}
}
