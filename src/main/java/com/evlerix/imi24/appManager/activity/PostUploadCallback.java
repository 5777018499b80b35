/*
 * Handles the server's answer to a post upload for PublishPostActivity. A failed call may offer a
 * retry that resends the same request through PostUploadRetryCallback, while a successful one is
 * read through AppUtils.decryptResponse, parsed as a PostResponse and, when it carries products,
 * replaces the items of the product list adapter.
 */
package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.PublishPostAdapter;
import app.api.ApiCall;
import app.model.PostResponse;
import app.api.model.ProductIdsRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class PostUploadCallback implements Callback<String> {
    /**
     * The activity and request are kept so a retry can call uploadPost again with the very same
     * request object.
     */
    final PublishPostActivity activity;
    final ApiCall apiCall;
    final ProductIdsRequest request;

    PostUploadCallback(final PublishPostActivity activity, final ApiCall apiCall, final ProductIdsRequest request) {
        this.activity = activity;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The retry dialog appears only when hideOverlay() returns true.
        if (this.activity.loading.hideOverlay()) {
            AppUtils.showRetryDialog(this.activity.loading, this.activity.getString(R.string.error_connecting_to_server), new PostUploadRetryCallback(this));
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        // decryptResponse hides the overlay and gives "" for a failed or empty answer, which
        // isNotBlank filters out, so such an answer changes nothing and shows no message.
        String responseStr = AppUtils.decryptResponse(this.apiCall, this.activity.loading, response);
        if (AppUtils.isNotBlank(responseStr)) {
            PostResponse postResponse;

            try {
                // A parse failure shows a toast and leaves the list unchanged.
                postResponse = AppUtils.createApiGson().fromJson(responseStr, PostResponse.class);
            } catch (Exception e) {
                AppUtils.showProblemToast(this.activity.loading);
                return;
            }
            // An empty or missing product list keeps the current items. Otherwise clear then
            // addAll replaces them all.
            if (AppUtils.isNotEmpty(postResponse.products)) {
                // The adapter comes from setupProductList, which must have run before this
                // response is handled.
                PublishPostAdapter adapter = (PublishPostAdapter) this.activity.productRecycler.getAdapter();
                adapter.clear();
                adapter.addAll(postResponse.products);
            }
        }
    }
}
