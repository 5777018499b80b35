/*
 * Shows a paged, pull-to-refresh list of orders for one day and an optional status, and lets the
 * user change an order's status or open its details. Every fetch goes through fetchOrders, which
 * builds a PagedDateQuery from the shared fields startDate, endDate and statusFilter and a page
 * number, and hands it to loadOrders. The response handler clears or extends the shared orders
 * list that OrderAdapter draws, and it advances pageIndex and hasMore, which the pull callback
 * reads to decide on further pages. The date and status dialogs, the refresh gesture and onCreate
 * all start page 1 this way. init starts the first fetch before initViews installs the adapter, so
 * the response handlers depend on the adapter being in place when the enqueued callback runs.
 */
package com.evlerix.imi24.appManager.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.snackbar.Snackbar;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.Imi24ProgressPullLoad;
import com.srx.widget.PullCallback;
import com.srx.widget.PullToLoadView;

import app.adapter.OptionAdapter;
import app.adapter.OrderAdapter;
import app.common.CancellableTask;
import app.common.UserRole;
import app.country.db.ButtonDao;
import app.model.HomeResponse;
import app.model.OrderPageResponse;
import app.api.ApiCall;
import app.api.model.PagedDateQuery;
import app.api.model.ProcessRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import retrofit2.Callback;
import retrofit2.Response;

public class OrderActivity extends BaseActivity {

    /**
     * hasMore and loading are read by the pull callback's hasLoadedAllItems() and isLoading(). pageIndex is the next page
     * to request: it starts at 1 and goes up only after a non-empty page arrives.
     */
    boolean hasMore = true;
    boolean loading = false;
    int pageIndex = 1;
    /**
     * startDate and endDate hold "yyyy-MM-dd HH:mm:ss" strings in UTC written by setDateRange;
     * they stay empty only until init calls setTodayRange.
     */
    String startDate = "";
    String endDate = "";
    /**
     * The list handed to OrderAdapter; loadOrders and onActivityResult change it in place and then
     * call notifyDataSetChanged, so the field should keep pointing at the same instance.
     */
    ArrayList<OrderPageResponse.Order> orders = new ArrayList<>();

    TextView dateFilterText;
    TextView statusFilterText;
    LinearLayout dateFilterLayout;
    LinearLayout statusFilterLayout;
    PullToLoadView pullLoadView;
    TextView emptyText;
    private ButtonDao database;
    RelativeLayout rootView;
    private Imi24ProgressPullLoad progressView;
    /**
     * Read from the "b28" setting in setupRecyclerView and passed once to the adapter, so a later
     * change to the setting shows only when the screen is rebuilt.
     */
    Boolean filterEnabled = false;
    /**
     * 0 means no status filter: it matches the id of the "all" option and is sent as
     * query.processId; updateOrderStatus also uses it to choose between removing and updating a
     * row.
     */
    int statusFilter;
    String statusFilterLabel;

    /**
     * Sends a status change for the order shown at position. On a non-blank reply, a row whose
     * status changed while a filter is active is removed, since it may no longer match; with no
     * filter it is redrawn with the new status. For example, with statusFilter 3, a change to row
     * 2 removes row 2, and with statusFilter 0 it updates row 2 in place. A retry resends the same
     * request and position.
     */
    final void updateOrderStatus(final ProcessRequest request, final int position) {
        final ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("qLjfYqoMr5xOLyi4/w==\n");
            }
        }, request, activityHelper);
        // A null call means nothing was sent, so the overlay is never shown and no callback will
        // follow.
        if (apiCall == null) {
            return;
        }
        activityHelper.showOverlay();
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
                // The retry dialog is offered only when hideOverlay returns true.
                if (activityHelper.hideOverlay()) {
                    AppUtils.showRetryDialog(activityHelper, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            updateOrderStatus(request, position);
                        }
                        @Override
                        public void cancel() { }
                    });
                }
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                // A blank decrypted reply leaves the list as it was.
                String responseMessage = AppUtils.decryptResponse(apiCall, activityHelper, response);
                if (AppUtils.isNotBlank(responseMessage)) {
                    // The adapter is cast to OrderAdapter here, which holds because
                    // setupRecyclerView installs only that adapter type.
                    if (statusFilter != 0) {
                        ((OrderAdapter) pullLoadView.getRecyclerView().getActualAdapter()).removeItem(position);
                    } else {
                        ((OrderAdapter) pullLoadView.getRecyclerView().getActualAdapter()).updateItem(position, request.status);
                    }
                }
            }
        });
    }

    /**
     * Requests one page. loading is set before the call so that isLoading() reports busy; the response
     * and failure handlers clear it.
     */
    final void loadOrders(final PagedDateQuery query) {
        final ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("pKLaab8llp1V\n");
            }
        }, query, activityHelper);
        if (apiCall == null) {
            return;
        }
        // The empty-list message stays hidden while a request is in flight; the response handler
        // shows it again only for an empty first page.
        emptyText.setVisibility(View.GONE);
        loading = true;
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
                // The failed load ends here, so a pull or a later page can start another.
                loading = false;
                // setComplete stops the pull spinner, so a failed refresh does not stay busy while
                // the retry dialog is up.
                pullLoadView.setComplete();
                if (activityHelper.hideOverlay()) {
                    AppUtils.showRetryDialog(activityHelper, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            loadOrders(query);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                // Returns before loading is cleared or anything else changes when pullLoadView is
                // null or not attached to its window.
                if (pullLoadView == null || !ViewCompat.isAttachedToWindow(pullLoadView)) {
                    return;
                }
                pullLoadView.getRecyclerView().hideShimmerAdapter();
                loading = false;
                pullLoadView.setComplete();
                // Undoes the error panel that showConnectionError may have shown, including its
                // background color.
                progressView.hideContentView();
                rootView.setBackgroundColor(Color.WHITE);
                if (pageIndex == 1) {
                    pullLoadView.getRecyclerView().hideShimmerAdapter();
                }
                // On page 1 a blank reply empties the list; on a later page nothing changes, so
                // pageIndex stays put and the next onLoadMore asks for the same page again.
                String orderMessage = AppUtils.decryptResponse(apiCall, activityHelper, response);
                if (!AppUtils.isNotBlank(orderMessage)) {
                    if (pageIndex == 1) {
                        pullLoadView.getRecyclerView().hideShimmerAdapter();
                        orders.clear();
                        pullLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                    }
                    return;
                }
                // A reply that Gson cannot parse shows a toast and leaves orders, pageIndex and
                // hasMore untouched.
                OrderPageResponse listResponse = null;
                try {
                    listResponse = AppUtils.createApiGson().fromJson(orderMessage,
                            OrderPageResponse.class);
                } catch (Exception e) {
                    AppUtils.showProblemToast(activityHelper);
                    return;
                }
                // A missing list counts as an empty page, and an empty page ends paging.
                if (listResponse.items == null) listResponse.items = new ArrayList<>();
                // Once hasMore is false, hasLoadedAllItems returns true and the pull view stops
                // asking for more pages until a refresh or filter change sets it back to true.
                if (listResponse.items.size() == 0) {
                    hasMore = false;
                }
                if (pageIndex == 1 && listResponse.items.size() == 0) {
                    hasMore = false;
                    orders.clear();
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                    if (pageIndex == 1) {
                        orders.clear();
                    }
                    orders.addAll(listResponse.items);
                    pullLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                    pageIndex++;
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names; every caller passes the current field
     * values. A status of 0 asks for orders of every status.
     */
    private void fetchOrders(int pageIndex, String startDate, String endDate,int status) {
        PagedDateQuery query = new PagedDateQuery();
        query.date.fromDate = startDate;
        query.date.toDate = endDate;
        query.page = pageIndex;
        query.processId = status;
        loadOrders(query);
    }

    private void initViews() {
        preInit();
        setupRecyclerView();
    }

    private void setupRecyclerView() {

        // The stored value defaults to "0" and is turned into a flag by AppUtils.toBoolean.
        String value = activityHelper.getPreferences().getValue(AppPreferences.PreferenceScope.SETTING, "b28", "0");
        if (AppUtils.toBoolean(value)) {
            filterEnabled = true;
        }else{
            filterEnabled = false;
        }
        // hasMore is true when this runs, so load-more starts enabled; later changes to hasMore
        // reach the pull view through hasLoadedAllItems, not through this call.
        pullLoadView.isLoadMoreEnabled(hasMore);
        ShimmerRecyclerView recyclerView = pullLoadView.getRecyclerView();
        recyclerView.setAdapter(new OrderAdapter(this, orders, filterEnabled, new OrderAdapter.OrderActionListener() {
            @Override
            public void onStatusClick(final OrderPageResponse.Order selectedOrder, final int position) {
                AppUtils.FilterDialog filterDialog = new AppUtils.FilterDialog(OrderActivity.this, getString(R.string.choose_the_filter));
                filterDialog.dialog.show();
                // With isFilter false no "all" entry is added, so the dialog offers only the
                // options ButtonDao returns for the current statusFilter.
                filterDialog.showFilters(OrderActivity.this, getStatusFilterOptions(statusFilter, false), 0, new OptionAdapter.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(HomeResponse.Process process) {
                        // selectedOrder.statusId is set on the local object before the request is
                        // sent, and that object is sent as request.status.
                        ProcessRequest request = new ProcessRequest();
                        request.processId = process.id;
                        request.orderId = selectedOrder.id;
                        selectedOrder.statusId = request.processId;
                        request.status = selectedOrder;
                        updateOrderStatus(request, position);
                    }
                });



            }

            @Override
            public void onDetailClick(OrderPageResponse.Order order, int position) {
                Intent intent = new Intent(OrderActivity.this, DetailsOrderActivity.class);
                // Extra "m" carries the row position; onActivityResult reads it back under request
                // code 1001, so the details screen has to return it in its result.
                intent.putExtra("l", order.id);
                intent.putExtra("m", position);
                startActivityForResult(intent, 1001);
            }
        }));
        // The shimmer placeholder uses this row layout until hideShimmerAdapter runs in the
        // response handler.
        recyclerView.setDemoLayoutReference(R.layout.layout_shimmer_order_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(false);
        // The shimmer is shown before the first page arrives, covering the fetch that init has
        // already started.
        recyclerView.showShimmerAdapter();
        recyclerView.setLayoutManager(layoutManager);
        pullLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onRefresh() {
                // On refresh, hasMore, the adapter contents and pageIndex are reset before page 1
                // is fetched. Without a network, the connection error is shown and
                // pullLoadView.setComplete() runs after 300 ms.
                if (AppUtils.isNetworkAvailable(OrderActivity.this)) {
                    hasMore = true;
                    ((OrderAdapter) (pullLoadView.getRecyclerView().getActualAdapter())).clear();
                    emptyText.setVisibility(View.GONE);
                    pullLoadView.getRecyclerView().showShimmerAdapter();
                    pullLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
                    pageIndex = 1;
                    fetchOrders(pageIndex, startDate, endDate,statusFilter);
                } else {
                    showConnectionError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The try-again button restarts loading through the pull view.
                            pullLoadView.initLoad();
                        }
                    });
                    AppUtils.showSnackbarForActivity(OrderActivity.this, getString(R.string.error_in_connection), Snackbar.LENGTH_SHORT);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullLoadView.setComplete();
                        }
                    }, 300);
                }
            }

            // onLoadMore() requests the page after the last one that loaded, using the current range and
            // status.
            @Override
            public void onLoadMore() {
                fetchOrders(pageIndex, startDate, endDate,statusFilter);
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
     * Replaces the list with an error panel holding a title, text, animation and a try-again
     * button wired to tryAgainListener. The panel stays until a later successful response in
     * loadOrders calls hideContentView and resets the background.
     */
    private void showConnectionError(View.OnClickListener tryAgainListener) {
        pullLoadView.getRecyclerView().hideShimmerAdapter();
        progressView.setImi24Title(getString(R.string.error_in_connection));
        progressView.setImi24Text(getString(R.string.error_in_connection_check_your_connection));
        progressView.getImi24LottieAnimationView().setVisibility(View.VISIBLE);
        progressView.setAnimImi24LottieAnimationView("first_data/f8");
        progressView.getImi24Button().setVisibility(View.VISIBLE);
        progressView.getImi24Button().setOnClickListener(tryAgainListener);
        rootView.setBackgroundColor(getResources().getColor(R.color.lec_no_connection));
        progressView.showContentView();
    }

    private void preInit() {

    }
    /**
     * Binds the views, sets the range to today and the status to 0 with the label "all", then
     * requests page 1. These fields must be set before fetchOrders reads them.
     */
    private void init() {
        dateFilterText = findViewById(R.id.oya_tv_date_filter);
        statusFilterText = findViewById(R.id.oya_tv_status_filter);
        pullLoadView = findViewById(R.id.pullToLoadView);
        progressView = findViewById(R.id.lec_all);
        progressView.bindViews();
        progressView.setImi24OtherView(pullLoadView);
        dateFilterLayout = findViewById(R.id.oya_ll_date_filter);
        statusFilterLayout = findViewById(R.id.oya_ll_status_filter);
        rootView = findViewById(R.id.root_m_view);
        emptyText = findViewById(R.id.oia_tv_not_order);
        // The empty message starts hidden so it does not flash before the first reply.
        emptyText.setVisibility(View.GONE);

        getStatusFilterOptions(0, true);
        statusFilterText.setText(getString(R.string.all));

        setTodayRange();
        statusFilter = 0;
        statusFilterLabel = getString(R.string.all);

        fetchOrders(pageIndex,startDate,endDate,statusFilter);
    }

    /**
     * Builds local midnight and 23:59:59 for today from Calendar fields and passes both to
     * setDateRange. MONTH is zero-based in Calendar, hence the + 1, and the day and month are not
     * zero-padded, so AppUtils.parseDateTime has to accept single digits.
     */
    private void setTodayRange() {
        Calendar current = Calendar.getInstance();
        setDateRange(AppUtils.parseDateTime("" + current.get(Calendar.YEAR) + "-" + (current.get(Calendar.MONTH) + 1) + "-" + current.get(Calendar.DAY_OF_MONTH) + " 00:00:00"),
                AppUtils.parseDateTime("" + current.get(Calendar.YEAR) + "-" + (current.get(Calendar.MONTH) + 1) + "-" + current.get(Calendar.DAY_OF_MONTH) + " 23:59:59"));
    }

    /**
     * Covers only the single day two days back, from 00:00:00 to 23:59:59, not the span up to
     * today.
     */
    private void setTwoDaysAgoRange() {
        Calendar current = Calendar.getInstance();
        current.add(Calendar.DATE, -2);
        setDateRange(AppUtils.parseDateTime("" + current.get(Calendar.YEAR) + "-" + (current.get(Calendar.MONTH) + 1) + "-" + current.get(Calendar.DAY_OF_MONTH) + " 00:00:00"),
                AppUtils.parseDateTime("" + current.get(Calendar.YEAR) + "-" + (current.get(Calendar.MONTH) + 1) + "-" + current.get(Calendar.DAY_OF_MONTH) + " 23:59:59"));
    }

    private void setYesterdayRange() {
        Calendar current = Calendar.getInstance();
        current.add(Calendar.DATE, -1);
        setDateRange(AppUtils.parseDateTime("" + current.get(Calendar.YEAR) + "-" + (current.get(Calendar.MONTH) + 1) + "-" + current.get(Calendar.DAY_OF_MONTH) + " 00:00:00"),
                AppUtils.parseDateTime("" + current.get(Calendar.YEAR) + "-" + (current.get(Calendar.MONTH) + 1) + "-" + current.get(Calendar.DAY_OF_MONTH) + " 23:59:59"));
    }

    /**
     * Formats both dates in UTC, so the stored range is shifted by the device's offset. For
     * example, on a device at UTC+3, local 00:00:00 becomes 21:00:00 on the previous UTC day. The
     * result goes through AppUtils.toEnglishDigits because SimpleDateFormat built without a Locale
     * uses the default locale, whose digits may not be ASCII.
     */
    public void setDateRange(Date fromDate, Date toDate) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String from = dateFormat.format(fromDate);
        String to = dateFormat.format(toDate);
        startDate = AppUtils.toEnglishDigits(from);
        endDate = AppUtils.toEnglishDigits(to);
    }

    /**
     * The ids 1, 2 and 3 are the values showDateFilterDialog checks; any other id is treated as
     * the two-days-ago range.
     */
    public ArrayList<HomeResponse.Process> getDateFilterOptions() {
        final ArrayList<HomeResponse.Process> options = new ArrayList<>();

        HomeResponse.Process option = new HomeResponse.Process();
        option.id = 1;
        option.name = getString(R.string.today);
        options.add(option);

        option = new HomeResponse.Process();
        option.id = 2;
        option.name = getString(R.string.yesterday);
        options.add(option);

        option = new HomeResponse.Process();
        option.id = 3;
        option.name = getString(R.string.days_ago);
        options.add(option);

        return options;
    }

    public void setClickListeners() {
        dateFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateFilterDialog();
            }
        });
        statusFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusFilterDialog();
            }
        });
    }


    /**
     * The same date options are passed to the dialog twice, once to setFilterItems and once to
     * showFilters, each with its own listener. The showFilters listener resets pageIndex and
     * hasMore before fetching, while the setFilterItems listener fetches with whatever pageIndex
     * currently holds.
     */
    public void showDateFilterDialog() {
        AppUtils.FilterDialog filterDialog = new AppUtils.FilterDialog(OrderActivity.this, getString(R.string.choose_the_filter));
        filterDialog.dialog.show();
        filterDialog.setFilterItems(OrderActivity.this, getDateFilterOptions(), 0, new OptionAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(HomeResponse.Process process) {
                dateFilterText.setText(process.name);
                // Ids come from getDateFilterOptions: 1 is today, 2 is yesterday, and anything
                // else selects two days ago.
                if (process.id == 1) {
                    setTodayRange();
                } else if (process.id == 2) {
                    setYesterdayRange();
                } else
                    setTwoDaysAgoRange();

                pullLoadView.getRecyclerView().showShimmerAdapter();
                fetchOrders(pageIndex,startDate,endDate,statusFilter);

            }
        });


        filterDialog.showFilters(OrderActivity.this, getDateFilterOptions(), 0, new OptionAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(HomeResponse.Process process) {
                dateFilterText.setText(process.name);
                if (process.id == 1) {
                    setTodayRange();
                } else if (process.id == 2) {
                    setYesterdayRange();
                } else
                    setTwoDaysAgoRange();
                pageIndex = 1;
                hasMore = true;
                pullLoadView.getRecyclerView().showShimmerAdapter();
                fetchOrders(pageIndex,startDate,endDate,statusFilter);

            }
        });
    }



    /**
     * Passes the current statusFilter with isFilter true, so while a filter is active the list
     * starts with an "all" entry of id 0; choosing it sets statusFilter back to 0 and clears the
     * filter.
     */
    public void showStatusFilterDialog() {
        AppUtils.FilterDialog filterDialog = new AppUtils.FilterDialog(OrderActivity.this, getString(R.string.choose_the_filter));
        filterDialog.dialog.show();
        filterDialog.showFilters(OrderActivity.this, getStatusFilterOptions(statusFilter, true), 0, new OptionAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(HomeResponse.Process process) {
                statusFilterText.setText(process.name);
                statusFilter = process.id;
                statusFilterLabel = process.name;
                // pageIndex and hasMore are reset so the new status starts from page 1 with paging
                // enabled again.
                pageIndex = 1;
                hasMore = true;
                pullLoadView.getRecyclerView().showShimmerAdapter();
                fetchOrders(pageIndex,startDate,endDate,statusFilter);


            }
        });
    }


    /**
     * Opens the ButtonDao instance, reads the items for id and closes it again, keeping the
     * instance in the database field. For example, id 0 returns only the stored items, while id 4
     * with isFilter true returns an "all" entry of id 0 followed by the items for 4. The option
     * object is created on every call but is added only in the second case.
     */
    public ArrayList<HomeResponse.Process> getStatusFilterOptions(int id, boolean isFilter) {
        database = ButtonDao.getInstance(OrderActivity.this);
        database.open();
        final ArrayList<HomeResponse.Process> options = new ArrayList<>();

        HomeResponse.Process option = new HomeResponse.Process();
        if (id != 0 && isFilter) {
            option.id = 0;
            option.name = getString(R.string.all);
            options.add(0, option);
        }
        options.addAll(database.getButtonItems(id));
        database.close();
        return options;

    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If data or its extras are missing, position falls back to 0. A position beyond the list
        // (a list recreated while the details were open, whose page has not come yet) is skipped.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = null;
            if (data != null) {
                bundle = data.getExtras();
            }
            // Without extras the position falls back to 0, so the first row is the one that gets
            // marked.
            int position = bundle != null ? bundle.getInt("m", 0) : 0;
            if (position >= orders.size()) return;

            OrderPageResponse.Order item = orders.get(position);
            // Marks the order's cancelStatus with the manager role value, then redraws the whole
            // list so the row picks up the change.
            item.cancelStatus = UserRole.MANAGER.getInt();
            pullLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The order matters: init binds the views and starts the first fetch, and initViews then
     * installs the adapter and pull callback that the response handlers use; the click listeners
     * need the filter layouts that init found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        initBaseViews();
        initBaseData();
        init();
        activityHelper.hideOverlay();
        initViews();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
