/*
 * Handles the reply to the address fetch that UpdateAddressActivity.fetchAddress sends. A failed
 * call offers a retry dialog that repeats the same request. A successful call decodes the body
 * into the owner's unchanged copy and its editable copy, then either shows and fills the form or
 * closes the screen.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;
import android.widget.Toast;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;

import app.api.model.AddressIdRequest;
import app.model.AddressResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AddressLoadCallback implements Callback<String> {
    final UpdateAddressActivity owner;
    final ApiCall apiCall;
    /**
     * The original request is kept so a retry can send exactly the same address id again.
     */
    final AddressIdRequest request;

    AddressLoadCallback(UpdateAddressActivity owner, ApiCall apiCall, AddressIdRequest request) {
        this.owner = owner;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The retry dialog appears only when hideOverlay() returns true.
        if (owner.appContext.hideOverlay())
            AppUtils.showRetryDialog(owner.appContext, owner.getString(R.string.error_connecting_to_server), new AddressLoadRetryAction(this));
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String decodedResponse = AppUtils.decryptResponse(apiCall, owner.appContext, response);
        // A blank decoded body ends handling here without a toast, leaving the form hidden.
        if (!AppUtils.isNotBlank(decodedResponse))
            return;
        try {
            // The body is parsed twice so the two fields hold separate objects; edits made to
            // editedAddress leave originalAddress intact for hasChanges to compare against.
            owner.originalAddress = AppUtils.createApiGson().fromJson(decodedResponse, AddressResponse.class);
            owner.editedAddress = AppUtils.createApiGson().fromJson(decodedResponse, AddressResponse.class);
        } catch (Exception e) {
            AppUtils.showProblemToast(owner.appContext);
            return;
        }
        // Gson yields null for a body that is the JSON literal null, and that case closes the
        // screen after a toast.
        if (owner.editedAddress != null) {
            owner.allItemLayout.setVisibility(View.VISIBLE);
            owner.bindAddress(owner.editedAddress);
        } else {
            Toast.makeText(owner, owner.getString(R.string.invalid_address), Toast.LENGTH_SHORT).show();
            owner.finish();
        }
    }
}
