// Stand-in for com.srx.widget.PullToLoadView (PullToLoadView library, not served; the app's copy holds a
// ShimmerRecyclerView). A list that refreshes when pulled down and asks for the next page when scrolled to
// its end, with a spinner for each until setComplete().
package com.srx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;

public class PullToLoadView extends FrameLayout {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ShimmerRecyclerView recyclerView;
    private final ProgressBar loadMoreProgress;
    private PullCallback callback;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public PullToLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new ShimmerRecyclerView(context, null);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadMoreProgress = new ProgressBar(context);
        loadMoreProgress.setVisibility(GONE);
        addView(loadMoreProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (callback != null) {
                callback.onRefresh();
            } else {
                // Without a callback, the pull spinner stops at once.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public ShimmerRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPullCallback(PullCallback callback) {
        this.callback = callback;
    }

    /** Starts a load from the first page, as a pull down does. */
    public void initLoad() {
        if (callback != null) {
            swipeRefreshLayout.setRefreshing(true);
            callback.onRefresh();
        }
    }

    public void isLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Ends the running refresh or page load. */
    public void setComplete() {
        swipeRefreshLayout.setRefreshing(false);
        loadMoreProgress.setVisibility(GONE);
        loadingMore = false;
    }

    private void checkLoadMore() {
        RecyclerView.Adapter<?> adapter = recyclerView.getActualAdapter();
        // No page load runs while the shimmer placeholder stands in for the real adapter, during a
        // refresh, or before setComplete clears loadingMore.
        if (!loadMoreEnabled || callback == null || loadingMore || swipeRefreshLayout.isRefreshing()
                || adapter == null || recyclerView.getAdapter() != adapter
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                || callback.isLoading() || callback.hasLoadedAllItems()) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // With 10 items, last visible position 9 asks for the next page, and an empty list never
        // does.
        if (adapter.getItemCount() > 0 && last >= adapter.getItemCount() - 1) {
            loadingMore = true;
            loadMoreProgress.setVisibility(VISIBLE);
            callback.onLoadMore();
        }
    }
}
