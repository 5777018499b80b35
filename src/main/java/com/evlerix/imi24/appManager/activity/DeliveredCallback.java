/*
 * Handles the server's reply to one order's delivery request, which
 * UndeliveredOrderActivity.deliverOrder starts. If the request fails, the user is offered a retry
 * through DeliveredRetry, which reuses the stored request and row position. If the reply can be
 * read, today's and yesterday's delivery counts and totals are saved into the SETTING preferences
 * and the delivered row is removed from the list adapter. The callback reads and changes the host
 * activity's controller and pullToLoadView, so those fields must already be set up by the host's
 * init.
 */
package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.UndeliveredOrderAdapter;
import app.api.ApiCall;
import app.api.model.OrderIdRequest;
import app.model.DeliveryResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeliveredCallback implements Callback<String> {

    final UndeliveredOrderActivity host;
    final ApiCall apiCall;
    /**
     * Adapter index of the row this request was made for, kept so that a retry targets the same
     * row.
     */
    final int position;
    final OrderIdRequest request;

    DeliveredCallback(UndeliveredOrderActivity host, ApiCall apiCall, int position, OrderIdRequest request) {
        this.host = host;
        this.apiCall = apiCall;
        this.position = position;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The retry dialog appears only when hideOverlay returns true. DeliveredRetry resends the
        // same request for the same row.
        if (host.controller.hideOverlay()) {
            AppUtils.showRetryDialog(host.controller, host.getString(R.string.error_connecting_to_server), new DeliveredRetry(this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // decryptResponse needs the apiCall the request was built from. When it yields an empty
        // string, nothing is saved and the row stays in the list.
        String responseString = AppUtils.decryptResponse(apiCall, host.controller, response);
        if (AppUtils.isNotEmpty(responseString)) {
            DeliveryResponse deliveryResponse;

            try {
                deliveryResponse = AppUtils
                        .createApiGson()
                        .fromJson(responseString, DeliveryResponse.class);
            } catch (Exception e) {
                // A reply that Gson cannot parse shows a toast and leaves both the preferences and
                // the row untouched.
                AppUtils.showProblemToast(host.controller);
                return;
            }

            if (deliveryResponse.todayDelivery != null) {
                host.controller.getPreferences()
                        .putValue(AppPreferences.PreferenceScope.SETTING, "b41", String.valueOf(deliveryResponse.todayDelivery.count));
                host.controller.getPreferences()
                        .putValue(AppPreferences.PreferenceScope.SETTING, "b43", String.valueOf(deliveryResponse.todayDelivery.totalAmount));
            }


            if (deliveryResponse.yesterdayDelivery != null) {
                host.controller.getPreferences()
                        .putValue(AppPreferences.PreferenceScope.SETTING, "b42", String.valueOf(deliveryResponse.yesterdayDelivery.count));
                host.controller.getPreferences()
                        .putValue(AppPreferences.PreferenceScope.SETTING, "b44", String.valueOf(deliveryResponse.yesterdayDelivery.totalAmount));
            }

            ((UndeliveredOrderAdapter) host.pullToLoadView.getRecyclerView().getActualAdapter()).removeOrder(position);
            host.pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();

        }
    }
}
