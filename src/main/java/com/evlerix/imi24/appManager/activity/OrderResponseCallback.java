/*
 * Handles the result of the leader order request enqueued by LeaderOrderListActivity. A failure
 * hides the overlay and may offer a retry that calls requestOrders again with the same
 * LeaderRequest. A non-blank decrypted body is parsed into LeaderOrderResponse, and its orders are
 * given to the list's adapter.
 */
package com.evlerix.imi24.appManager.activity;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.LeaderOrderAdapter;
import app.api.ApiCall;
import app.common.CancellableTask;
import app.api.model.LeaderRequest;
import model.LeaderOrderResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OrderResponseCallback implements Callback< String > {

    /**
     * host and request have package access so RetryAction can reach them.
     */
    final LeaderOrderListActivity host;
    private final ApiCall                 apiCall;
    final LeaderRequest           request;

    OrderResponseCallback(LeaderOrderListActivity host, ApiCall apiCall, LeaderRequest request) {
        this.host = host;
        this.apiCall = apiCall;
        this.request = request;
    }

    @Override
    public void onFailure( Call< String > call, Throwable t ) {
        // The overlay is hidden, and the retry dialog appears only while the screen is still
        // shown.
        if ( host.appContext.hideOverlay() ) {
            AppUtils.showRetryDialog( host.appContext, host.getString( R.string.error_connecting_to_server ), new RetryAction( this ) );
        }
    }

    @Override
    public void onResponse( Call< String > call, Response< String > response ) {
        String responseData = AppUtils.decryptResponse( apiCall, host.appContext, response );
        if ( AppUtils.isNotBlank( responseData ) ) {

            LeaderOrderResponse model;
            try {
                model = AppUtils.createApiGson().fromJson( responseData, LeaderOrderResponse.class );
            } catch ( Exception e ) {
                AppUtils.showProblemToast( host.appContext );
                return;
            }

            // Null or empty orders leave the list as it was; no empty-state text is shown here.
            if ( AppUtils.isNotEmpty( model.orders ) ) {
                LeaderOrderAdapter adapter = (LeaderOrderAdapter) host.orderListView.getActualAdapter();
                adapter.addItems( model.orders );
            }

        }
    }

    static class RetryAction implements CancellableTask {

        private final OrderResponseCallback callback;

        RetryAction(OrderResponseCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFinished() {
            // Resends the original request object, so the retry carries the same leader id and
            // field values.
            callback.host.requestOrders( callback.request );
        }

        @Override
        public void cancel() {
        }
    }
}
