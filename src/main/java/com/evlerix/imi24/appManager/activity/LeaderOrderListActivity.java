/*
 * Shows the orders of one leader in a shimmer list. onCreate calls init, which binds the views,
 * reads the leader's extras, sets the header text and enqueues the order request. Only after that
 * does setupList attach the adapter over the orders list. OrderResponseCallback handles the reply,
 * reads orderListView and calls requestOrders again on retry, so both of those members have
 * package access.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.LeaderOrderAdapter;
import app.api.ApiCall;
import app.api.model.LeaderRequest;
import model.LeaderOrderResponse;

import java.util.ArrayList;

public class LeaderOrderListActivity extends BaseActivity {

    TextView                                       codeNameView;
    int                                            leaderId;
    String                                         leaderName;
    String                                         leaderCode;
    String                                         leaderPhone;
    ShimmerRecyclerView                            orderListView;
    /**
     * Created with the activity and handed to LeaderOrderAdapter in setupRecyclerView; the
     * callback adds rows through the adapter, not through this field.
     */
    private ArrayList< LeaderOrderResponse.LeaderOrder > orders = new ArrayList < LeaderOrderResponse.LeaderOrder >();

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their defaults (id 0, strings null), so the header
        // becomes "null" followed by the code label.
        if (extras != null) {
            leaderId = extras.getInt( "b", 0 );
            leaderName = extras.getString( "c", "" );
            leaderCode = extras.getString( "d", "" );
            leaderPhone = extras.getString( "e", "" );
        }
        codeNameView.setText( leaderName + " " + getString( R.string.code ) );
        LeaderRequest request = new LeaderRequest();
        request.leaderId = leaderId;
        // The code and phone extras travel in the request's fromDate and toDate fields.
        request.fromDate = leaderCode;
        request.toDate = leaderPhone;
        requestOrders( request );
    }

    private void init() {
        codeNameView = findViewById( R.id.clloa_tv_name_code );
        orderListView = findViewById( R.id.clloa_sh_rv_order_list );
        readIntentExtras();
    }

    private void setupList() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        orderListView.setItemAnimator( null );
        orderListView.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
        orderListView.setNestedScrollingEnabled( false );
        orderListView.setFocusable( false );
        // The listener passed here overrides nothing.
        orderListView.setAdapter( new LeaderOrderAdapter( this, orders, new LeaderOrderAdapter.LeaderOrderListener() {
        } ) );
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_order_list_leader_code );
        setupBaseLayout();
        init();
        setupBaseActions();
        setupList();
    }

    final void requestOrders( LeaderRequest request ) {
        final ApiCall apiCall = AppUtils.buildRequest( new ArrayList< String >() {
            {
                add( "qqDX\n" );
                add( "prHQbaoMjQ==\n" );
                add( "p7XfaKgbsJxFKT+H5cwS\n" );
            }
        }, request, appContext );
        // buildRequest can return null; then no overlay is shown and nothing is sent.
        if ( apiCall == null ) {
            return;
        }
        // The overlay is hidden again in OrderResponseCallback.onFailure.
        appContext.showOverlay();
        apiCall.call.enqueue( new OrderResponseCallback( this, apiCall, request ) );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
