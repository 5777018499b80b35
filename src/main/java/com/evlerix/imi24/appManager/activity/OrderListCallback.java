/*
 * Handles one page of the undelivered-order list fetched by UndeliveredOrderActivity.loadOrders.
 * It shares the host's page, hasMore, loading and orders fields with the activity's pull-to-load
 * callbacks. A successful reply clears loading, appends the parsed orders and advances page, while
 * an empty page turns hasMore off so that no further pages are asked for. On failure it clears
 * loading and offers a retry through OrderListRetry with the same query.
 */
package com.evlerix.imi24.appManager.activity;

import android.graphics.Color;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.api.ApiCall;
import app.api.model.PageQuery;
import app.model.NotDeliveryResponse;
import app.model.Order;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

class OrderListCallback implements Callback<String> {
    final UndeliveredOrderActivity host;
    /**
     * The query that produced this page, kept so that a retry asks for the same page number.
     */
    final PageQuery query;
    final ApiCall apiCall;

    OrderListCallback(UndeliveredOrderActivity host, ApiCall apiCall, PageQuery query) {
        this.host = host;
        this.apiCall = apiCall;
        this.query = query;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The failed load ends here, so a pull or a later page can start another.
        host.loading = false;
        host.pullToLoadView.setComplete();
        if (host.controller.hideOverlay()) {
            AppUtils.showRetryDialog(host.controller, host.getString(R.string.error_connecting_to_server), new OrderListRetry(this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        ArrayList<Order> receivedOrders;
        // Returns early when the list view is null or is no longer attached to its window; loading then stays set.
        if (host.pullToLoadView == null || !ViewCompat.isAttachedToWindow(host.pullToLoadView)) {
            return;
        }

        // The shimmer placeholder and the overlay are hidden before the reply is parsed, so even
        // an unreadable reply leaves the list out of its loading state.
        host.pullToLoadView.getRecyclerView().hideShimmerAdapter();
        host.loading = false;
        host.controller.hideOverlay();

        host.pullToLoadView.setComplete();
        host.progressPullLoad.hideContentView();
        host.rootView.setBackgroundColor(Color.WHITE);

        if (host.page == 1) {
            host.pullToLoadView.getRecyclerView().hideShimmerAdapter();
        }

        String responseString = AppUtils.decryptResponse(apiCall, host.controller, response);
        if (AppUtils.isNotEmpty(responseString)) {
            NotDeliveryResponse notDeliveryResponse;

            try {
                notDeliveryResponse = AppUtils
                        .createApiGson()
                        .fromJson(responseString, NotDeliveryResponse.class);
            } catch (Exception e) {
                AppUtils.showProblemToast(host.controller);
                return;
            }

            // A missing list counts as an empty page, and an empty page ends paging.
            if (notDeliveryResponse.notDeliveryOrders == null) notDeliveryResponse.notDeliveryOrders = new ArrayList<>();
            receivedOrders = notDeliveryResponse.notDeliveryOrders;
            if (receivedOrders.size() == 0) {
                host.hasMore = false;
            }
            // Example: page 1 with zero orders clears the list and shows the empty text without
            // changing page. Page 3 with zero orders goes to the else branch, adds nothing, and
            // still increments page to 4.
            if (host.page == 1 && notDeliveryResponse.notDeliveryOrders.size() == 0) {
                host.hasMore = false;
                host.orders.clear();
                host.emptyText.setVisibility(View.VISIBLE);
            } else {

                host.emptyText.setVisibility(View.GONE);

                if (host.page == 1) {
                    host.orders.clear();
                }

                host.orders.addAll(notDeliveryResponse.notDeliveryOrders);
                host.pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                host.page++;
            }
        } else {
            // An empty decrypted reply resets the list only on the first page. On later pages the
            // existing rows stay and page is not advanced.
            if (host.page == 1) {
                host.pullToLoadView.getRecyclerView().hideShimmerAdapter();
                host.orders.clear();
                host.pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
            }
        }
    }
}
