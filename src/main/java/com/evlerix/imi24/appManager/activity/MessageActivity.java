/*
 * Lists messages fetched from the server in a shimmer list, and shows a text instead when there
 * are none. init binds the views, hides the empty-state text and enqueues the request. setupList
 * then attaches a MessageAdapter over the messages list. MessageResponseCallback later fills that
 * adapter or shows the empty text, and retries through requestMessages.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.MessageAdapter;
import app.api.ApiCall;
import app.api.model.EmptyRequest;
import app.model.MessagesResponse;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    /**
     * The callback fills rows through the adapter, not through this field.
     */
    private ArrayList<MessagesResponse.Message> messages = new ArrayList<MessagesResponse.Message>();
    /**
     * Package access lets MessageResponseCallback toggle it; it serves as the empty-state text and
     * is bound to the msa_tv_choose_date view.
     */
    TextView  noMessageText;
    TextView  titleText;
    ShimmerRecyclerView                           messageList;

    private void loadMessages() {
        requestMessages( new EmptyRequest() );
    }

    private void setupList() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        messageList.setItemAnimator( null );
        messageList.setLayoutManager( new LinearLayoutManager( this, RecyclerView.VERTICAL, false ) );
        messageList.setNestedScrollingEnabled( false );
        messageList.setFocusable( false );
        messageList.setAdapter( new MessageAdapter( this, messages, new MessageAdapter.MessageListener() {
        } ) );
    }

    private void init() {
        messageList = findViewById( R.id.msa_sh_rv_order_list );
        titleText = findViewById( R.id.toolbar_txt_title );
        noMessageText = findViewById( R.id.msa_tv_choose_date );
        // Stays hidden until a response arrives with no messages.
        noMessageText.setVisibility( View.GONE );
        loadMessages();
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_message );
        setupBaseLayout();
        init();
        setupBaseActions();
        setupList();
        titleText.setText( getString( R.string.messages ) );
    }

    final void requestMessages( EmptyRequest request ) {
        final ApiCall apiCall = AppUtils.buildRequest( new ArrayList< String >() {
            {
                add( "qqDX\n" );
                add( "prHQbaoMjQ==\n" );
                add( "prXNf6wOmp0=\n" );
            }
        }, request, appContext );
        // When buildRequest returns null, nothing is sent and no overlay is shown.
        if ( apiCall == null ) {
            return;
        }
        appContext.showOverlay();
        apiCall.call.enqueue( new MessageResponseCallback( this, apiCall, request ) );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes "0" to App-scope key "c4" on every resume, including the first one after
        // onCreate.
        appContext.getPreferences().putValue( AppPreferences.PreferenceScope.App, "c4", "0" );
    }

}
