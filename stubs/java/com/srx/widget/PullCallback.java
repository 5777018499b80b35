// Stand-in for com.srx.widget.PullCallback (PullToLoadView library): what PullToLoadView asks its screen.
package com.srx.widget;

public interface PullCallback {

    void onLoadMore();

    void onRefresh();

    boolean isLoading();

    boolean hasLoadedAllItems();
}
