/*
 * Handles the result of one page request from DeliveredOrderActivity by writing straight into that
 * activity's fields. A failure ends the load and, if hideOverlay returns true, offers a retry
 * dialog backed by DeliveredOrderRetryListener. A response is handled only while the pull view is
 * still attached to a window. In that case it resets the loading UI, decodes the body through
 * AppUtils, parses an OrdersResponse and then either shows the empty text or adds the orders and
 * advances the page.
 */
package com.evlerix.imi24.appManager.activity;

import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

import app.api.ApiCall;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.api.model.PageRequest;
import app.model.OrdersResponse;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

class DeliveredOrderLoadCallback implements Callback<String> {
    final DeliveredOrderActivity activity;
    final ApiCall apiCall;
    /**
     * Kept so the retry listener can send exactly the same page request again.
     */
    final PageRequest request;
    DeliveredOrderLoadCallback(DeliveredOrderActivity activity,
                               ApiCall apiCall,
                               PageRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }
    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The failed load ends here, so a pull or a later page can start another. The retry dialog
        // is shown only while the helper reports attached; otherwise the failure shows nothing.
        activity.isLoading = false;
        activity.pullToLoadView.setComplete();
        if (activity.helper.hideOverlay()) {
            AppUtils.showRetryDialog(activity.helper, activity.getString(R.string.error_connecting_to_server),
                    new DeliveredOrderRetryListener(this));
        }
    }
    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // When the list view is no longer attached, none of the activity's fields change.
        if (activity.pullToLoadView != null && ViewCompat.isAttachedToWindow(activity.pullToLoadView)) {
            activity.pullToLoadView.getRecyclerView().hideShimmerAdapter();
            activity.helper.hideOverlay();
            activity.isLoading = false;
            activity.pullToLoadView.setComplete();
            // Hides any error panel that showErrorState put up and, on the next line, restores the
            // white background it tinted.
            activity.progressLoader.hideContentView();
            activity.rootLayout.setBackgroundColor(Color.WHITE);
            if (activity.currentPage == 1){
                activity.pullToLoadView.getRecyclerView().hideShimmerAdapter();
            }

            // A blank result means there is nothing to parse and goes to the else branch.
            String plain = AppUtils.decryptResponse(apiCall, activity.helper, response);
            if (AppUtils.isNotBlank(plain)) {
                OrdersResponse data;
                try {
                    // If parsing fails, a toast is shown and the list and page stay as they were,
                    // although the loading UI has already been reset.
                    data = AppUtils.createApiGson().fromJson(plain, OrdersResponse.class);
                } catch (Exception e) {
                    AppUtils.showProblemToast(activity.helper);
                    return;
                }
                // A missing list counts as an empty page, and an empty page marks the end of the
                // list and stops further paging.
                if (data.orders == null) data.orders = new ArrayList<>();
                if ((data.orders).size() == 0) {
                    activity.canLoadMore = false;
                }
                // Example: page 1 with 0 orders sets canLoadMore to false, empties the list, shows
                // the empty text and leaves currentPage at 1.
                if (activity.currentPage == 1 && (data.orders).size() == 0) {
                    activity.canLoadMore = false;
                    activity.orders.clear();
                    activity.orderEmptyText.setVisibility(View.VISIBLE);
                } else {
                    activity.orderEmptyText.setVisibility(View.GONE);
                    // Page 1 replaces the list, as after a refresh, and later pages append; for
                    // example, page 2 with 10 orders adds them and sets currentPage to 3.
                    if (activity.currentPage == 1) {
                        activity.orders.clear();
                    }
                    activity.orders.addAll(data.orders);
                    activity.pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                    activity.currentPage++;
                }
            } else {
                // A blank body on page 1 empties the list without showing the empty text; on later
                // pages nothing changes.
                if (activity.currentPage == 1){
                    activity.pullToLoadView.getRecyclerView().hideShimmerAdapter();
                    activity.orders.clear();
                    activity.pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
