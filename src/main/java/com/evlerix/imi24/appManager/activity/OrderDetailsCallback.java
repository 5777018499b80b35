/*
 * Handles the order-details reply. A failed call can offer a retry that resends the same
 * OrderQuery through OrderDetailsRetry. A parsed reply reveals the main layout and stores the
 * status id and order on the activity. It then binds the order and fills the questions, items and
 * plans lists, hiding each section whose list is empty.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;

import com.appsmda.manager.app.R;

import app.adapter.PlanAdapter;
import app.adapter.QuestionAdapter;
import app.adapter.OrderItemAdapter;
import app.api.ApiCall;
import app.api.model.OrderQuery;
import app.model.OrderInfo;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;
import com.evlerix.imi24.appManager.utility.AppUtils;

class OrderDetailsCallback implements Callback<String> {
    final DetailsOrderActivity activity;
    final ApiCall apiCall;
    final OrderQuery query;

    OrderDetailsCallback(DetailsOrderActivity activity, ApiCall apiCall, OrderQuery query) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.query = query;
    }

    @Override
    public void onFailure(Call<String> call, Throwable th) {
        // No retry dialog appears unless hideOverlay returns true.
        if (activity.uiHelper.hideOverlay()) {
            AppUtils.showRetryDialog(activity.uiHelper, activity.getString(R.string.error_connecting_to_server),
                    new OrderDetailsRetry(OrderDetailsCallback.this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        final String json = AppUtils.decryptResponse(apiCall, activity.uiHelper, response);
        // A blank decrypted body, or one that fails to parse, leaves allItemsLayout hidden and the
        // activity fields unchanged.
        if (AppUtils.isNotBlank(json)) {
            final OrderInfo res;
            try {
                res = AppUtils.createApiGson().fromJson(json, OrderInfo.class);
            } catch (Exception e) {
                AppUtils.showProblemToast(activity.uiHelper);
                return;
            }
            activity.allItemsLayout.setVisibility(View.VISIBLE);
            // Both are set before bindOrder, which reads selectedStatus through
            // findSelectedStatus. orderDetails is read later by showCancelReasons.
            activity.selectedStatus = res.order.statusId;
            activity.orderDetails = res.order;
            activity.bindOrder(res);
            // The adapter casts rely on the adapters attached in setupRecyclerViews.
            if (AppUtils.isNotEmpty(res.order.questions)) {
                activity.questionsLayout.setVisibility(View.VISIBLE);
                ((QuestionAdapter) activity.questionsList.getActualAdapter()).addItems(res.order.questions);
            } else
                activity.questionsLayout.setVisibility(View.GONE);

            if (AppUtils.isNotEmpty(res.order.orderItems)) {
                activity.orderInfoLayout.setVisibility(View.VISIBLE);
                ((OrderItemAdapter) activity.orderInfoList.getActualAdapter()).addItems(res.order.orderItems);
            } else
                activity.orderInfoLayout.setVisibility(View.GONE);
            if (AppUtils.isNotEmpty(res.plans)) {
                activity.planInfoLayout.setVisibility(View.VISIBLE);
                ((PlanAdapter) activity.planInfoList.getActualAdapter()).addItems(res.plans);
            } else
                activity.planInfoLayout.setVisibility(View.GONE);
        }

    }
}
