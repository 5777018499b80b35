/*
 * Shows a paged, pull-to-refresh list of undelivered orders and lets the user mark one order or
 * all orders as delivered, edit an order's address, or start navigation to it. onCreate finds the
 * views; init then either shows orders passed in the intent or loads page 1, and setupRecycler
 * wires up the adapter and the pull callbacks. Page loads go through loadOrders with an
 * OrderListCallback, which updates the shared page, hasMore, loading and orders fields. Single
 * deliveries go through deliverOrder and DeliveredCallback, and deliver-all uses an inline
 * callback. If AppUtils.buildRequest returns null for any of these, nothing is sent.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.Imi24ProgressPullLoad;
import com.google.android.material.snackbar.Snackbar;
import com.srx.widget.PullToLoadView;

import app.adapter.UndeliveredOrderAdapter;
import app.api.ApiCall;
import app.api.model.BaseRequest2;
import app.api.model.OrderIdRequest;
import app.api.model.PageQuery;
import app.common.ButtonDialog;
import app.common.CancellableTask;
import app.model.DeliveryResponse;
import app.model.Order;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.srx.widget.PullCallback;

import java.util.ArrayList;

public class UndeliveredOrderActivity extends BaseActivity {

    /**
     * Becomes false once a page comes back empty. It is reported to the pull view through
     * hasLoadedAllItems and reset to true by a refresh.
     */
    boolean hasMore = true;
    /**
     * True while a page request is in flight. loadOrders sets it, OrderListCallback clears it, and
     * the pull view reads it through isLoading.
     */
    boolean loading = false;
    /**
     * Read from the launching intent's "ff" extra. When true, both back and the toolbar's right
     * image go through the double-press exit instead of finishing this screen.
     */
    private boolean exitOnBack = false;
    /**
     * Next page number to request. It starts at 1, is advanced by OrderListCallback after it adds
     * a page, and is advanced by init when orders were passed in.
     */
    int page = 1;
    Imi24ProgressPullLoad progressPullLoad;

    TextView allDeliveredButton, titleText, emptyText, returnButton;
    RelativeLayout rootView;
    /**
     * Event time of the last back press that showed the hint, compared against the down time of
     * the next press.
     */
    public long lastBackPressTime;
    PullToLoadView pullToLoadView;
    ImageView rightImage;
    /**
     * Backing list handed to the adapter in setupRecycler. OrderListCallback clears and fills this
     * same instance in place.
     */
    ArrayList<Order> orders = new ArrayList<>();

    /**
     * Builds the page request from three fixed strings plus the query. When buildRequest returns
     * null, nothing is sent and loading is left as it was. Otherwise loading is set before the
     * call is queued, so the pull view does not start a second load in the meantime.
     */
    final void loadOrders(PageQuery query) {
        ApiCall apiCall = AppUtils.buildRequest(
                new ArrayList<String>() {{
                    add("qqDX\n");
                    add("prHQbaoMjQ==\n");
                    add("pb/KSKgFlphEPjSE/tsDgimzAY59");
                }}, query, controller);

        if (apiCall == null) { return; }
        emptyText.setVisibility(View.GONE);
        loading = true;
        apiCall.call.enqueue(new OrderListCallback(this, apiCall, query));
    }

    /**
     * Sends an empty BaseRequest2 that marks every order delivered, with the overlay shown. On
     * success it saves the same four preference values as DeliveredCallback, clears the adapter
     * and shows the empty text. It does not reset page or hasMore.
     */
    private void deliverAllOrders() {
        final BaseRequest2 request = new BaseRequest2();
        final ApiCall apiCall = AppUtils.buildRequest(
                new ArrayList<String>() {{
                    add("qqDX\n");
                    add("prHQbaoMjQ==\n");
                    add("r7XSZbsMja9NIAK56NoUgw==\n");
                }}, request, controller);

        if (apiCall == null) { return; }

        controller.showOverlay();
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The retry dialog appears only when hideOverlay returns true. Retrying rebuilds
                // the whole request, and cancel does nothing.
                if (controller.hideOverlay()) {
                    AppUtils.showRetryDialog(controller, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            deliverAllOrders();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String responseString = AppUtils.decryptResponse(apiCall, controller, response);
                // When decryptResponse yields an empty string, the list is left as it is.
                if (AppUtils.isNotEmpty(responseString)) {
                    DeliveryResponse deliveryResponse;

                    try {
                        deliveryResponse = AppUtils
                                .createApiGson()
                                .fromJson(responseString, DeliveryResponse.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(controller);
                        return;
                    }

                    if (deliveryResponse.todayDelivery != null) {
                        controller.getPreferences()
                                .putValue(AppPreferences.PreferenceScope.SETTING, "b41", String.valueOf(deliveryResponse.todayDelivery.count));
                        controller.getPreferences()
                                .putValue(AppPreferences.PreferenceScope.SETTING, "b43", String.valueOf(deliveryResponse.todayDelivery.totalAmount));
                    }

                    if (deliveryResponse.yesterdayDelivery != null) {
                        controller.getPreferences()
                                .putValue(AppPreferences.PreferenceScope.SETTING, "b42", String.valueOf(deliveryResponse.yesterdayDelivery.count));
                        controller.getPreferences()
                                .putValue(AppPreferences.PreferenceScope.SETTING, "b44", String.valueOf(deliveryResponse.yesterdayDelivery.totalAmount));
                    }
                    ((UndeliveredOrderAdapter)
                            pullToLoadView.getRecyclerView().getActualAdapter()).clearOrders();
                    emptyText.setVisibility(View.VISIBLE);
                }
            }
        };
        apiCall.call.enqueue(callback);

    }

    /**
     * Package-private so that DeliveredRetry can call it again with the same request and row. It
     * shows the overlay and queues the request with a DeliveredCallback that remembers position,
     * so the right row is removed.
     */
    final void deliverOrder(OrderIdRequest request, int position) {

        final ApiCall apiCall = AppUtils.buildRequest(
                new ArrayList<String>() {{
                    add("qqDX\n");
                    add("prHQbaoMjQ==\n");
                    add("r7XSZbsMjaFTKCi5");
                }}, request, controller);

        if (apiCall == null) { return; }

        controller.showOverlay();

        apiCall.call.enqueue(new DeliveredCallback(this, apiCall, position, request));
    }


    /**
     * Wraps the order id from the adapter's delivered action into an OrderIdRequest.
     */
    private void deliverById(final int orderId, final int position) {
        OrderIdRequest request = new OrderIdRequest();
        request.orderId = orderId;
        deliverOrder(request, position);

    }

    /**
     * Builds a PageQuery for the given page number. Callers pass the current page field, which
     * OrderListCallback advances on success.
     */
    private void loadPage(int page) {
        PageQuery query = new PageQuery();
        query.page = page;
        loadOrders(query);
    }

    private void initList() {

        setupRecycler();
    }

    /**
     * Load-more is enabled from hasMore once, at setup. After that, paging stops through
     * hasLoadedAllItems instead.
     */
    private void setupRecycler() {
        pullToLoadView.isLoadMoreEnabled(hasMore);

        ShimmerRecyclerView recycler = pullToLoadView.getRecyclerView();

        UndeliveredOrderAdapter adapter = new UndeliveredOrderAdapter(this, orders,
                new UndeliveredOrderAdapter.OrderActionListener() {

                    @Override
                    public void onEdit(Order order, int position) {
                        Intent detailIntent = new Intent(UndeliveredOrderActivity.this, UpdateAddressActivity.class);
                        // The row position travels out as "dd" and is expected back in the result,
                        // so onActivityResult can update the same row. Request code 1006
                        // identifies this result.
                        detailIntent.putExtra("dd", position);
                        detailIntent.putExtra("z", (Parcelable) order);
                        startActivityForResult(detailIntent, 1006);
                    }

                    @Override
                    public void onDelivered(Order order, int position) {
                        deliverById(order.orderId, position);
                    }

                    @Override
                    public void onRouting(Order order, int position) {
                        // Builds a google.navigation URI from the order's latitude and longitude,
                        // for example q=35.7,51.4, for a navigation app to handle.
                        String uri = "google.navigation:q=" + order.location.latitude + "," + order.location.longitude;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

                        startActivity(intent);
                    }
                });

        recycler.setAdapter(adapter);

        recycler.setDemoLayoutReference(R.layout.layout_shimmer_order_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler.setHasFixedSize(false);
        recycler.setLayoutManager(layoutManager);


        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onRefresh() {
                if (AppUtils.isNetworkAvailable(UndeliveredOrderActivity.this)) {

                    // A refresh restarts from page 1: hasMore is reset, the rows are cleared and
                    // shimmer placeholders are shown before the first page is requested.
                    hasMore = true;
                    ((UndeliveredOrderAdapter) pullToLoadView.getRecyclerView().getActualAdapter()).clearOrders();
                    emptyText.setVisibility(View.GONE);
                    pullToLoadView.getRecyclerView().showShimmerAdapter();
                    pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                    page = 1;
                    loadPage(page);
                } else {
                    // When offline, the error panel's button calls initLoad() on the list, and setComplete() is
                    // posted to run 300 ms later.
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pullToLoadView.initLoad();
                        }
                    });
                    AppUtils.showSnackbarForActivity(UndeliveredOrderActivity.this, getString(R.string.error_in_connection), Snackbar.LENGTH_SHORT);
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
                // Asks for the current page, which already points one past the last page added.
                loadPage(page);
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return !hasMore;
            }
        });
    }

    /**
     * Swaps the list for the error panel. It hides the shimmer, fills in the title, text,
     * animation and button, tints the root view and shows the panel. OrderListCallback hides the
     * panel again with hideContentView when a page arrives.
     */
    private void showError(View.OnClickListener onClickListener) {
        pullToLoadView.getRecyclerView().hideShimmerAdapter();
        progressPullLoad.setImi24Title(getString(R.string.error_in_connection));
        progressPullLoad.setImi24Text(getString(R.string.error_in_connection_check_your_connection));
        progressPullLoad.getImi24LottieAnimationView().setVisibility(View.VISIBLE);
        progressPullLoad.setAnimImi24LottieAnimationView("first_data/f8");
        progressPullLoad.getImi24Button().setVisibility(View.VISIBLE);
        progressPullLoad.getImi24Button().setOnClickListener(onClickListener);
        rootView.setBackgroundColor(getResources().getColor(R.color.lec_no_connection));
        progressPullLoad.showContentView();
    }

    private void init() {


        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Orders passed in under "X" replace the empty list, so the screen can open without a
            // first request.
            orders = (ArrayList<Order>) extras.getSerializable("X");
            exitOnBack = extras.getBoolean("ff");
        }

        emptyText = findViewById(R.id.oruda_tv_not_order);
        returnButton = findViewById(R.id.oruda_btn_returen_main_menu);
        progressPullLoad = findViewById(R.id.lec_all);
        progressPullLoad.bindViews();
        pullToLoadView = findViewById(R.id.pullToLoadView);
        progressPullLoad.setImi24OtherView(pullToLoadView);

        allDeliveredButton = findViewById(R.id.oruda_btn_all_delivered);
        rootView = findViewById(R.id.root_m_view);

        titleText =  findViewById(R.id.toolbar_txt_title);
        rightImage = findViewById(R.id.action_bar_img_right);

        titleText.setText(R.string.undelivered_orders);

        emptyText.setVisibility(View.GONE);

        // When orders are already supplied, the first page counts as loaded, so page becomes 2 and
        // the next load-more fetches page 2. Otherwise page 1 is loaded with the overlay shown.
        if (AppUtils.isNotEmpty(orders)) {
            pullToLoadView.getRecyclerView().hideShimmerAdapter();
            page++;
        } else {
            controller.showOverlay();
            loadPage(page);
        }
    }

    /**
     * Builds a back-key-down event with repeat count 1 and both times set to now, so toolbar
     * clicks go through the same double-press check as the key.
     */
    @Override
    public void ClickOnBack(View v) {
        handleKeyDown(KeyEvent.KEYCODE_BACK
                , new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)
                , v);
    }

    // A second back press within two seconds closes the app.
    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event, View v) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a first press at 10000 ms shows the hint and stores 10000. A second press
            // at 11500 ms is 1500 ms later and closes the task's activities through
            // finishAffinity, while one at 12500 ms shows the hint again.
            if (event.getDownTime() - lastBackPressTime < 2000) { finishAffinity(); }
            else {
                AppUtils.showSnackbar(v, getString(R.string.doubleClick), Snackbar.LENGTH_LONG);
                lastBackPressTime = event.getEventTime();
            }
            return true;
        }
        // Keys other than a back key-down fall through to the normal onKeyDown handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Wires up the return, deliver-all and toolbar buttons. It must run after init, which looks up
     * these views.
     */
    public void setListeners() {

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Return opens MainDeliveryActivity and finishes this screen, so it is not left on
                // the back stack.
                Intent intent = new Intent(UndeliveredOrderActivity.this, MainDeliveryActivity.class);
                startActivity(intent);

                finish();
            }
        });

        allDeliveredButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deliver-all is sent only after the user confirms in this dialog, and the dialog
                // is dismissed right after the request is queued.
                final ButtonDialog buttonDialog = new ButtonDialog(UndeliveredOrderActivity.this, R.layout.dialog_cancel_order, null, getString(R.string.are_you_sure_of_the_delivery_of_all_orders), getString(R.string.ok), true);
                buttonDialog.setPrimaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deliverAllOrders();
                        buttonDialog.dialog.dismiss();
                    }
                });

                buttonDialog.setPrimaryBackground(R.drawable.bg_dialog_btn);
                buttonDialog.setSecondaryBackground(R.drawable.bg_cancel_order);
                buttonDialog.showSecondaryButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonDialog.dialog.dismiss();
                    }
                });
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed, so the right toolbar image behaves the same as the back
                // key.
                if (exitOnBack) {
                    ClickOnBack(rightImage);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras = null;
        // Result from UpdateAddressActivity. "ee" sets the edited-address flag of row "dd",
        // defaulting to false and row 0.
        if (requestCode == 1006) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    extras = data.getExtras();
                }
                if (extras != null) {
                    boolean editedAddress = extras.getBoolean("ee",false);
                    int position = extras.getInt("dd",0);
                    ((UndeliveredOrderAdapter) pullToLoadView.getRecyclerView().getActualAdapter()).updateItemState(position,editedAddress);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (exitOnBack) {
            ClickOnBack(rightImage);
        } else {
            finish();
        }
    }

    /**
     * The order of calls matters: init finds the views and sets orders and page, initList builds
     * the adapter on that orders list, and setListeners uses views that init found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_undelivered_order);

        initActivity();
        initLayout();
        init();
        initList();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
