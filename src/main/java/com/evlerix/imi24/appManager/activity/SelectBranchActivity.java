/*
 * Lets the user choose a branch, then opens SplashScreenActivity with that choice stored. The list
 * comes from the "f" extra when any extras exist; otherwise it is fetched from the server. Either
 * way it goes through showBranches, which picks one of three paths. An empty list shows the empty
 * view. A single branch is chosen automatically. Several branches fill the list for a tap. The
 * chosen id is stored under "a12" and copied to AppConstants.branchId. "b20" records whether there
 * were several branches, which SettingListActivity reads to offer a branch change.
 */
package com.evlerix.imi24.appManager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.BranchAdapter;
import app.common.AppConstants;
import app.common.CancellableTask;
import app.api.ApiCall;
import app.model.BranchesResponse;
import app.api.model.BaseRequest2;

import java.util.ArrayList;

public class SelectBranchActivity extends BaseActivity {

    ShimmerRecyclerView branchList;
    TextView titleText, callButton;
    LinearLayout      emptyBranchView;
    /**
     * Handed to the BranchAdapter at setup. Later lists reach the screen through
     * adapter.replaceAll rather than by reassigning this field.
     */
    private ArrayList<BranchesResponse.BranchItem> branches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_branch);
        setupWindow();
        setupHelpers();
        init();
        setupBranches();
        setupCallButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the request asynchronously. Only a successful, non-blank, parseable response reaches
     * showBranches.
     */
    private void fetchBranches() {
        BaseRequest2 request = new BaseRequest2();
        final ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {
            {
                add("qqDX\n");
                add("prHQbaoMjQ==\n");
                add("qaLfYq4Bmp1tJT6/\n");
            }
        }, request, appHelper);
        // buildRequest can return null; then no request is sent and no loading indicator is
        // shown.
        if (apiCall == null) return;
        appHelper.showOverlay();
        apiCall.call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                // The retry dialog appears only when hideOverlay returns true. Retry repeats the
                // whole fetch, and cancel closes every activity in the task.
                if (appHelper.hideOverlay()) {
                    AppUtils.showRetryDialog(appHelper, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            fetchBranches();
                        }

                        @Override
                        public void cancel() {
                            finishAffinity();
                        }
                    });
                }
            }

            @Override
            public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                // When the decrypted body is blank, this callback changes nothing on screen.
                String json = AppUtils.decryptResponse(apiCall, appHelper, response);
                if (AppUtils.isNotBlank(json)) {
                    BranchesResponse branchesResponse;
                    try {
                        branchesResponse = AppUtils.createApiGson().fromJson(json, BranchesResponse.class);
                    } catch (Exception e) {
                        AppUtils.showProblemToast(appHelper);
                        return;
                    }
                    showBranches(branchesResponse.branches);
                }
            }
        });
    }

    /**
     * Example: one branch with id 5 stores "5" under "a12", sets branchId to 5, writes "b20" as
     * "false" and starts the splash screen. Three branches write "b20" as "true" and show the
     * titled list instead.
     */
    private void showBranches(ArrayList<BranchesResponse.BranchItem> items) {
        if (!AppUtils.isNotEmpty(items))
            emptyBranchView.setVisibility(View.VISIBLE);
        else if (AppUtils.isNotEmpty(items) && items.size() == 1) {
            emptyBranchView.setVisibility(View.GONE);
            appHelper.getPreferences().putValue(AppPreferences.PreferenceScope.USER, "a12", String.valueOf(items.get(0).id));
            AppConstants.branchId = items.get(0).id;
            appHelper.getPreferences().putValue(AppPreferences.PreferenceScope.App, "b20", String.valueOf(false));
            startActivity(new Intent(SelectBranchActivity.this, SplashScreenActivity.class));
        } else {
            emptyBranchView.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            appHelper.getPreferences().putValue(AppPreferences.PreferenceScope.App, "b20", String.valueOf(true));
            // The cast relies on setupBranchList having installed a BranchAdapter, which
            // setupBranches does before any call here.
            BranchAdapter adapter = (BranchAdapter) branchList.getActualAdapter();
            adapter.replaceAll(items);
        }
    }

    /**
     * Opens the contact page in the app's WebView target.
     */
    private void setupCallButton() {
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.navigate(SelectBranchActivity.this, AppUtils.getContactUrl(), AppUtils.ActivityTarget.WebView, null, null);
            }
        });
    }

    /**
     * setupBranchList must come first so the adapter exists before showBranches or the fetch
     * callback uses it.
     */
    private void setupBranches() {
        branches = new ArrayList<>();
        setupBranchList();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Any extras bundle is treated as carrying the list under "f". The serialized value is
            // cast unchecked to a list of BranchItem.
            branches = (ArrayList<BranchesResponse.BranchItem>) extras.getSerializable("f");
            showBranches(branches);
        } else if (!AppUtils.isNotEmpty(branches)) {
            branches = new ArrayList<>();
            fetchBranches();
        } else
            showBranches(branches);
    }

    private void setupBranchList() {
        branchList.setItemAnimator(null);
        branchList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        branchList.setNestedScrollingEnabled(false);
        branchList.setFocusable(false);
        branchList.setAdapter(new BranchAdapter(this, branches, new BranchAdapter.BranchListener() {
            @Override
            public void onBranchSelected(BranchesResponse.BranchItem branchItem) {
                // A manual pick stores the id the same way as the single-branch case. It leaves
                // "b20" as showBranches last set it.
                appHelper.getPreferences().putValue(AppPreferences.PreferenceScope.USER, "a12", String.valueOf(branchItem.id));
                AppConstants.branchId = branchItem.id;
                Intent intent = new Intent(SelectBranchActivity.this, SplashScreenActivity.class);
                startActivity(intent);
            }
        }));
    }

    private void init() {
        branchList      = findViewById(R.id.brsa_sh_rv_branch);
        titleText       = findViewById(R.id.brsa_tv_title_branch);
        callButton      = findViewById(R.id.brsa_btn_call_rnad);
        emptyBranchView = findViewById(R.id.brsa_ll_not_exist_branch);
        // Both views stay hidden until showBranches decides which one applies.
        titleText.setVisibility(View.GONE);
        emptyBranchView.setVisibility(View.GONE);
    }


}
