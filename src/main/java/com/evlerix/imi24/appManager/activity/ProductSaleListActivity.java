/*
 * Shows a searchable list of product sales fetched from the server and opens a detail screen for
 * the one tapped. onCreate binds the views and starts the request in init, then attaches the
 * adapter and the search watcher. The asynchronous response puts the parsed products into that
 * adapter. Each search keystroke rebuilds the adapter's rows from the products field, which is the
 * list the adapter was built with.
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

import app.adapter.ProductSaleAdapter;
import app.common.CancellableTask;
import app.api.ApiCall;
import app.model.ProductSaleModels;
import app.api.model.BaseRequest2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSaleListActivity extends BaseActivity {

    /**
     * Handed to the adapter at construction and read by filterProducts.
     */
    private ArrayList<ProductSaleModels.ProductSale> products = new ArrayList<>();
    MaterialEditText searchEdit;
    AppCompatImageView searchButton;
    LinearLayout searchContainer;
    CardView cardView;
    ShimmerRecyclerView productList;

    /**
     * If buildRequest returns null, nothing is sent and no overlay is shown. The overlay is shown
     * just before the call is queued, so the callbacks can hide it.
     */
    private void loadProductSales() {
        BaseRequest2 request = new BaseRequest2();
        final ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("vqPbfp0bkIpULzmH5cwS\n");
        }}, request, loading);
        if (apiCall == null)
            return;

        loading.showOverlay();
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The retry dialog appears only when hideOverlay() returns true. Otherwise the failure
                // passes silently.
                if (loading.hideOverlay()) {
                    AppUtils.showRetryDialog(loading, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            // A retry sends a whole new request through this same method.
                            // Cancelling does nothing.
                            loadProductSales();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A blank result, after decryption, skips all parsing and leaves the list as it
                // was.
                String responseStr = AppUtils.decryptResponse(apiCall, loading, response);
                if (AppUtils.isNotBlank(responseStr)) {
                    ProductSaleModels responseModels;
                    try {
                        // A parse failure only shows a toast, and the existing rows are kept.
                        responseModels = AppUtils.createApiGson().fromJson(responseStr, ProductSaleModels.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(loading);
                        return;
                    }
                    // An empty or missing product list is not pushed, so earlier rows stay on
                    // screen.
                    if (AppUtils.isNotEmpty(responseModels.products)) {
                        // The response arrives after onCreate has finished, so by then
                        // setupRecyclerView has attached this adapter.
                        ProductSaleAdapter adapter = (ProductSaleAdapter) productList.getActualAdapter();
                        adapter.replaceAll(responseModels.products);
                    }
                }
            }
        });
    }

    private void setupRecyclerView() {
        configureRecyclerView();
    }

    private void configureRecyclerView() {
        // The item animator is removed, so replacing or filtering rows causes no change
        // animations.
        productList.setItemAnimator(null);
        productList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productList.setNestedScrollingEnabled(false);
        productList.setFocusable(false);

        ProductSaleAdapter adapter = new ProductSaleAdapter(this, products, new ProductSaleAdapter.ProductSaleListener() {
            @Override
            public void onProductClick(ProductSaleModels.ProductSale sale, int position) {
                Intent infoSale = new Intent(ProductSaleListActivity.this, InfoProductSaleActivity.class);
                // The detail screen reads the id and name under these one-letter keys, so the keys
                // must match there.
                infoSale.putExtra("h", sale.id);
                infoSale.putExtra("i", sale.name);
                startActivity(infoSale);
            }
        });

        productList.setAdapter(adapter);
    }

    private void init() {
        cardView = findViewById(R.id.lspa_card_view);
        searchContainer = findViewById(R.id.lspa_ll_around_edit_search);
        searchEdit = findViewById(R.id.lspa_met_search);
        searchButton = findViewById(R.id.lspa_btn_search);
        productList = findViewById(R.id.lspa_sh_rv_product_list);
        // Sends the request before the adapter exists. Only the later callback needs the adapter.
        loadProductSales();
    }

    /**
     * The match is a case-sensitive substring test. For example, "ab" matches "cab" but not "Ab".
     * An empty query matches every product, which restores the full list.
     */
    void filterProducts(String query) {
        ArrayList<ProductSaleModels.ProductSale> matches = new ArrayList<>();

        for (ProductSaleModels.ProductSale product : products) {
            if (product.name.contains(query)) {
                matches.add(product);
            }
        }
        // Matches go into a new list, so the products field itself is never shrunk by a search.
        ProductSaleAdapter adapter = (ProductSaleAdapter) productList.getActualAdapter();

        adapter.setProducts(matches);
    }

    public void setupSearchListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit, with the whole current text.
                filterProducts(s.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_sale_list);
        setupToolbar();
        setupWindow();
        // Must come before setupRecyclerView and setupSearchListener, because those use the views
        // found here.
        init();
        setupRecyclerView();
        setupSearchListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
