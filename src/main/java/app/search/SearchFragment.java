/*
 * Lets the user type a keyword, sends it to a search endpoint and shows the returned products in a
 * pull-to-load list where products can be marked as selected. onViewCreated wires everything in a
 * fixed order: the loading overlay controller, the views, the input listeners, then the list and
 * its pull callbacks. The keyboard action and the search button store the text in searchQuery and
 * reset paging state. The request itself is sent by fetchProducts, which runs on refresh,
 * load-more, retry and every onResume. Responses are decrypted, parsed with Gson and replace what
 * the adapter shows, while pageNumber, canLoadMore and searchQuery are shared by all these paths.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlerix.imi24.appManager.activity.SearchProductPostActivity;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.evlerix.imi24.appManager.utility.LoadingOverlayController;
import com.google.android.material.snackbar.Snackbar;
import com.srx.widget.PullToLoadView;

import app.adapter.SearchProductAdapter;
import app.api.model.KeywordRequest;
import app.common.CancellableTask;
import app.common.ColumnLayout;
import app.model.CaptionModels;

import app.api.ApiCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.srx.widget.PullCallback;

import java.util.ArrayList;

public class SearchFragment extends SearchFragmentBase {
    private TextView searchButton;
    private MaterialEditText searchEditText;
    /**
     * Static, so one value is shared by every instance of this fragment and outlives any one of
     * them; setupRecyclerView replaces it with an empty implementation each time a view is set up.
     */
    public static SearchCallback searchCallback;
    private SearchProductPostActivity activity;
    private TextView noResultsView;
    /**
     * Created in onViewCreated before initViews, which hands it its views; every request path
     * shows and hides the loading overlay through it.
     */
    LoadingOverlayController progressHelper;
    public PullToLoadView pullToLoadView;
    /**
     * Replaced with a new empty list by resetSearchState; the adapter is given whichever list
     * exists when setupRecyclerView runs.
     */
    private ArrayList<CaptionModels.SearchProduct> products;

    public View rootView;
    /**
     * Turned false when a response carries an empty, non-null product list, which makes
     * hasLoadedAllItems report true until a refresh or a new search sets it back.
     */
    public boolean canLoadMore = true;
    public boolean isRefreshing = false;
    public boolean shouldReload = false;
    /**
     * Set to 1 before each first-page fetch and incremented after each response whose non-blank
     * body parses; only the value 1 is ever tested, to decide when to hide the shimmer
     * placeholder.
     */
    public int pageNumber = 0;
    private int lastPage = 0;
    private int requestCount = 0;
    /**
     * Last text submitted from the keyboard or the button; refresh, load-more, retry and onResume
     * all build their request from it, so they use the latest submitted query rather than the one
     * an earlier request carried.
     */
    String searchQuery = "";

    interface SearchCallback{
    }


    /**
     * Performs a search operation based on the given query string.
     * The search is triggered only if the query is not blank and meets a minimum length requirement.
     *
     * @param context The context used to check network availability.
     * @param query The search query string entered by the user.
     */
    private void performSearch(Context context, String query) {
        // Validate the search query:
        // - Must not be blank
        // - Must have at least 2 characters
        if (!AppUtils.isNotBlank(query) || query.length() < 2) {
            // A rejected query returns before any state is touched, so the list and paging state
            // from the previous search stay as they were.
            return;
        }

        // Reset the search state to prepare for a new search operation
        resetSearchState();

        // Check if there is an active internet connection
        if (!AppUtils.isNetworkAvailable(context)) {
            // If no network connection, display the no-connection UI
            showNoConnection(v -> pullToLoadView.initLoad());
        } else {
            // If there is a connection and no products are currently loaded, start loading
            if (products.size() == 0) {
                // resetSearchState has just replaced products with an empty list, so this branch
                // runs on every online search; performSearch does not call fetchProducts itself.
                pullToLoadView.initLoad(); // Start the loading view for search results
            }
            // Show a loading overlay to indicate that the search is in progress
            progressHelper.showOverlay();
        }

        // Clear the adapter to remove any previously loaded search results
        ((SearchProductAdapter)
                pullToLoadView.getRecyclerView().getActualAdapter()).clear();

        // Hide any "no results" messages until the new search completes
        noResultsView.setVisibility(View.GONE);
    }


    /**
     * Sends one keyword request and applies the response to the list. AppUtils.buildRequest builds
     * the call from the three fixed strings, the request body and the overlay controller; when it
     * returns null, this method returns without showing the overlay or sending anything.
     */
    private void fetchProducts(KeywordRequest keywordRequest) {
        ApiCall apiCall = AppUtils.buildRequest(new ArrayList<String>() {{
            add("qqDX\n");
            add("prHQbaoMjQ==\n");
            add("uLXffq4B\n");
        }}, keywordRequest, progressHelper);

        if (apiCall == null) {
            return;
        }

        progressHelper.showOverlay();
        // enqueue runs the request asynchronously, and on Android Retrofit delivers these
        // callbacks on the main thread, so they can update views directly.
        apiCall.call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // The retry dialog appears only when hideOverlay reports true. Its retry action
                // rebuilds the request from the current searchQuery, so a query submitted in the
                // meantime is what gets retried.
                if (progressHelper.hideOverlay()) {
                    AppUtils.showRetryDialog(progressHelper,
                            getString(R.string.error_connecting_to_server),
                            new CancellableTask() {
                                @Override
                                public void onFinished() {
                                    fetchProducts(createKeywordRequest(searchQuery));
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The pull-to-load spinner is completed before the body is checked, so it stops
                // even when the body is blank or fails to parse.
                pullToLoadView.setComplete();
                String body = AppUtils.decryptResponse(apiCall, progressHelper, response);
                if (AppUtils.isNotBlank(body)) {
                    CaptionModels captionModels;
                    try {
                        captionModels = AppUtils.createApiGson().fromJson(body, CaptionModels.class);
                    }catch (Exception e) {
                        // A body that does not parse as CaptionModels shows a toast and returns,
                        // leaving pageNumber and canLoadMore unchanged.
                        AppUtils.showProblemToast(progressHelper);
                        return;
                    }
                    // Only a non-null empty list ends paging; a null product list still shows the
                    // no-results text below but keeps canLoadMore true.
                    if(captionModels.products!=null && captionModels.products.size()==0){
                        canLoadMore = false;
                    }
                    // The adapter is cleared before adding, so each page replaces the items on
                    // screen instead of being appended; an empty or null list leaves the current
                    // items in place.
                    if(AppUtils.isNotEmpty(captionModels.products)){
                        ((SearchProductAdapter)
                                pullToLoadView.getRecyclerView().getActualAdapter()).clear();

                        ((SearchProductAdapter)
                                pullToLoadView.getRecyclerView().getActualAdapter()).addAll(captionModels.products);
                    }
                    // Checked before the increment below, so the shimmer is hidden only for the
                    // first response after pageNumber was set to 1.
                    if (pageNumber == 1) {
                        pullToLoadView.getRecyclerView().hideShimmerAdapter();
                    }

                    if (captionModels.products == null || captionModels.products.size() == 0) {
                        noResultsView.setVisibility(View.VISIBLE);
                    } else {
                        noResultsView.setVisibility(View.GONE);
                    }
                    // Counts handled responses; pageNumber is not passed to createKeywordRequest
                    // or buildRequest, so each request carries only the keyword.
                    pageNumber++;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Looks up the views and prepares the screen. progressHelper must already exist because
     * setViews is called on it, and a non-null host activity must be a SearchProductPostActivity
     * or the cast throws ClassCastException.
     */
    private void initViews(View view) {
        if(activity==null){
            activity=(SearchProductPostActivity) getActivity();
        }


        products = new ArrayList<>();

        searchEditText = view.findViewById(R.id.sf_met_search);
        searchButton = view.findViewById(R.id.sf_btn_search);
        noResultsView = view.findViewById(R.id.sf_tv_not_result_in_search);
        noResultsView.setVisibility(View.GONE);
        pullToLoadView = view.findViewById(R.id.pullToLoadView);
        rootView = view.findViewById(R.id.root_m_view);
        progressHelper.setViews(view.findViewById(R.id.root_m_view),
                view.findViewById(R.id.frame_progress));
        noResultsView.setVisibility(View.GONE);
        // Focus goes to the search field and the soft keyboard is requested so typing can start at
        // once; SHOW_IMPLICIT marks this as a request the user did not make explicitly.
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

        // Starts with the overlay hidden and the pull-to-load state completed, so no spinner shows
        // before the first search.
        progressHelper.hideOverlay();
        pullToLoadView.setComplete();
    }

    /**
     * Connects the three input paths. The keyboard action and the button do the same work: store
     * the field text in searchQuery, call performSearch, then hide the keyboard.
     */
    private void setupListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null for IME search and done actions, hence the null check before
                // reading an Enter key-down from a hardware keyboard; returning true consumes the
                // action, false lets other handlers see it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    searchQuery = searchEditText.getText().toString();

                    performSearch(v.getContext(), searchQuery);
                    AppUtils.hideKeyboard(v.getContext(), v);
                    return true;
                }
                return false;
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchQuery = searchEditText.getText().toString();

                performSearch(v.getContext(), searchQuery);
                AppUtils.hideKeyboard(v.getContext(), v);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only colours the text and never starts a search: red below 2 characters, the
                // same minimum performSearch enforces, black otherwise; for example "a" is red and
                // "ab" is black.
                int minSearchLength = 2;

                if (s.length() < minSearchLength) {
                    searchEditText.setTextColor(
                            searchEditText.getContext()
                                    .getResources()
                                    .getColor(R.color.error));
                } else {
                    searchEditText.setTextColor(
                            searchEditText.getContext()
                                    .getResources()
                                    .getColor(R.color.black));
                }
            }
        });
    }

    /**
     * Prepares for a new search by re-enabling load-more and moving paging back to page 1. It does
     * not touch the adapter, so callers clear it separately.
     */
    private void resetSearchState() {
        isRefreshing = false;
        canLoadMore = true;
        pageNumber = 1;
        products = new ArrayList<>();
    }


    /**
     * Installs the adapter, the shimmer placeholder, a vertical layout and the pull callbacks. The
     * rootView parameter is the whole fragment view passed from onViewCreated; inside this method
     * it hides the rootView field and is the view used for the offline snackbar.
     */
    private void setupRecyclerView(Context context, View rootView) {
        // Read only here, while canLoadMore is still true; later changes to canLoadMore are
        // reported only through hasLoadedAllItems below.
        pullToLoadView.isLoadMoreEnabled(canLoadMore);
        ShimmerRecyclerView recyclerViewParent = pullToLoadView.getRecyclerView();
        recyclerViewParent.setAdapter(new SearchProductAdapter(context, products, new SearchProductAdapter.SearchProductListener() {

            @Override
            public void onProductSelected(CaptionModels.SearchProduct product, int index, View selectedView) {
                // The selection cap depends on the activity's column layout: 15 entries for one
                // column, 30 for two, and any other layout value ignores the tap. At the cap, for
                // example 15 entries in one-column mode, the tap only shows a toast, even for a
                // product already stored. Entries are keyed by product.id, so selecting the same
                // product again replaces its entry without raising the count.
                if (activity.columnLayout.equals(ColumnLayout.ONE_COLUMN.name())) {
                    if (activity.cachedEntries.size() >= 15) {
                        Toast.makeText(context, context.getString(R.string.the_maximum_number_of_selected_products_is,15), Toast.LENGTH_SHORT).show();
                    }else {
                        product.selected = true;
                        activity.cachedEntries.put(product.id,product);
                        selectedView.setAlpha(1.0f);
                    }
                } else if (activity.columnLayout.equals(ColumnLayout.TWO_COLUMN.name())) {
                    if (activity.cachedEntries.size() >= 30) {
                        Toast.makeText(context, context.getString(R.string.the_maximum_number_of_selected_products_is,30), Toast.LENGTH_SHORT).show();
                    }else {
                        product.selected = true;
                        activity.cachedEntries.put(product.id,product);
                        selectedView.setAlpha(1.0f);
                    }
                }
            }

        },activity));

        recyclerViewParent.setDemoLayoutReference(R.layout.layout_shimmer_search_product_post_list);

        recyclerViewParent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onRefresh() {
                // An online refresh restarts from page 1: load-more is re-enabled, the shimmer
                // shown and the list emptied before the first page is fetched.
                if (AppUtils.isNetworkAvailable(context)) {
                    canLoadMore = true;
                    pullToLoadView.getRecyclerView().showShimmerAdapter();
                    ((SearchProductAdapter)
                            pullToLoadView.getRecyclerView().getActualAdapter()).clear();

                    pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();

                    pageNumber = 1;
                    fetchProducts(createKeywordRequest(searchQuery));
                } else {
                    showNoConnection(v -> pullToLoadView.initLoad());
                    AppUtils.showSnackbar(rootView, getString(R.string.error_in_connection), Snackbar.LENGTH_SHORT);
                    // Offline refresh shows the no-connection state and a snackbar, then calls setComplete
                    // after 300 ms.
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
                // Each load-more sends the same keyword request, and fetchProducts replaces the
                // items on screen with the response.
                fetchProducts(createKeywordRequest(searchQuery));
            }

            @Override
            public boolean isLoading() {
                return isRefreshing;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Tells the list view that all items are loaded once a response has returned an
                // empty, non-null product list.
                return !canLoadMore;
            }
        });

        searchCallback = new SearchCallback() {
        };
    }


    /**
     * Shows the offline state by hiding the shimmer and tinting the background of the rootView
     * field.
     */
    private void showNoConnection(View.OnClickListener listener) {
        pullToLoadView.getRecyclerView().hideShimmerAdapter();
        rootView.setBackgroundColor(getResources().getColor(R.color.lec_no_connection));
    }

    /**
     * Builds the request body with only the keyword set; every fetch path gets its request from
     * here.
     */
    public KeywordRequest createKeywordRequest(String keyword) {
        KeywordRequest keywordRequest = new KeywordRequest();
        keywordRequest.keyword = keyword;
        return keywordRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews calls progressHelper.setViews and fills the view fields,
        // setupListeners uses those fields, and setupRecyclerView needs pullToLoadView and
        // products from initViews.
        progressHelper = new LoadingOverlayController(view.getContext());
        initViews(view);
        setupListeners();
        setupRecyclerView(getContext(), view);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!AppUtils.isNotEmpty(products)) {
            shouldReload = false;
        }

        pullToLoadView.getRecyclerView().showShimmerAdapter();
        ((SearchProductAdapter)
                pullToLoadView.getRecyclerView().getActualAdapter()).clear();

        pullToLoadView.getRecyclerView().getActualAdapter().notifyDataSetChanged();

        pageNumber = 1;
        if (AppUtils.isNotBlank(searchQuery)) {
            fetchProducts(createKeywordRequest(searchQuery));
        } else {
            pullToLoadView.getRecyclerView().hideShimmerAdapter();
        }
    }

}
