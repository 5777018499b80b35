/*
 * Shows the update screen: on creation it requests the update info, then fills a message, HTML
 * version notes and a list of store entries from the parsed MarketsResponse. Any part that comes
 * back blank or empty is hidden instead. onCreate shows the overlay and init sends the request
 * before setupRecycler installs the adapter; this order works because Retrofit delivers the
 * response to the main thread only after onCreate returns. Tapping a store entry opens its URL,
 * and the back key may close the whole task depending on a stored setting.
 */
package com.evlerix.imi24.appManager.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.evlerix.imi24.appManager.utility.AppPreferences;
import com.evlerix.imi24.appManager.utility.AppUtils;

import app.adapter.DownloadAppAdapter;
import app.api.model.AppStoreRequest;
import app.model.MarketsResponse;
import app.common.CancellableTask;

import app.api.ApiCall;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//این صفحه برای update سطح برنامه در نظر گرفته شده
public class UpdateActivity extends BaseActivity implements DownloadAppAdapter.OnDownloadClickListener {

    ShimmerRecyclerView shimmerRecycler;
    TextView messageView, versionView;
    LinearLayout versionInfoLayout;
    LinearLayout marketLayout;
    FrameLayout contentFrame;
    private View progressFrame;
    /**
     * Backing list handed to DownloadAppAdapter; replaceApps later fills it with the fetched
     * markets.
     */
    private ArrayList<MarketsResponse.Market> items = new ArrayList<MarketsResponse.Market>();

    /**
     * Builds the call from the string list and request, then enqueues it; the retry path calls
     * this method again with the same request, so every attempt gets a fresh Retrofit Call.
     */
    final void fetchUpdateInfo(final AppStoreRequest request) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("qqDOQawblItVPwSl6tA=\n");
        }}, request, appContext);
        // A null call means nothing was sent: the progress indicator that onCreate showed is hidden.
        if (apiCall == null) {
            appContext.hideOverlay();
            return;
        }
        // Shown again here because retries come through this method as well, not only the first
        // call made during onCreate.
        appContext.showOverlay();
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The retry dialog appears only when hideOverlay() returns true.
                if (appContext.hideOverlay())
                    AppUtils.showRetryDialog(appContext, getString(R.string.error_connecting_to_server), new CancellableTask() {
                        @Override
                        public void onFinished() {
                            // A Retrofit Call cannot be enqueued twice, so retrying rebuilds it
                            // through fetchUpdateInfo.
                            fetchUpdateInfo(request);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String decodedResponse = AppUtils.decryptResponse(apiCall, appContext, response);
                if (!AppUtils.isNotBlank(decodedResponse))
                    return;
                MarketsResponse marketsResponse;
                try {
                    marketsResponse = AppUtils.createApiGson().fromJson(decodedResponse, MarketsResponse.class);
                } catch (Exception e) {
                    AppUtils.showProblemToast(appContext);
                    return;
                }
                // The content frame, hidden in init, becomes visible only once a response has
                // parsed.
                contentFrame.setVisibility(View.VISIBLE);
                if (AppUtils.isNotBlank(marketsResponse.texts.updateText))
                    messageView.setText(marketsResponse.texts.updateText);
                else
                    messageView.setVisibility(View.GONE);

                if (AppUtils.isNotBlank(marketsResponse.texts.versionInfo)) {
                    // The two-argument Html.fromHtml exists from API 24 (N); older devices use the
                    // single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        versionView.setText(Html.fromHtml(marketsResponse.texts.versionInfo, Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        versionView.setText(Html.fromHtml(marketsResponse.texts.versionInfo));
                    }
                } else
                    versionInfoLayout.setVisibility(View.GONE);

                // The cast holds because setupRecycler installed a DownloadAppAdapter before any
                // response could arrive.
                if (AppUtils.isNotEmpty(marketsResponse.markets))
                    ((DownloadAppAdapter) shimmerRecycler.getActualAdapter()).replaceApps(marketsResponse.markets);
                else
                    marketLayout.setVisibility(View.GONE);

            }
        });

    }



    private void setupRecycler() {
        // With no item animator, replacing the whole list does not animate each row.
        shimmerRecycler.setItemAnimator(null);
        shimmerRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Nested scrolling is off, so the list scrolls together with the page around it.
        shimmerRecycler.setNestedScrollingEnabled(false);
        shimmerRecycler.setFocusable(false);
        shimmerRecycler.setAdapter(new DownloadAppAdapter(this, items, this));
        // Placeholder layout that the shimmer view draws while it waits for real items.
        shimmerRecycler.setDemoLayoutReference(R.layout.layout_shimmer_select_address);
    }

    private void init() {
        shimmerRecycler = findViewById(R.id.cu_shimmer_recycler_view);
        messageView = findViewById(R.id.cu_tv_message);
        progressFrame = findViewById(R.id.frame_progress);
        versionView = findViewById(R.id.cu_info_version);
        versionInfoLayout = findViewById(R.id.cu_ll_all_info_version);
        marketLayout = findViewById(R.id.cu_ll_all_market);
        contentFrame = findViewById(R.id.cu_fl_all_item);
        // Hidden until fetchUpdateInfo gets a usable response.
        contentFrame.setVisibility(View.GONE);
        findViewById(R.id.action_bar_click_on_left).setVisibility(View.GONE);
        // The request is sent before setupRecycler runs; the adapter is only touched later, from
        // the response callback.
        fetchUpdateInfo(createUpdateRequest());

    }

    public AppStoreRequest createUpdateRequest() {
        AppStoreRequest request = new AppStoreRequest();
        // The store name comes from AppUtils.defaultStore, and the operating system is always set
        // to Android.
        request.setAppStore(AppUtils.defaultStore.toString());
        request.setOperatingSystemAndroid();
        return request;
    }

    @Override
    public void onDownload(MarketsResponse.Market market, int position) {
        // The entry's click value sets the target type on ActivityTarget.WebView, and navigate
        // then opens the entry's URL with that target.
        AppUtils.ActivityTarget target = AppUtils.ActivityTarget.WebView.setStrType(market.click);
        AppUtils.navigate(this, market.url, target, null, null);
    }

    @Override
    public void onBackPressed() {
        // Setting b12 in the SETTING scope defaults to "0"; when it converts to true,
        // finishAffinity closes this activity and every activity below it in the task instead of
        // going back.
        if (AppUtils.toBoolean(appContext.getPreferences().getValue(AppPreferences.PreferenceScope.SETTING, "b12", "0"))) {
            finishAffinity();
        } else super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        // setupProgress runs before showOverlay, which then covers the screen while init's request
        // is in flight.
        setupProgress();
        appContext.showOverlay();
        init();
        setupToolbar();
        setupRecycler();
    }


}
