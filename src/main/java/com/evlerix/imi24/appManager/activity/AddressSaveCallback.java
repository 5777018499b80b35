/*
 * Handles the reply to UpdateAddressActivity.submitAddress. A network failure offers a retry that
 * resends the same AddressRequest. A reply that decodes and parses as an AddressResponse closes
 * the screen with RESULT_OK and extras the launching activity can use to refresh the matching row.
 */
package com.evlerix.imi24.appManager.activity;

import android.app.Activity;
import android.content.Intent;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;

import app.api.model.AddressRequest;
import app.model.AddressResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AddressSaveCallback implements Callback<String> {
    final UpdateAddressActivity owner;
    final ApiCall apiCall;
    /**
     * The request is kept so AddressSaveRetryAction can resubmit it unchanged.
     */
    final AddressRequest request;

    AddressSaveCallback(UpdateAddressActivity owner, ApiCall apiCall, AddressRequest request) {
        this.owner = owner;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (owner.appContext.hideOverlay())
            AppUtils.showRetryDialog(owner.appContext, owner.getString(R.string.error_connecting_to_server), new AddressSaveRetryAction(this));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String decodedResponse = AppUtils.decryptResponse(apiCall, owner.appContext, response);
        // A blank decoded body stops here, so the screen stays open and no result is set.
        if (!AppUtils.isNotBlank(decodedResponse))
            return;
        AddressResponse addressResponse;
        try {
            // Parsing acts as the success check: if it throws, a problem toast is shown and the
            // activity neither sets a result nor finishes.
            addressResponse = AppUtils.createApiGson().fromJson(decodedResponse, AddressResponse.class);
        } catch (Exception e) {
            AppUtils.showProblemToast(owner.appContext);
            return;
        }
        Intent data = new Intent();
        // "ee" marks a completed update, and "dd" hands back the row position received at launch.
        data.putExtra("ee", true);
        data.putExtra("dd", owner.rowPosition);
        // The result must be set before finish() for the caller's onActivityResult to receive it.
        owner.setResult(Activity.RESULT_OK, data);
        owner.finish();
    }
}
