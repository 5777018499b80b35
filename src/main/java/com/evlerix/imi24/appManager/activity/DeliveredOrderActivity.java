/*
 * Shows delivered orders as a paged, pull-to-refresh list. init shows the overlay and asks for
 * page 1. requestOrders builds an ApiCall through AppUtils.buildRequest and queues a
 * DeliveredOrderLoadCallback. That callback reads and writes this activity's package-private
 * fields (orders, currentPage, canLoadMore, isLoading and the views), so those fields are state
 * shared between the two classes. A pull refresh restarts at page 1, while load-more asks for
 * currentPage. Editing a row opens UpdateAddressActivity with request code 1006, and its result
 * updates that row.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DeliveredOrderAdapter;
import app.api.ApiCall;
import app.api.model.PageRequest;
import app.model.Order;
import com.srx.widget.PullCallback;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.Imi24ProgressPullLoad;
import com.google.android.material.snackbar.Snackbar;
import com.srx.widget.PullToLoadView;

import java.util.ArrayList;

public class DeliveredOrderActivity extends BaseActivity {

    /**
     * Panel laid over the pull list to show the connection-error state; the load callback hides it
     * again when a response arrives.
     */
    Imi24ProgressPullLoad progressLoader;

    TextView orderEmptyText;
    RelativeLayout rootLayout;
    PullToLoadView pullToLoadView;

    /**
     * The load callback clears this when a page comes back empty, and a refresh sets it back to
     * true; the pull callback reports its inverse as hasLoadedAllItems.
     */
    boolean canLoadMore = true;
    /**
     * Set true just before a call is queued and false in both callback outcomes; PullToLoadView
     * reads it through isLoading() to avoid starting a second load.
     */
    boolean isLoading = false;

    /**
     * Next page to request, starting at 1; the callback increments it only after a non-empty page,
     * so once page 1 returns orders it holds 2.
     */
    int currentPage = 1;

    TextView titleText;

    /**
     * Given to the adapter and changed in place by the load callback, which then notifies the
     * adapter.
     */
    ArrayList<Order> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivered_order);
        setupActivity();
        setupToolbar();
        init();
        setupViews();
        onDataReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Package-private and final so the retry listener can send the same request again; a null
     * ApiCall means nothing was sent, so the loading flag and empty text are left as they were.
     */
    final void requestOrders(PageRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("r7XSZbsMjZduPimu/swqmSmL");
            }
        }, request, helper);
        if (apiCall == null) {
            return;
        }
        orderEmptyText.setVisibility(View.GONE);
        isLoading = true;
        // The callback keeps the ApiCall to decode the response and the request to retry it.
        apiCall.call.enqueue(new DeliveredOrderLoadCallback(this, apiCall, request));
    }

    private void loadPage(int page) {
        PageRequest request = new PageRequest();
        request.page = page;
        requestOrders(request);
    }

    private void init() {
        orderEmptyText = findViewById(R.id.ordvra_tv_not_order);
        progressLoader = findViewById(R.id.lec_all);
        progressLoader.bindViews();
        pullToLoadView = findViewById(R.id.pullToLoadView);
        progressLoader.setImi24OtherView(pullToLoadView);
        rootLayout = findViewById(R.id.root_m_view);
        titleText = findViewById(R.id.toolbar_txt_title);
        titleText.setText(R.string.delivered_orders);

        orderEmptyText.setVisibility(View.GONE);
        // The overlay covers the first load; the load callback hides it.
        helper.showOverlay();
        loadPage(currentPage);
    }

    private void setupViews() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // canLoadMore is still true here, so load-more starts enabled.
        pullToLoadView.isLoadMoreEnabled(canLoadMore);
        ShimmerRecyclerView recyclerView = pullToLoadView.getRecyclerView();
        DeliveredOrderAdapter adapter = new DeliveredOrderAdapter(this, orders, new DeliveredOrderAdapter.DeliveredOrderListener() {
            @Override
            public void onEditOrder(Order order, int position) {
                Intent intent = new Intent(DeliveredOrderActivity.this, UpdateAddressActivity.class);
                // The row position goes out under "dd" and comes back under the same key in
                // onActivityResult to find the row to update.
                intent.putExtra("dd", position);
                intent.putExtra("z", (Parcelable) order);
                startActivityForResult(intent, 1006);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setDemoLayoutReference(R.layout.layout_shimmer_order_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);

        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(DeliveredOrderActivity.this)) {
                    // Reset so that an empty page seen earlier does not block paging after the
                    // refresh.
                    canLoadMore = true;
                    ((DeliveredOrderAdapter)pullToLoadView.getRecyclerView().getActualAdapter()).clearOrders();
                    orderEmptyText.setVisibility(View.GONE);
                    pullToLoadView.getRecyclerView().showShimmerAdapter();
                    pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                    // With currentPage back at 1, the callback replaces the list instead of
                    // appending to it.
                    currentPage = 1;
                    loadPage(currentPage);
                } else {
                    showErrorState(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pullToLoadView.initLoad();
                        }
                    });
                    AppUtils.showSnackbarForActivity(DeliveredOrderActivity.this, getString(R.string.error_in_connection), Snackbar.LENGTH_SHORT);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullToLoadView.setComplete();

                        }
                    }, 300);
                }
            }

            @Override
            public void onLoadMore() {
                // currentPage already points one past the last page that loaded.
                loadPage(currentPage);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return !canLoadMore;
            }
        });
    }

    /**
     * Hides the shimmer, fills the panel with the error texts, animation and retry button, tints
     * the root and shows the panel; a later response hides the panel and sets the background back
     * to white.
     */
    private void showErrorState(View.OnClickListener listener) {
        pullToLoadView.getRecyclerView().hideShimmerAdapter();
        progressLoader.setImi24Title(getString(R.string.error_in_connection));
        progressLoader.setImi24Text(getString(R.string.error_in_connection_check_your_connection));
        progressLoader.getImi24LottieAnimationView().setVisibility(View.VISIBLE);
        progressLoader.setAnimImi24LottieAnimationView("first_data/f8");
        progressLoader.getImi24Button().setVisibility(View.VISIBLE);
        progressLoader.getImi24Button().setOnClickListener(listener);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.lec_no_connection));
        progressLoader.showContentView();
    }

    public void onDataReady() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an edit result with RESULT_OK is handled; when there are no extras, nothing
        // changes.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            Bundle extras = null;
            if (data != null) {
                extras = data.getExtras();
            }
            if (extras != null) {
                // "ee" defaults to false and "dd" to 0, so a result without an index updates the
                // first row.
                Boolean updated = extras.getBoolean("ee", false);
                int index = extras.getInt("dd", 0);
                ((DeliveredOrderAdapter) pullToLoadView.getRecyclerView().getActualAdapter()).updateItemState(index,updated);
            }
        }
    }
}
