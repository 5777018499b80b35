// Stand-in for com.cooltechworks.views.shimmer.ShimmerRecyclerView (ShimmerRecyclerView library, not
// served). While loading it shows rows of a placeholder ("demo") layout in place of the real adapter.
package com.cooltechworks.views.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ShimmerRecyclerView extends RecyclerView {

    private static final int DEMO_ROWS = 10;

    private RecyclerView.Adapter actualAdapter;
    private final DemoAdapter demoAdapter = new DemoAdapter();
    private int demoLayout;
    private boolean shimmering;

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDemoLayoutReference(int layoutId) {
        demoLayout = layoutId;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        actualAdapter = adapter;
        if (!shimmering) {
            super.setAdapter(adapter);
        }
    }

    public RecyclerView.Adapter getActualAdapter() {
        return actualAdapter;
    }

    public void showShimmerAdapter() {
        shimmering = true;
        super.setAdapter(demoAdapter);
    }

    public void hideShimmerAdapter() {
        shimmering = false;
        super.setAdapter(actualAdapter);
    }

    /**
     * Demo rows here are just the inflated layout, with no shimmer animation; the library wraps
     * each row so that it shimmers.
     */
    private class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(demoLayout, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // With no demo layout set, this stub shows no rows at all.
            return demoLayout == 0 ? 0 : DEMO_ROWS;
        }
    }
}
