/*
 * Lists leader codes fetched from the server, filters them with a search box, and opens a detail
 * screen for a tapped code. onCreate finds the views and starts the request in init, then
 * setupList attaches a LeaderCodeAdapter over leaderCodes, then addSearchWatcher hooks up the
 * filter. Each text change builds a filtered list from leaderCodes and gives it to the adapter.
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

import app.adapter.LeaderCodeAdapter;

import app.api.ApiCall;

import java.util.ArrayList;
import java.util.List;

import app.model.CodeListResponse;

import app.api.model.BaseRequest2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.CancellableTask;

public class LeaderCodeListActivity extends BaseActivity {

    CardView cardView;
    LinearLayout aroundEditSearchLayout;
    MaterialEditText searchEditText;
    AppCompatImageView searchButton;
    ShimmerRecyclerView codeListView;
    /**
     * The list passed to the adapter when it is built, and the source that filterCodes searches.
     */
    private ArrayList<CodeListResponse.CodeItem> leaderCodes = new ArrayList<>();

    /**
     * Fetches the codes with an empty BaseRequest2. A null ApiCall from buildRequest stops before
     * the overlay is shown. A non-blank decrypted reply that fails to parse shows a problem toast.
     * A codeList that isNotEmpty rejects leaves the adapter's items as they were; otherwise
     * replaceItems swaps in the new codes.
     */
    private void loadLeaderCodes(){
        final BaseRequest2 request = new BaseRequest2();

        List<String> parts=new ArrayList<String>(){{add("qqDX\n");add("prHQbaoMjQ==\n");add("p7XfaKgbvIFFKQGi/8s=\n");}};

        final ApiCall apiCall = AppUtils.buildRequest(parts,request, loading);
        if (apiCall == null){
            return;
        }

        loading.showOverlay();
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The retry dialog appears only when hideOverlay() returns true. Retrying repeats the
                // whole load.
                if(loading.hideOverlay()){
                    AppUtils.showRetryDialog(loading, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onFinished() {
                            loadLeaderCodes();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String decryptedResponse = AppUtils.decryptResponse(apiCall, loading, response);
                if (AppUtils.isNotBlank(decryptedResponse)) {
                    CodeListResponse result;
                    try {
                        result = AppUtils.createApiGson().fromJson(decryptedResponse, CodeListResponse.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(loading);
                        return;
                    }

                    if (AppUtils.isNotEmpty(result.codeList)) {
                        // The cast assumes the LeaderCodeAdapter set in setupRecyclerView.
                        LeaderCodeAdapter adapter = (LeaderCodeAdapter)codeListView.getActualAdapter();
                        adapter.replaceItems(result.codeList);
                    }

                }
            }
        });
    }

    private void setupList() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {

        codeListView.setItemAnimator(null);
        codeListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        codeListView.setNestedScrollingEnabled(false);
        codeListView.setFocusable(false);

        // A tap opens InfoLeaderCodeActivity with the code's id under extra "b" and its name under
        // "c".
        LeaderCodeAdapter adapter = new LeaderCodeAdapter(this, leaderCodes, new LeaderCodeAdapter.LeaderCodeListener() {
            @Override
            public void onLeaderCodeClick(CodeListResponse.CodeItem codeItem, int position) {

                Intent intent = new Intent(LeaderCodeListActivity.this, InfoLeaderCodeActivity.class);
                intent.putExtra("b", codeItem.id);
                intent.putExtra("c", codeItem.name);
                startActivity(intent);
            }

        });
        codeListView.setAdapter(adapter);
    }

    private void init() {
        cardView = findViewById(R.id.lcla_card_view);
        aroundEditSearchLayout = findViewById(R.id.lcla_ll_around_edit_search);
        searchEditText = findViewById(R.id.lcla_met_search);
        searchButton = findViewById(R.id.lcla_btn_search);
        codeListView = findViewById(R.id.lcla_sh_rv_code_list);

        // Starting the request here, before setupList creates the adapter, works because Retrofit
        // delivers the reply on the main thread after onCreate returns, by which time the adapter
        // is set.
        loadLeaderCodes();
    }


    /**
     * Case-sensitive substring match on name. An empty pattern matches every item, so clearing the
     * search shows all of leaderCodes again; setItems replaces what the adapter shows.
     */
    void filterCodes(String pattern) {
        ArrayList<CodeListResponse.CodeItem> filteredList = new ArrayList<>();
        for (CodeListResponse.CodeItem item : leaderCodes) {

            if (item.name.contains(pattern)) {
                filteredList.add(item);
            }
        }

        LeaderCodeAdapter adapter = (LeaderCodeAdapter)codeListView.getActualAdapter();
        adapter.setItems(filteredList);
    }

    /**
     * Only afterTextChanged acts, so the list is refiltered after each edit using the box's full
     * text.
     */
    public void addSearchWatcher() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterCodes(s.toString());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_code_list);

        setupBaseViews();
        setupLoading();

        init();
        setupList();
        addSearchWatcher();

    }

    @Override
    protected void onResume() {
        super.onResume();


    }
}
