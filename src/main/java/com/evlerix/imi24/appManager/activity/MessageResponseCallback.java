/*
 * Handles the result of the message request enqueued by MessageActivity. A failure hides the
 * overlay and may offer a retry that resends the same EmptyRequest through requestMessages. A
 * success decrypts the body, parses it with the API Gson into MessagesResponse, and either hands
 * the messages to the list's adapter or switches to the empty-state text.
 */
package com.evlerix.imi24.appManager.activity;

import android.view.View;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.MessageAdapter;
import app.api.ApiCall;
import app.api.model.EmptyRequest;
import app.common.CancellableTask;
import app.model.MessagesResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MessageResponseCallback implements Callback<String> {

    /**
     * Held so the callback can reach the activity's package-access views and appContext.
     */
    private final MessageActivity host;
    private final ApiCall         apiCall;
    private final EmptyRequest    request;

    MessageResponseCallback(MessageActivity host, ApiCall apiCall, EmptyRequest request) {
        this.host = host;
        this.apiCall = apiCall;
        this.request = request;
    }


    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // The overlay is hidden, and the retry dialog appears only while the screen is still
        // shown.
        if ( host.appContext.hideOverlay() ) {
            AppUtils.showRetryDialog(host.appContext, host.getString(R.string.error_connecting_to_server), new MessageResponseCallback.RetryAction(this ) );
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String responseData = AppUtils.decryptResponse(apiCall,
                host.appContext, response);
        // A blank body after decryption leaves the screen untouched.
        if (AppUtils.isNotBlank(responseData)) {

            MessagesResponse model;
            try {
                model = AppUtils.createApiGson().fromJson(responseData,
                        MessagesResponse.class);
            } catch (Exception e) {
                AppUtils.showProblemToast(host.appContext);
                return;
            }
            if (AppUtils.isNotEmpty(model.messages)) {
                host.noMessageText.setVisibility(View.GONE);
                // getActualAdapter returns the MessageAdapter set in setupRecyclerView.
                MessageAdapter adapter = (MessageAdapter) host.messageList.getActualAdapter();
                adapter.replaceItems(model.messages);
            }else {
                // Null or empty messages hide the list and show the empty text.
                host.noMessageText.setVisibility(View.VISIBLE);
                host.messageList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Retry task handed to the dialog: onFinished resends through the host, and cancel does
     * nothing.
     */
    static class RetryAction implements CancellableTask {

        private final MessageResponseCallback callback;

        RetryAction(MessageResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished() {
            callback.host.requestMessages(callback.request);
        }

        @Override
        public void cancel() {
        }
    }
}
