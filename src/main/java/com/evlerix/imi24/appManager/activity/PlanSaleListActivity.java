/*
 * Loads the plan-sale list when the screen opens, shows it through a PlanSaleAdapter, narrows it
 * by name as the user types, and opens a detail screen for a tapped plan. loadPlanSales hands
 * parsed items to the adapter through replaceAll, while filterPlans searches the plans field, the
 * list first given to the adapter, and passes the matches to setPlans. onCreate starts the load in
 * init before setupList installs the adapter, so the response handler depends on the adapter
 * existing by the time the enqueued callback runs.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.PlanSaleAdapter;
import app.common.CancellableTask;
import app.model.PlanSaleListResponse;
import app.api.ApiCall;
import app.api.model.BaseRequest2;

import java.util.ArrayList;

import retrofit2.Callback;
import retrofit2.Response;

public class PlanSaleListActivity extends BaseActivity {
    MaterialEditText searchEdit;
    CardView searchCard;
    LinearLayout searchLayout;
    AppCompatImageView searchButton;
    ShimmerRecyclerView planList;
    /**
     * The list given to PlanSaleAdapter when it is created; filterPlans always searches this list,
     * not the adapter's current contents.
     */
    private ArrayList<PlanSaleListResponse.PlanSale> plans = new ArrayList<>();

    /**
     * Sends an empty BaseRequest2. A failure offers a retry that repeats the whole load, and a
     * parse failure shows a toast and keeps the current rows.
     */
    private void loadPlanSales() {
        BaseRequest2 request = new BaseRequest2();
        final ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("vqPbfp0FnoBtJT6/\n");
            }
        }, request, activityHelper);
        // A null call means nothing was sent, so no overlay is shown.
        if (apiCall == null) { return; }
        activityHelper.showOverlay();
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable throwable) {
                if (activityHelper.hideOverlay()) {
                    AppUtils.showRetryDialog(activityHelper, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            loadPlanSales();
                        }
                        @Override
                        public void cancel() { }
                    });
                }
            }
            @Override
            public void onResponse(retrofit2.Call<String> call, Response<String> response) {
                String responseMessage = AppUtils.decryptResponse(apiCall, activityHelper, response);
                if (AppUtils.isNotBlank(responseMessage)) {
                    PlanSaleListResponse result = null;
                    try {
                        result = AppUtils.createApiGson().fromJson(
                                responseMessage, PlanSaleListResponse.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(activityHelper);
                        return;
                    }
                    // An empty item list leaves the adapter as it was instead of clearing it.
                    if (AppUtils.isNotEmpty(result.items)) {
                        ((PlanSaleAdapter) planList.getActualAdapter()).replaceAll(result.items);
                    }
                }
            }
        });
    }

    private void setupList() {
        setupPlanAdapter();
    }

    private void setupPlanAdapter() {
        planList.setItemAnimator(null);
        planList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        planList.setNestedScrollingEnabled(false);
        planList.setFocusable(false);
        planList.setAdapter(new PlanSaleAdapter(this, plans, new PlanSaleAdapter.PlanSaleListener() {
            @Override
            public void onPlanClick(PlanSaleListResponse.PlanSale item, int position) {
                Intent intent = new Intent(PlanSaleListActivity.this, InfoPlanSaleActivity.class);
                // The detail screen receives the plan id under "j" and its name under "k".
                intent.putExtra("j", item.id);
                intent.putExtra("k", item.name);
                startActivity(intent);
            }
        }));
    }

    private void init() {
        searchCard = findViewById(R.id.lslpa_card_view);
        searchLayout = findViewById(R.id.lslpa_ll_around_edit_search);
        searchEdit = findViewById(R.id.lslpa_met_search);
        searchButton = findViewById(R.id.lslpa_btn_search);
        planList = findViewById(R.id.lslpa_sh_rv_plan_list);

        loadPlanSales();
    }

    /**
     * Matching is a case-sensitive substring test, so "ab" matches "Tab" but not "AB". An empty
     * string matches every plan, so clearing the box shows the full plans list again.
     */
    void filterPlans(String searchString) {
        ArrayList<PlanSaleListResponse.PlanSale> list = new ArrayList<>();
        for (PlanSaleListResponse.PlanSale item : plans) {
            if (item.name.contains(searchString)) {
                list.add(item);
            }
        }
        ((PlanSaleAdapter) planList.getActualAdapter()).setPlans(list);
    }

    public void setupSearch() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so each keystroke rebuilds the filtered list from
                // scratch.
                filterPlans(editable.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init starts the load before setupList installs the adapter that the response handler
        // casts and fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_sale_list);
        initBaseViews();
        initBaseData();
        init();
        setupList();
        setupSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
